/*
 * Opens a date dialog that starts at today and reports the chosen day as an eight-digit "yyyyMMdd"
 * string.
 */
package com.fenmero.xw.core.pickViews.realization;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择 (日历跳转用): 回调 "yyyyMMdd"
 */
public class DataPickerView {

    public static DataPickerView create() {
        return new DataPickerView();
    }

    /**
     * @param title    标题
     * @param cancelable 点击外部是否可取消
     */
    public void initCustomTimePicker(Context context, String title, boolean cancelable,
                                     final OnDateTimePickedListener listener) {
        // Shared with the listener: the dialog's year, month and day overwrite it while the
        // current time of day stays.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(year, month, dayOfMonth);
                // With a null listener the dialog simply closes without reporting anything.
                if (listener != null) {
                    // MM and dd are zero-padded, so month index 0 and day 5 end the string in
                    // "0105".
                    listener.onDateTimePickCompleted(
                            new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(calendar.getTime()));
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        // This only controls touches outside the dialog; the back key can still cancel it.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    public interface OnDateTimePickedListener {
        void onDateTimePickCompleted(String date);
    }
}
