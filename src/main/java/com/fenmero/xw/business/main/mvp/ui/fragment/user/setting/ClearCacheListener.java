/*
 * Handles the clear-cache confirmation dialog: the positive button calls SpUserTable's clearCarch
 * and then shows a short toast, and cancel does nothing at all.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.setting;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;

class ClearCacheListener implements TipsDialog.CallBackListener {

    final SettingFragment fragment;

    ClearCacheListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void positive() {
        SpUserTable.getInstance().clearCarch();
        ToastUtils.showShort("已清除数据");
    }

    @Override
    public void cancel() {

    }
}
