/*
 * Shows Android dialog pickers set up through chained setters and returns the choice to a listener
 * as text. The listener type passed to showPickView picks the flow: a NumberPicker dialog for a
 * single list, or DatePickerDialog and TimePickerDialog steps chained through the private
 * DateCallback. Each step clones the Calendar it starts from and hands the updated copy on.
 * build() must run before any date or time flow, because those flows start from selectedDate.
 */
package com.fenmero.xw.core.pickViews;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择器: PickerView.builder().setContext(..).setTitle(..).setPickerType(type)...build().showPickView(listener)
 * pickerType: 0 日期+时间 "yyyy-MM-dd HH:mm", 1 日期 "yyyy-MM-dd", 2 单列选项, 3 时间 "HH:mm"
 */
public class PickerView {

    public static final int TYPE_DATE_TIME = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_SINGLE = 2;
    public static final int TYPE_TIME = 3;

    private Context context;
    private String title;
    private int pickerType;
    /**
     * Never null, because the setter swaps a null list for an empty one.
     */
    private List<String> singleContents = new ArrayList<>();
    private boolean visableDate = false;
    /**
     * Starting point for the date and time dialogs; build() sets it to now when none was given,
     * and because picks work on clones this value stays unchanged.
     */
    private Calendar selectedDate;

    private PickerView() {
    }

    public static PickerView builder() {
        return new PickerView();
    }

    public PickerView setContext(Context context) {
        this.context = context;
        return this;
    }

    public PickerView setTitle(String title) {
        this.title = title;
        return this;
    }

    public PickerView setPickerType(int pickerType) {
        this.pickerType = pickerType;
        return this;
    }

    public PickerView setSingleContents(List<String> singleContents) {
        this.singleContents = singleContents == null ? new ArrayList<String>() : singleContents;
        return this;
    }

    // 时间选择时是否先选日期
    public PickerView setVisableDate(boolean visableDate) {
        this.visableDate = visableDate;
        return this;
    }

    public PickerView setSelectedDate(Calendar selectedDate) {
        this.selectedDate = selectedDate;
        return this;
    }

    /**
     * Fills in the default start date; without this call a null selectedDate makes pickDate and
     * pickTime fail when they clone it.
     */
    public PickerView build() {
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        return this;
    }

    /**
     * 单列选择
     */
    public void showPickView(final singleContent listener) {
        // An empty list shows nothing, and the listener is never called.
        if (singleContents.isEmpty()) {
            return;
        }
        final NumberPicker numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(0);
        // Indexes run from 0 to size-1; with ["A","B","C"] the maximum is 2, and confirming on "B"
        // calls data("B", 1).
        numberPicker.setMaxValue(singleContents.size() - 1);
        numberPicker.setDisplayedValues(singleContents.toArray(new String[0]));
        // No wrapping, so scrolling stops at the first and last entries.
        numberPicker.setWrapSelectorWheel(false);
        // Blocks the picker's inner edit field so the value can only be scrolled, not typed.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(numberPicker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read when the user confirms; the cancel button has a null listener and
                        // so calls nothing.
                        int index = numberPicker.getValue();
                        listener.data(singleContents.get(index), index);
                    }
                })
                .show();
    }

    /**
     * 日期 (type 0 时再选时间)
     */
    public void showPickView(final DateListener listener) {
        pickDate(new DateCallback() {
            @Override
            public void onDate(final Calendar calendar) {
                // Only TYPE_DATE_TIME adds the time step; every other type, including TYPE_SINGLE
                // and TYPE_TIME, returns just the date.
                if (pickerType == TYPE_DATE_TIME) {
                    pickTime(calendar, new DateCallback() {
                        @Override
                        public void onDate(Calendar c) {
                            listener.data(format(c, "yyyy-MM-dd HH:mm"));
                        }
                    });
                } else {
                    listener.data(format(calendar, "yyyy-MM-dd"));
                }
            }
        });
    }

    /**
     * 仅日期 "yyyy-MM-dd"
     */
    public void showPickView(final DateNoTimeListener listener) {
        pickDate(new DateCallback() {
            @Override
            public void onDate(Calendar calendar) {
                listener.data(format(calendar, "yyyy-MM-dd"));
            }
        });
    }

    /**
     * 时间 "HH:mm" (visableDate 时先选日期, 回调 "yyyy-MM-dd HH:mm")
     */
    public void showPickView(final TimeListener listener) {
        final DateCallback timeCallback = new DateCallback() {
            @Override
            public void onDate(Calendar calendar) {
                // The pattern follows visableDate: when it is set, the date from the first dialog
                // is included; otherwise only hour and minute come back.
                listener.time(format(calendar, visableDate ? "yyyy-MM-dd HH:mm" : "HH:mm"));
            }
        };
        if (visableDate) {
            pickDate(new DateCallback() {
                @Override
                public void onDate(Calendar calendar) {
                    pickTime(calendar, timeCallback);
                }
            });
        } else {
            // Without the date step, the time dialog opens at selectedDate's hour and minute.
            pickTime(selectedDate, timeCallback);
        }
    }

    private void pickDate(final DateCallback callback) {
        // The clone leaves selectedDate untouched and keeps its time of day, because the date-only
        // set below does not change hour or minute.
        final Calendar calendar = (Calendar) selectedDate.clone();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The DatePicker month is 0-based like Calendar.MONTH, so it is passed through
                // unchanged.
                calendar.set(year, month, dayOfMonth);
                callback.onDate(calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }

    private void pickTime(final Calendar base, final DateCallback callback) {
        // Cloned again, so a date chosen in an earlier step carries over while the Calendar passed
        // in stays unmodified.
        final Calendar calendar = (Calendar) base.clone();
        // The final true argument shows a 24-hour clock, which matches the HH in the output
        // patterns.
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                // Seconds and milliseconds keep their starting values, and the output patterns
                // drop them anyway.
                calendar.set(Calendar.MINUTE, minute);
                callback.onDate(calendar);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.setTitle(title);
        dialog.show();
    }

    private static String format(Calendar calendar, String pattern) {
        // A new formatter is made on each call; hour 9 and minute 5 with "HH:mm", for example,
        // give "09:05", zero-padded by the pattern.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    private interface DateCallback {
        void onDate(Calendar calendar);
    }

    /**
     * 日期(或日期+时间)选择回调
     */
    public interface DateListener {
        void data(String date);
    }

    /**
     * 日期选择回调 (不含时间)
     */
    public interface DateNoTimeListener {
        void data(String date);
    }

    /**
     * 时间选择回调
     */
    public interface TimeListener {
        void time(String time);
    }

    /**
     * 单列选择回调: 选中文字和序号
     */
    public interface singleContent {
        void data(String content, int position);
    }
}
