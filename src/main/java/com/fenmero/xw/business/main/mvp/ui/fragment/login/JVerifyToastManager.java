/*
 * Holds one lazily created shared instance and the last CustomToast it built. creatToast builds a
 * toast with a fixed message, no gravity and three dp sizes converted to pixels, then stores and
 * returns it. getCustomToast returns that stored toast and is null until creatToast has run.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import android.content.Context;
import android.view.Gravity;

import com.fenmero.xw.business.main.mvp.view.CustomToast;
import com.fenmero.xw.business.main.utils.DensityUtil;

public class JVerifyToastManager {

    private static JVerifyToastManager instance;
    public CustomToast customToast;

    private JVerifyToastManager() {
    }

    /**
     * 获取单例
     */
    public static JVerifyToastManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (JVerifyToastManager.class) {
                if (instance == null) {
                    instance = new JVerifyToastManager();
                }
            }
        }
        return instance;
    }

    public CustomToast creatToast(Context context) {

        // The values 45, 250 and 140 are dp. dip2px scales them with the context's display
        // density, so the toast sits the same way on any screen.
        customToast = CustomToast.customToast(context, "请阅读并同意用户协议", Gravity.NO_GRAVITY,
                DensityUtil.dip2px(45, context), DensityUtil.dip2px(250, context),
                DensityUtil.dip2px(140, context));
        return customToast;
    }
    public CustomToast getCustomToast(){
        return customToast;
    }

}
