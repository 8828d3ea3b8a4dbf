/*
 * Single-method contract whose showWindow call receives a delegate, the message detail adapter, a
 * view, a title string and an ItemClickCallBack for the implementation to call.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick;

import android.view.View;

import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.MsgDetailAdapter;
import com.fenmero.xw.core.fragments.BaseDelegate;

public interface SelectFactory {
    void showWindow(BaseDelegate delegate, MsgDetailAdapter adapter, View viewById, String showTitle,
                    ItemClickCallBack callBack);
}
