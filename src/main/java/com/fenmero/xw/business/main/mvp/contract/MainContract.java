/*
 * Empty MVP contract for the main screen; View and Model only inherit the framework interfaces.
 */
package com.fenmero.xw.business.main.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

/**
 * 主页
 */
public interface MainContract {
    interface View extends IView {
    }

    interface Model extends IModel {


    }
}
