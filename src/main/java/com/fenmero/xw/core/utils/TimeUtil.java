/*
 * Formats millisecond durations and second-based timestamps for display, and parses "yyyy-MM-dd
 * HH:mm:ss" strings. Both list-time methods follow one scheme: setDayStart puts a Calendar at
 * today's midnight, which then moves back one day and then to 1 January of the current year. The
 * first boundary the input lies after chooses the format. Every pattern uses Locale.CHINA and the
 * default time zone.
 */
package com.fenmero.xw.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: 任务时间差文字、聊天时间显示
 */
public class TimeUtil {

    public static TimeUtil create() {
        return new TimeUtil();
    }

    /**
     * 毫秒时间差 -> "x天x小时" / "x小时x分" / "x分钟"
     */
    public String dateDiff1(long diff) {
        // Counts whole units, with each lower unit taken modulo the one above. 90,061,000 ms is 1
        // day, 1 hour and 1 minute, which gives "1天1小时"; anything under a minute gives "0分钟".
        long day = diff / (1000L * 60 * 60 * 24);
        long hour = diff / (1000L * 60 * 60) % 24;
        long minute = diff / (1000L * 60) % 60;
        if (day > 0) {
            return day + "天" + hour + "小时";
        } else if (hour > 0) {
            return hour + "小时" + minute + "分";
        } else {
            return minute + "分钟";
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> "yyyy年MM月dd日 HH:mm"
     */
    public String timeToString(String time) {
        try {
            // The pattern stops at minutes, and parse ignores the trailing seconds; text that
            // cannot be parsed comes back unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time);
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> 秒级时间戳
     */
    public static long dateToStamp(String time) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return date.getTime() / 1000;
        } catch (Exception e) {
            // Any failure, a null string included, gives the current time instead of an error.
            return System.currentTimeMillis() / 1000;
        }
    }

    /**
     * 会话列表时间 (秒级时间戳): 今天 HH:mm, 昨天, 今年 M月d日, 更早 yy/M/d
     */
    public static String getTimeStr(long timeStamp) {
        // A timestamp of 0 counts as no time.
        if (timeStamp == 0) {
            return "";
        }
        Calendar inputTime = Calendar.getInstance();
        inputTime.setTimeInMillis(timeStamp * 1000);
        Date currenTimeZone = inputTime.getTime();
        Calendar calendar = Calendar.getInstance();
        setDayStart(calendar);
        // A time strictly after today's midnight shows as clock time; this includes future times.
        if (calendar.before(inputTime)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(currenTimeZone);
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (calendar.before(inputTime)) {
            return "昨天";
        }
        // The day is added back before moving to 1 January, because on 1 January the step back
        // lands in the previous year and would pick the wrong year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        if (calendar.before(inputTime)) {
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(currenTimeZone);
        }
        return new SimpleDateFormat("yy/M/d", Locale.CHINA).format(currenTimeZone);
    }

    /**
     * 聊天消息时间 (秒级时间戳): 今天 HH:mm, 昨天 HH:mm, 今年 M月d日 HH:mm, 更早 yyyy年M月d日 HH:mm
     */
    public static String getChatTimeStr(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        Calendar inputTime = Calendar.getInstance();
        inputTime.setTimeInMillis(timeStamp * 1000);
        Date currenTimeZone = inputTime.getTime();
        Calendar calendar = Calendar.getInstance();
        // A time not before now is shown as clock time at once, before the calendar is reset to
        // midnight.
        if (!calendar.after(inputTime)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(currenTimeZone);
        }
        setDayStart(calendar);
        if (calendar.before(inputTime)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(currenTimeZone);
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (calendar.before(inputTime)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(currenTimeZone);
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        if (calendar.before(inputTime)) {
            return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(currenTimeZone);
        }
        return new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(currenTimeZone);
    }

    /**
     * 时间是否在 [begin, end] 区间内
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime, Date endTime) {
        if (nowTime == null || beginTime == null || endTime == null) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        // Both ends are inclusive, and any null argument gives false.
        return !date.before(begin) && !date.after(end);
    }

    /**
     * Keeps the date and zeroes the time of day in the calendar's own time zone.
     */
    private static void setDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
