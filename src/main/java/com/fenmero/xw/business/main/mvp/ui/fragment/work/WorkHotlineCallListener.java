/*
 * Dialog callback that dials the number stored in the callphoneNum string resource when the user
 * confirms; cancelling does nothing.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import com.blankj.utilcode.util.PhoneUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;

class WorkHotlineCallListener implements TipsDialog.CallBackListener {
     final WorkFragment workFragment;

    WorkHotlineCallListener(WorkFragment workFragment) {
        this.workFragment = workFragment;
    }

    @Override
    public void positive() {
        // The number is read from resources on each confirm, so changing it needs no code change
        // here.
        PhoneUtils.dial(workFragment.getResources().getString(R.string.callphoneNum));
    }

    @Override
    public void cancel() {

    }
}
