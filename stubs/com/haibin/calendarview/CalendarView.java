// Stand-in for CalendarView 3.x (com.haibin.calendarview, not served): a month grid (Sunday first, six weeks of day cells
// under a weekday row) that holds the selected day. Tapping a cell or scrollToCalendar(y, m, d) selects that day, shows its
// month and calls onCalendarSelect (isClick true for taps), and onYearChange when the shown year changes. Days of the
// setSchemeDate map (keyed by Calendar.toString()) show their scheme text in the scheme colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    private final TextView[] cells = new TextView[42];
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout week = row();
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            week.addView(cell(name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout row = row();
            for (int c = 0; c < 7; c++) {
                TextView cell = cell("");
                cell.setMinHeight((int) (44 * getResources().getDisplayMetrics().density));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select((Calendar) v.getTag(), true);
                    }
                });
                cells[r * 7 + c] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        }
        selected = day(curYear, curMonth, curDay);
        shownYear = curYear;
        shownMonth = curMonth;
        render();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void render() {
        // Only the shown month is drawn. Unlike the library's swiping month pager, the month here
        // changes only by tapping a grey cell of a neighbouring month or by calling
        // scrollToCalendar.
        GregorianCalendar g = new GregorianCalendar(shownYear, shownMonth - 1, 1);
        g.add(java.util.Calendar.DAY_OF_MONTH, -(g.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (TextView cell : cells) {
            Calendar c = day(g.get(java.util.Calendar.YEAR), g.get(java.util.Calendar.MONTH) + 1, g.get(java.util.Calendar.DAY_OF_MONTH));
            cell.setTag(c);
            Calendar scheme = schemes.get(c.toString());
            String text = String.valueOf(c.getDay());
            SpannableString s = new SpannableString(scheme == null || scheme.getScheme() == null ? text : text + "\n" + scheme.getScheme());
            if (s.length() > text.length()) {
                s.setSpan(new ForegroundColorSpan(scheme.getSchemeColor()), text.length(), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(s);
            boolean isSelected = c.toString().equals(selected.toString());
            boolean inMonth = c.getMonth() == shownMonth;
            cell.setTextColor(isSelected ? Color.WHITE : inMonth ? Color.BLACK : Color.LTGRAY);
            cell.setBackgroundColor(isSelected ? Color.parseColor("#4D8AF0") : Color.TRANSPARENT);
            boolean today = c.getYear() == curYear && c.getMonth() == curMonth && c.getDay() == curDay;
            cell.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
            g.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void select(Calendar calendar, boolean isClick) {
        boolean yearChanged = calendar.getYear() != shownYear;
        selected = calendar;
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        render();
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(shownYear);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void scrollToCalendar(int year, int month, int day) {
        select(day(year, month, day), false);
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range, so it never calls onCalendarOutOfRange.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
