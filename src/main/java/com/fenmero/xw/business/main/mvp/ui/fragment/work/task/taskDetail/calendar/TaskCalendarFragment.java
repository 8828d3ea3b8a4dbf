/*
 * Lets the user pick a day on a month calendar and a time of day, then hands the combined begin
 * time back to the screen below it. On bind it requests the task list, marks each day that has
 * tasks, and keeps the fetched days in taskDataList. Selecting a calendar day stores year, month
 * and day in mYear, mMon and mDay and fills the list underneath with that day's tasks. The time in
 * tv_current_time comes from the beginTime argument or from the clock, and the pickers change it.
 * The save row in the list header works in two steps guarded by isSelectTime: one tap opens the
 * time picker, and after a time has been picked a tap checks the result against now, posts it on
 * the event bus and pops the fragment.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.calendar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.editor.TaskCalendarList;
import com.fenmero.xw.core.app.model.busentity.EventBusForTaskCalendar;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.pickViews.PickerView;
import com.fenmero.xw.core.pickViews.realization.DataPickerView;
import com.fenmero.xw.core.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class TaskCalendarFragment extends LarkFragment implements
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener {

    @BindView(R.id.id_back)
    LinearLayout id_back;
    @BindView(R.id.id_ln_save)
    RelativeLayout ln_save;
    @BindView(R.id.id_ln_select_time)
    LinearLayout ln_select_time;
    @BindView(R.id.id_tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_month_day)
    TextView mTextMonthDay;
    @BindView(R.id.id_ln_select_date)
    LinearLayout ln_select_date;
    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.tv_lunar)
    TextView mTextLunar;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRv;

    private TaskCalendarAdapter calendarAdapter;
    /**
     * The list the adapter is built on; replaceData clears it before loading a selected day's
     * tasks.
     */
    private List<TaskCalendarList.DataBean.TasksBean> tasksBeans;
    /**
     * Year, month and day of the selected date, as shown in the header; getDate formats them for
     * the task lookup and for both save paths.
     */
    private int mYear;
    private int mMon;
    private int mDay;
    private View rootView;
    private View emptyView;
    private TextView tv_data_title;
    /**
     * Every day returned by the task request, each with its tasks; replaceData searches it by date
     * string.
     */
    private List<TaskCalendarList.DataBean> taskDataList;
    private static final String BEGINTIME = "beginTime";
    private String beginTime = "";
    /**
     * False until a time is chosen in either picker; it decides whether the header save row opens
     * the picker or submits.
     */
    private boolean isSelectTime = false;

    /**
     * initSelectTime expects the stored value to be null, empty, or at least 16 characters shaped
     * like yyyy-MM-dd HH:mm, from which it takes the day and the HH:mm part.
     */
    public static TaskCalendarFragment create(String beginTime) {
        TaskCalendarFragment fragment = new TaskCalendarFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BEGINTIME, beginTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return R.layout.fgm_task_calendar;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        this.rootView = rootView;
        // initData only starts the request; the calendar marks appear when the response arrives.
        initData();
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        // The header starts on today's date, with "今日" in the lunar label until a day is selected.
        mTextYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mYear = mCalendarView.getCurYear();
        mMon = mCalendarView.getCurMonth();
        mDay = mCalendarView.getCurDay();
        mTextMonthDay.setText(mYear + "年" +  mMon + "月" + mDay + "日");
        mTextLunar.setText("今日");
        // initRv has to run before initSelectTime, because scrolling the calendar can select a
        // day, and onCalendarSelect then uses the adapter and the title view that initRv creates.
        initRv();
        initSelectTime();
        initClick();
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        tasksBeans = new ArrayList<>();
        calendarAdapter = new TaskCalendarAdapter(R.layout.item_task_calendar, tasksBeans);
        mRv.setAdapter(calendarAdapter);

        // The header holds two views: the title row with the save button, and the empty view whose
        // id_tv_data_title line replaceData sets to say whether the day has tasks.
        this.emptyView = View.inflate(getContext(), R.layout.calendar_empty_view, null);
        View titleView = View.inflate(getContext(), R.layout.item_head_task_calendar, null);
        calendarAdapter.addHeaderView(titleView);
        calendarAdapter.addHeaderView(emptyView);

        tv_data_title = (TextView) emptyView.findViewById(R.id.id_tv_data_title);
        RelativeLayout rl_save = (RelativeLayout) titleView.findViewById(R.id.id_rl_save);
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap opens the hour and minute picker preset to the selected day and shown
                // time; picking a time sets isSelectTime, so the next tap submits.
                if(!isSelectTime) {
                    // Builds "yyyy-MM-dd HH:mm:00" from getDate and the shown time so
                    // TimeUtils.string2Date can parse it with its default pattern.
                    String date = getDate() + " " + tv_current_time.getText().toString() + ":00";
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(TimeUtils.string2Date(date));

                    PickerView.builder()
                            .setTitle("请选择时间")
                            .setVisableDate(false)
                            .setPickerType(3)
                            .setContext(getContext())
                            .setSelectedDate(calendar)
                            .build()
                            .showPickView(new PickerView.TimeListener() {
                                @Override
                                public void time(String time) {
                                    isSelectTime = true;
                                    tv_current_time.setText(time);
                                }
                            });
                }else {
                    String date = getDate() + " " + tv_current_time.getText().toString() + ":00";
                    //比较系统时间大小
                    long timeSpan = TimeUtils.getTimeSpan(date, TimeUtils.getNowString(), 1000);
                    // getTimeSpan gives the chosen time minus now in seconds (unit 1000 ms); a
                    // negative span means the moment has passed, e.g. chosen 09:00:00 with now
                    // 09:00:30 gives -30 and shows the toast.
                    if(timeSpan < 0){
                        ToastUtils.showShort("开始时间必须大于当前时间");
                    }else {
                        // Only a time not before now leaves the screen: the string is posted as
                        // the begin time and the fragment is popped.
                        EventBus.getDefault().post(new EventBusForTaskCalendar().setBeginTime(date));
                        getSupportDelegate().pop();
                    }
                }
            }
        });
    }

    private void initSelectTime() {
        beginTime = getArguments().getString(BEGINTIME);
        // A null or empty argument falls back to the clock; otherwise characters 11 to 15 give
        // HH:mm and isSelectTime stays false, so a preset time still needs one picker pass before
        // saving.
        if (beginTime == null || beginTime.equals("")) {
            tv_current_time.setText(TimeUtils.getNowString(new SimpleDateFormat("HH:mm")));
        } else {
            tv_current_time.setText(beginTime.substring(11, 16));
            isSelectTime = false;
        }
        if (beginTime == null || beginTime.equals("")) {
            // getNowString uses the yyyy-MM-dd HH:mm:ss pattern, so the same substring offsets as
            // for beginTime pick out year, month and day.
            String now = TimeUtils.getNowString();
            int year = Integer.parseInt(now.substring(0, 4));
            int month = Integer.parseInt(now.substring(5, 7));
            int day = Integer.parseInt(now.substring(8, 10));
            mCalendarView.scrollToCalendar(year, month, day);
        } else {
            int year = Integer.parseInt(beginTime.substring(0, 4));
            int month = Integer.parseInt(beginTime.substring(5, 7));
            int day = Integer.parseInt(beginTime.substring(8, 10));
            mCalendarView.scrollToCalendar(year, month, day);
        }
    }

    private void initClick() {
        ln_select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collapsed calendar only expands on the first tap; the date picker opens only
                // when the calendar is already expanded.
                if (!mCalendarLayout.isExpand()) {
                    mCalendarLayout.expand();
                    return;
                }

                DataPickerView.create()
                        .initCustomTimePicker(getContext(), "请选择日期", true, new DataPickerView.OnDateTimePickedListener() {
                            @Override
                            public void onDateTimePickCompleted(String date) {
                                // This picker returns compact yyyyMMdd digits, so the offsets
                                // differ from the dashed strings used elsewhere: a value ending in
                                // 0307 gives month 3 and day 7.
                                int year = Integer.parseInt(date.substring(0, 4));
                                int month = Integer.parseInt(date.substring(4, 6));
                                int day = Integer.parseInt(date.substring(6, 8));
                                mCalendarView.scrollToCalendar(year, month, day);
                            }
                        });
            }
        });
        id_back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                getSupportDelegate().pop();
            }
        });
        ln_select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same picker as the first tap on the header save row; a choice made here also
                // sets isSelectTime, so the save row then submits at once.
                String date = getDate() + " " + tv_current_time.getText().toString() + ":00";
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(TimeUtils.string2Date(date));

                PickerView.builder()
                        .setTitle("请选择时间")
                        .setVisableDate(false)
                        .setPickerType(3)
                        .setContext(getContext())
                        .setSelectedDate(calendar)
                        .build()
                        .showPickView(new PickerView.TimeListener() {
                            @Override
                            public void time(String time) {
                                isSelectTime = true;
                                tv_current_time.setText(time);
                            }
                        });
            }
        });
    }

    private void initData() {
        taskDataList = new ArrayList<>();
        // The map is filled inside the callback and handed to setSchemeDate once, after every day
        // has been processed.
        final Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        TaskListData.create().getTaskList(new TaskListData.CallbackListener() {
            @Override
            public void success(List<TaskCalendarList.DataBean> dataBeans) {
                taskDataList.addAll(dataBeans);
                for (TaskCalendarList.DataBean dataBean : dataBeans) {
                    // The begin time is reduced with getNumbers and read as yyyyMMdd from its
                    // first eight characters; a shorter value makes substring throw inside the
                    // callback, so setSchemeDate is never reached.
                    String beginTime = StringUtil.create().getNumbers(dataBean.getTaskbegintime());
                    int year = Integer.valueOf(beginTime.substring(0, 4));
                    int month = Integer.valueOf(beginTime.substring(4, 6));
                    int day = Integer.valueOf(beginTime.substring(6, 8));
                    String name = "务";
                    // The map key is the calendar's toString, so entries that produce the same
                    // string replace one another; every mark is blue with the text "务".
                    map.put(getSchemeCalendar(year, month, day, getContext().getResources().getColor(R.color.blue), name).toString(),
                            getSchemeCalendar(year, month, day, getContext().getResources().getColor(R.color.blue), name));

                }
                mCalendarView.setSchemeDate(map);
            }
        });
    }

    /**
     * Builds a marker for one day: color becomes its scheme color, text its scheme label, and one
     * empty Scheme is added to it.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        return calendar;
    }


    @Override
    public void post(Runnable action) {

    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        mTextLunar.setVisibility(View.VISIBLE);
        mTextYear.setVisibility(View.VISIBLE);
        mTextYear.setText(String.valueOf(calendar.getYear()));
        mTextLunar.setText(calendar.getLunar());
        mYear = calendar.getYear();
        mMon = calendar.getMonth();
        mDay = calendar.getDay();
        mTextMonthDay.setText(mYear + "年" +  mMon + "月" + mDay + "日");
        replaceData(getDate());
    }

    @Override
    public void onYearChange(int year) {
        // A year change puts the bare year in the month-day header until the next day selection
        // rewrites it.
        mTextMonthDay.setText(String.valueOf(year));
    }

    /**
     * Clears the list, then loads the tasks of each DataBean whose taskbegintime equals date
     * exactly, e.g. yyyy-03-07; when several match, the last one's tasks remain, because each
     * replaceData call replaces the shown data.
     */
    private void replaceData(String date) {
        tasksBeans.clear();
        calendarAdapter.notifyDataSetChanged();
        for (TaskCalendarList.DataBean dataBean : taskDataList) {
            if(date.equals(dataBean.getTaskbegintime())){
                calendarAdapter.replaceData(dataBean.getTasks());
            }
        }
        // The title line follows whatever the adapter now holds, so no match and an empty task
        // list both read as no tasks.
        if(calendarAdapter.getData().isEmpty()){
            tv_data_title.setText("本日暂无任务");
        }else {
            tv_data_title.setText("本日已有任务");
        }
    }

    /**
     * Formats the selected date with zero padding: mMon 3 and mDay 7 give "-03-07", while 12 and
     * 25 stay "-12-25". The same string serves the task lookup and the picked begin time.
     */
    private String getDate(){
        StringBuilder sb = new StringBuilder();
        sb.append(mYear).append("-");
        if(mMon < 10){
            sb.append("0" + mMon);
        }else{
            sb.append(mMon);
        }
        sb.append("-");
        if(mDay < 10){
            sb.append("0" + mDay);
        }else {
            sb.append(mDay);
        }
        return sb.toString();
    }

    private String getCurrentTime(){
        return TimeUtils.getNowString(new SimpleDateFormat("HH:mm:ss"));
    }
}
