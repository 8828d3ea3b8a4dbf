package com.fenmero.xw.core.utils;

/**
 * 动态屏幕键盘监听接口
 */
public interface KeyboardHeightObserver {

    // 默认忽略softInputMode，转给两参数的回调
    default void onKeyboardHeightChanged(int height, int orientation, int softInputMode) { this.onKeyboardHeightChanged(height, orientation); }

    /**
     * 键盘可见高度回调
     *
     * @param height      键盘高度
     * @param orientation 屏幕方向
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
