/*
 * Lets back press leave the app only when it is pressed twice within WAIT_TIME (2000 ms). The
 * first press records the time and shows a toast.
 */
package com.fenmero.xw.core.fragments;

import android.widget.Toast;

public abstract class WaitExitFragment extends LarkFragment {
    //退出app所需变量
    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;


    @Override
    public boolean onBackPressedSupport() {
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            _mActivity.finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(_mActivity, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
        // Always returns true, so back presses never reach the default handling.
        return true;
    }
}
