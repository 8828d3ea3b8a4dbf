/*
 * Filters double taps by storing each view's last accepted click time in a view tag and rejecting
 * clicks inside the given window.
 */
package com.fenmero.xw.core.ui.button;

import android.view.View;

/**
 * 防止重复点击: 同一个控件在时间窗口内的第二次点击视为无效
 */
public class AntiShakeUtils {

    private static final int TAG_KEY = 0x7f0affff;

    /**
     * @param target        被点击的控件
     * @param defaultTime   时间窗口(毫秒)
     * @return true 表示本次点击无效
     */
    public static boolean isInvalidClick(View target, long defaultTime) {
        long curTimeStamp = System.currentTimeMillis();
        Object o = target.getTag(TAG_KEY);
        if (o == null) {
            target.setTag(TAG_KEY, curTimeStamp);
            return false;
        }
        long lastClickTimeStamp = (Long) o;
        // With a 500 ms window, clicks at 0, 300 and 600 ms are valid, invalid, valid; rejected
        // clicks do not update the stored time, so the window counts from the last accepted click.
        boolean isInvalid = curTimeStamp - lastClickTimeStamp < defaultTime;
        if (!isInvalid) {
            target.setTag(TAG_KEY, curTimeStamp);
        }
        return isInvalid;
    }
}
