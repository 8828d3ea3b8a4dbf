/*
 * Does float arithmetic and rounding through BigDecimal values built from each number's decimal
 * string, so results follow the printed digits; the empty checks treat null like empty.
 */
package com.fenmero.xw.business.main.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * 金额计算 (用 BigDecimal 避免 float 误差) 和判空
 */
public class NumberUtils {

    public static float add(float v1, float v2) {
        // Float.toString gives the shortest decimal, so 0.1f becomes exactly 0.1 rather than the
        // long binary expansion new BigDecimal(0.1f) would hold.
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        // The exact sum is turned back into a float, so the returned value can again be inexact.
        return b1.add(b2).floatValue();
    }

    public static float mul(float v1, double v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    /**
     * 四舍五入保留 scale 位小数
     */
    public static String round(float v, int scale) {
        BigDecimal b = new BigDecimal(Float.toString(v));
        // Half-up with a fixed scale: round(2.345f, 2) gives "2.35" and round(1f, 2) gives "1.00";
        // toPlainString keeps out exponent notation.
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
