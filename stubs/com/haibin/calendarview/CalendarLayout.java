// Stand-in for CalendarView 3.x (com.haibin.calendarview, not served): the vertical container of the CalendarView and the
// content below it; it is expanded (whole month shown) and stays so: nothing in the app shrinks it.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public boolean expand() {
        expand = true;
        return true;
    }
}
