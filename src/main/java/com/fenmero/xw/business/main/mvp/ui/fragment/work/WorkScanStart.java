/*
 * Runnable that opens the QR scan screen by starting a new ScanQrFragmet through the parent
 * fragment's support delegate.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work;

import com.fenmero.xw.business.main.mvp.ui.scanqr.ScanQrFragmet;

class WorkScanStart implements Runnable {
     final WorkFragment workFragment;

    WorkScanStart(WorkFragment workFragment) {
        this.workFragment = workFragment;
    }

    @Override
    public void run() {
        workFragment.getParentDelegate().getSupportDelegate().start(new ScanQrFragmet());
    }
}
