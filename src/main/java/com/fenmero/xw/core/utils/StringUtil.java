/*
 * Holds three independent string helpers reached through create(): one joins every run of digits
 * found in the text, and the other two match the whole string against a number pattern, returning
 * false for null or empty input.
 */
package com.fenmero.xw.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    public static StringUtil create() {
        return new StringUtil();
    }

    /**
     * 取出字符串中所有数字, 如 "2020-05-06 10:30" -> "202005061030"
     */
    public String getNumbers(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Each find() matches one maximal run of digits, so "a1b22" yields "1" and then "22". The
        // pattern is compiled again on every call.
        Matcher matcher = Pattern.compile("\\d+").matcher(content);
        while (matcher.find()) {
            builder.append(matcher.group());
        }
        return builder.toString();
    }

    /**
     * 是否为数字 (整数或小数)
     */
    public boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        return Pattern.compile("^[0-9]+(\\.[0-9]+)?$").matcher(str).matches();
    }

    /**
     * 是否为金额: 正数, 最多两位小数
     */
    public boolean isNumerRegex(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        // Leading zeros are refused unless the integer part is exactly 0: "0.5" and "10.25" pass,
        // while "01" and "1.234" fail.
        return Pattern.compile("^(0|[1-9][0-9]*)(\\.[0-9]{1,2})?$").matcher(str).matches();
    }
}
