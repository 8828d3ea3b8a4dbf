/*
 * Camera QR scanner screen built on ZXingView, with the fragment registered as the scanner's
 * delegate. onStart starts the camera and recognition and onStop stops the camera, so scanning
 * runs only while the screen is visible. A non-empty result replaces this screen with
 * QrLoginFragment, passing the text as the key with the scan flag set. An empty result restarts
 * recognition. The screen also toggles the flashlight from an icon and adds or removes a low-light
 * hint in the scan box text.
 */
package com.fenmero.xw.business.main.mvp.ui.scanqr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.blankj.utilcode.util.ToastUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.fragments.LarkFragment;

public class ScanQrFragmet extends LarkFragment implements QRCodeView.Delegate {

    @BindView(R.id.id_tv_title)
    public TextView tv_title;
    @BindView(R.id.id_back)
    public LinearLayout ln_back;
    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.id_img_fresh)
    ImageView img_fresh;
    @BindView(R.id.id_rl_light)
    RelativeLayout rl_light;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;

    @Override
    public Object setLayout() {
        return R.layout.fgm_scan_qr_login;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        tv_title.setText("扫码登录");
        ln_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSupportDelegate().pop();
            }
        });
        zxingview.setDelegate(this);
        img_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's tag holds the toggle as the strings "0" and "1". Tag "0" switches to
                // "1", shows the green image and closes the flashlight; any other tag switches to
                // "0", shows the gray image and opens it. A tag must be set before the first tap.
                if (img_fresh.getTag().equals("0")) {
                    img_fresh.setTag("1");
                    img_fresh.setBackground(getContext().getResources().getDrawable(R.drawable.pic_light_green));
                    zxingview.closeFlashlight();
                } else {
                    img_fresh.setTag("0");
                    img_fresh.setBackground(getContext().getResources().getDrawable(R.drawable.pic_light_gray));
                    zxingview.openFlashlight(); // 打开闪光灯
                }
            }
        });
    }

    @Override
    public void post(Runnable runnable) {

    }

    @Override
    public void onStart() {
        super.onStart();
        zxingview.startCamera();
        zxingview.showScanRect();
        zxingview.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    public void onStop() {
        super.onStop();
        zxingview.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (zxingview != null) zxingview.onDestroy(); // 销毁二维码扫描控件
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.e("CY_扫码结果", result);
        if (result != null && !result.equals("")) {
            // Popping before starting the login screen means going back from it skips the scanner.
            getSupportDelegate().pop();
            getSupportDelegate().start(QrLoginFragment.create(result, true));
        } else {
            // An empty result is ignored and recognition is started again so scanning continues.
            zxingview.startSpot();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = zxingview.getScanBoxView().getTipText();
        // The leading newline puts the hint on its own line. The contains check keeps repeated
        // dark reports from appending it twice.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingview.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cutting at the hint's index removes the hint and anything after it, so text of
                // "Scan" plus the hint goes back to "Scan".
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxingview.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShort("相机打开失败");
    }

    private void vibrator() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Resumes scanning after another activity returns, whatever the request or result code.
        zxingview.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }


}
