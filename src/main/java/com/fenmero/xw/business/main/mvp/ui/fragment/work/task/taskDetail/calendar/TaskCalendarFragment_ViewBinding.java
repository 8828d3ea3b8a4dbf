/*
 * Connects the fragment's annotated view fields to the inflated layout and clears them again. The
 * constructor looks up each view by id under source and assigns it to target with a checked cast
 * to the declared type. A missing view or a wrong type fails right there, and the quoted field
 * name appears in that error. unbind sets each of those fields to null, so the fragment stops
 * holding the layout's views.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.calendar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.fenmero.xw.business.R;

public class TaskCalendarFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private TaskCalendarFragment target;

    @UiThread
    public TaskCalendarFragment_ViewBinding(TaskCalendarFragment target, View source) {
        this.target = target;

        // Each lookup must succeed in turn, so a layout without any one of these ids stops the
        // binding at that field.
        target.id_back = Utils.findRequiredViewAsType(source, R.id.id_back, "field 'id_back'", LinearLayout.class);
        target.ln_save = Utils.findRequiredViewAsType(source, R.id.id_ln_save, "field 'ln_save'", RelativeLayout.class);
        target.ln_select_time = Utils.findRequiredViewAsType(source, R.id.id_ln_select_time, "field 'ln_select_time'", LinearLayout.class);
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.id_tv_current_time, "field 'tv_current_time'", TextView.class);
        target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
        target.ln_select_date = Utils.findRequiredViewAsType(source, R.id.id_ln_select_date, "field 'ln_select_date'", LinearLayout.class);
        target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
        target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskCalendarFragment target = this.target;
        // A second unbind throws instead of repeating the work; target is cleared before the
        // fields, so the state already reads as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.id_back = null;
        target.ln_save = null;
        target.ln_select_time = null;
        target.tv_current_time = null;
        target.mTextMonthDay = null;
        target.ln_select_date = null;
        target.mTextYear = null;
        target.mTextLunar = null;
        target.mCalendarView = null;
        target.mCalendarLayout = null;
        target.mRv = null;
    }
}
