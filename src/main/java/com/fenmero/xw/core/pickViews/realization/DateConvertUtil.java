/*
 * Cuts a date-time string down to its hour and minute, and returns the input unchanged when it
 * cannot be parsed.
 */
package com.fenmero.xw.core.pickViews.realization;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式转换
 */
public class DateConvertUtil {

    public static DateConvertUtil create() {
        return new DateConvertUtil();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" -> "HH:mm"
     */
    public String getTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        try {
            // parse reads from the start and ignores trailing text, so a string ending in
            // "10:30:45" still parses and loses its seconds; a bare "10:30" fails and is returned
            // as is.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateTime);
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
