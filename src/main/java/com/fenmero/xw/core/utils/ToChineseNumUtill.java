/*
 * Spells an int in Chinese numerals digit by digit from the left, adding each digit's place unit
 * and one 零 for each run of zeros that comes before a nonzero digit.
 */
package com.fenmero.xw.core.utils;

/**
 * 阿拉伯数字转中文数字: 1 -> 一, 10 -> 十, 21 -> 二十一, 105 -> 一百零五
 */
public class ToChineseNumUtill {

    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Indexed by place counted from the right: 0 is ones, 4 is 万, 8 is 亿.
     */
    private static final String[] UNITS = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十"};

    public static String numberToChinese(int number) {
        if (number == 0) {
            return NUMS[0];
        }
        String prefix = number < 0 ? "负" : "";
        // Widened to long before abs, so Integer.MIN_VALUE keeps its magnitude; its ten digits fit
        // the ten UNITS.
        String digits = String.valueOf(Math.abs((long) number));
        StringBuilder builder = new StringBuilder();
        int len = digits.length();
        boolean zero = false;
        // For 105, the 1 writes 一百, the 0 sets the zero flag, and the 5 writes 零 and then 五,
        // giving 一百零五. A zero in the 万 or 亿 place still writes its unit, so 100000 gives 一十万,
        // which is trimmed below to 十万.
        for (int i = 0; i < len; i++) {
            int n = digits.charAt(i) - '0';
            int unit = len - 1 - i;
            if (n == 0) {
                zero = true;
                if (unit == 4 || unit == 8) {
                    builder.append(UNITS[unit]);
                }
            } else {
                if (zero) {
                    builder.append(NUMS[0]);
                    zero = false;
                }
                builder.append(NUMS[n]).append(UNITS[unit]);
            }
        }
        String result = builder.toString();
        // "一十" 开头读作 "十"
        if (result.startsWith("一十")) {
            result = result.substring(1);
        }
        return prefix + result;
    }
}
