/*
 * Shows a full-screen share chooser dialog with QQ, WeChat and WeChat Moments entries. Each entry
 * closes the dialog and then calls the matching listener method. The outside area and the dismiss
 * text only close it. No content passes through this class; the listener decides what is shared
 * and how.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.xw.business.R;

public class SharePowerWindow {
    public static SharePowerWindow create() {
        return new SharePowerWindow();
    }

    /**
     * The listener is called without a null check, so it must be non-null before any share entry
     * is tapped.
     */
    public void showWindow(Context context, final TransferListener listener) {
        DialogWindowFullScreen.create().showWindow(context, R.layout.ppw_task_share, new DialogWindowFullScreen.DialogListener() {
            @Override
            public void listenerCallBack(View layout, final Dialog dialog) {
                LinearLayout id_ln_share_qq = layout.findViewById(R.id.wallet_share_qq);
                LinearLayout id_ln_out_side = layout.findViewById(R.id.id_ln_outside);
                LinearLayout id_ln_share_weixin = layout.findViewById(R.id.wallet_share_weixin);
                LinearLayout id_ln_share_weixinpengyouquan = layout.findViewById(R.id.wallet_share_weixinpengyouquan);
                TextView id_ln_dis = layout.findViewById(R.id.id_ln_dis);
                id_ln_dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                id_ln_out_side.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                id_ln_share_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback, so it is already closing
                        // even if the listener throws.
                        dialog.dismiss();
                        listener.setQQ();
                    }
                });
                id_ln_share_weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.setWechat();
                    }
                });
                id_ln_share_weixinpengyouquan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        listener.setWechatQuan();
                    }
                });
            }
        });
    }


    /**
     * Each method matches one share entry and is called after the dialog has been dismissed.
     */
    public interface TransferListener {
        void setQQ();

        void setWechat();

        void setWechatQuan();
    }
}
