// Stand-in for BGAQRCode 1.3 (cn.bingoogolapple.qrcode, the served 1.1.9 lacks onCameraAmbientBrightnessChanged): the
// scanner view without a camera or decoder; it keeps the scan-box state and the Delegate, and reports an open-camera
// error when the device has no camera.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected final ScanBoxView mScanBoxView;
    protected boolean mCameraOpened;
    protected boolean mSpotting;
    protected boolean mFlashlightOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * This stub opens no camera and shows no preview; it only records the camera as open when the
     * device has one. BGAQRCode, by contrast, opens the camera and starts its preview here.
     */
    public void startCamera() {
        if (mCameraOpened) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
            return;
        }
        mCameraOpened = true;
    }

    public void stopCamera() {
        mSpotting = false;
        mScanBoxView.setVisibility(View.GONE);
        mCameraOpened = false;
        mFlashlightOn = false;
    }

    public void showScanRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
    }

    /** Spotting needs the camera started by startCamera(). */
    public void startSpot() {
        // Spotting is only a flag here: with no decoder, onScanQRCodeSuccess is never called.
        mSpotting = mCameraOpened;
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void openFlashlight() {
        mFlashlightOn = mCameraOpened;
    }

    public void closeFlashlight() {
        mFlashlightOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
