/*
 * Shows a full-screen dialog that previews two bitmaps inside one container. Either share button
 * closes the dialog, draws that whole container into a new bitmap and passes the bitmap to the
 * listener. The view with id wallet_share_weixin calls setWechat, and the view with id
 * wallet_share_weixinpengyouquan calls setWechatQuan. Tapping the outside area or the dismiss text
 * only closes the dialog.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.xw.business.R;

public class SharePicPowerWindow {
    public static SharePicPowerWindow create() {
        return new SharePicPowerWindow();
    }

    /**
     * bitmapTop and bitmapCenter are only shown in the preview; the bitmap that is shared is
     * redrawn from the container. The listener is called without a null check, so it must be
     * non-null before a share button is tapped.
     */
    public void showWindow(final Context context, final Bitmap bitmapTop, final Bitmap bitmapCenter, final TransferListener listener) {
        DialogWindowFullScreen.create().showWindow(context, R.layout.ppw_shot_pic, new DialogWindowFullScreen.DialogListener() {
            @Override
            public void listenerCallBack(View layout, final Dialog dialog) {
                ImageView iv_top = layout.findViewById(R.id.iv_top);
                ImageView iv_center = layout.findViewById(R.id.iv_center);
                iv_top.setImageBitmap(bitmapTop);
                iv_center.setImageBitmap(bitmapCenter);
                // This variable, though named for QQ, is bound to the wallet_share_weixin view,
                // and its click below calls setWechat.
                LinearLayout id_ln_share_qq = layout.findViewById(R.id.wallet_share_weixin);
                LinearLayout id_ln_share_weixin = layout.findViewById(R.id.wallet_share_weixinpengyouquan);
                final LinearLayout la_shot_all = layout.findViewById(R.id.la_shot_all);
                LinearLayout id_ln_out_side = layout.findViewById(R.id.id_ln_outside);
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
                id_ln_share_weixin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The capture uses la_shot_all's current width and height, so the shared
                        // image contains both previewed bitmaps together with whatever else that
                        // container holds.
                        dialog.dismiss();
                        Bitmap bitmap = saveQrcode(la_shot_all);
                        listener.setWechatQuan(bitmap);
                    }
                });
                id_ln_share_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Bitmap bitmap = saveQrcode(la_shot_all);
                        listener.setWechat(bitmap);
                    }
                });
            }
        });
    }

    // renders the view into a bitmap of its current size
    private Bitmap saveQrcode(View view) {
        // ARGB_8888 takes four bytes per pixel, so a 1000 by 2000 view needs 8,000,000 bytes. If
        // the view has not been laid out, its width or height is zero and Bitmap.createBitmap
        // throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Each method receives a new bitmap drawn from the preview container at tap time.
     */
    public interface TransferListener {
        void setWechat(Bitmap bitmap);

        void setWechatQuan(Bitmap bitmap);
    }
}
