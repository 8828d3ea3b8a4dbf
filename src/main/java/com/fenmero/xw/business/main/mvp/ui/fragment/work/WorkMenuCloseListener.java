/*
 * Click listener that closes the popup owned by the given builder on any tap of the view it is
 * attached to.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import android.view.View;

import com.fenmero.xw.core.utils.ppw.popupwindowUtil;

class WorkMenuCloseListener implements View.OnClickListener {
     final WorkFragment workFragment;
     final popupwindowUtil.PopBuilder builder;

    WorkMenuCloseListener(WorkFragment workFragment, popupwindowUtil.PopBuilder builder) {
        this.workFragment = workFragment;
        this.builder = builder;
    }

    @Override
    public void onClick(View p0) {
        // The builder is fixed at construction, so each popup needs its own listener instance.
        builder.dismiss();
    }
}
