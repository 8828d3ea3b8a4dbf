/*
 * Shows a centred confirmation popup built on BasePopupWindow, with a tip text and cancel and
 * confirm buttons taken from the dialog_tips layout. Callers get an instance from create, which
 * sizes it to the screen width minus 80dp and wraps its height. They then call one of the
 * showDiaglog overloads. Each overload shows the popup, looks up its views, sets the texts and
 * wires both buttons, so a click first notifies the optional CallBackListener and then dismisses
 * the popup.
 */
package com.fenmero.lib_tx_trtc.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenmero.lib_tx_trtc.R;

import razerdp.basepopup.BasePopupWindow;

public class CustomDialog extends BasePopupWindow {

    /**
     * Private so instances come only through create, which supplies the width and height.
     */
    private CustomDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    public static CustomDialog create(Context context) {
        // Example: on a 1080px-wide screen at density 3, 80dp is 240px, leaving an 840px-wide
        // popup.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80);
        return new CustomDialog(context, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateContentView() {
        // Inflates dialog_tips as the content; every view id looked up in showDiaglog must exist
        // in that layout.
        return createPopupById(R.layout.dialog_tips);
    }

    /**
     * Leaves both button labels as they are, so they show the layout's text or whatever an earlier
     * call on this instance set.
     */
    public void showDiaglog(String tips, CallBackListener backListener) {
        setPopupGravity(Gravity.CENTER);
        showPopupWindow();
        TextView tvTips = findViewById(R.id.id_tv_tips);
        TextView tvSure = findViewById(R.id.id_tv_sure);
        LinearLayout cancelLayout = findViewById(R.id.id_cancel);
        LinearLayout sureLayout = findViewById(R.id.id_sure);
        tvTips.setText(tips);
        // Each call replaces both click listeners, so a reused instance notifies only the latest
        // backListener.
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // backListener may be null; the click then only dismisses the popup.
                if (backListener != null) {
                    backListener.cancel();
                }
                // dismiss runs after the listener returns, so the popup closes whichever button is
                // pressed.
                dismiss();
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                dismiss();
            }
        });
    }

    /**
     * Like the tips-only overload, but also sets the confirm label, falling back to 确定 when
     * sureText is null or empty; the cancel label is left unchanged.
     */
    public void showDiaglog(String tips, String sureText, CallBackListener backListener) {
        setPopupGravity(Gravity.CENTER);
        showPopupWindow();
        TextView tvTips = findViewById(R.id.id_tv_tips);
        TextView tvSure = findViewById(R.id.id_tv_sure);
        if (sureText != null && !sureText.equals("")) {
            tvSure.setText(sureText);
        } else {
            tvSure.setText("确定");
        }
        LinearLayout cancelLayout = findViewById(R.id.id_cancel);
        LinearLayout sureLayout = findViewById(R.id.id_sure);
        tvTips.setText(tips);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.cancel();
                }
                dismiss();
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                dismiss();
            }
        });
    }

    /**
     * Sets both labels, each falling back to its default (取消 for cancel, 确定 for confirm) on null
     * or empty input.
     */
    public void showDiaglog(String tips, String sureText, String cancelText, CallBackListener backListener) {
        setPopupGravity(Gravity.CENTER);
        showPopupWindow();
        TextView tvTips = findViewById(R.id.id_tv_tips);
        TextView tvSure = findViewById(R.id.id_tv_sure);
        TextView tvCancel = findViewById(R.id.id_tv_cancel);
        if (cancelText != null && !cancelText.equals("")) {
            tvCancel.setText(cancelText);
        } else {
            tvCancel.setText("取消");
        }

        if (sureText != null && !sureText.equals("")) {
            tvSure.setText(sureText);
        } else {
            tvSure.setText("确定");
        }
        LinearLayout cancelLayout = findViewById(R.id.id_cancel);
        LinearLayout sureLayout = findViewById(R.id.id_sure);
        tvTips.setText(tips);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.cancel();
                }
                dismiss();
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                dismiss();
            }
        });
    }

    /**
     * enable decides whether the back key and a touch outside dismiss the popup; with false only
     * the two buttons close it. The other overloads do not reset these flags, so a later call on
     * the same instance keeps the last setting.
     */
    public void showDiaglog(String tips, String sureText, String cancelText, boolean enable, CallBackListener backListener) {
        setPopupGravity(Gravity.CENTER);
        setBackPressEnable(enable);
        setOutSideDismiss(enable);
        showPopupWindow();
        TextView tvTips = findViewById(R.id.id_tv_tips);
        TextView tvSure = findViewById(R.id.id_tv_sure);
        TextView tvCancel = findViewById(R.id.id_tv_cancel);
        if (cancelText != null && !cancelText.equals("")) {
            tvCancel.setText(cancelText);
        } else {
            tvCancel.setText("取消");
        }

        if (sureText != null && !sureText.equals("")) {
            tvSure.setText(sureText);
        } else {
            tvSure.setText("确定");
        }
        LinearLayout cancelLayout = findViewById(R.id.id_cancel);
        LinearLayout sureLayout = findViewById(R.id.id_sure);
        tvTips.setText(tips);
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.cancel();
                }
                dismiss();
            }
        });
        sureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                dismiss();
            }
        });
    }

    /**
     * cancel fires for the cancel area and positive for the confirm area; dismissal follows either
     * one.
     */
    public interface CallBackListener {
        void cancel();

        void positive();
    }
}
