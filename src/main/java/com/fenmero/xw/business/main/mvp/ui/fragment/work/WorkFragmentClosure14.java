package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import com.fenmero.xw.business.main.mvp.ui.scanqr.ScanQrFragmet;

class WorkFragmentClosure14 implements Runnable {
     final WorkFragment workFragment;

    WorkFragmentClosure14(WorkFragment workFragment) {
        this.workFragment = workFragment;
    }

    @Override
    public void run() {
        workFragment.getParentDelegate().getSupportDelegate().start(new ScanQrFragmet());
    }
}
