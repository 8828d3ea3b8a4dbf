/*
 * A one-button notice dialog built like TipsDialog but on the dialog_sigle_tips layout. create
 * shows it, and onCreate inflates the layout and sizes the window. A showDiaglog overload then
 * sets the message and makes the confirm area call positive, if a listener is given, and dismiss
 * the dialog.
 */
package com.fenmero.xw.core.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenmero.xw.core.R;

import java.util.ArrayList;

public class TipsSingleDialog extends Dialog {
    private static final ArrayList<TipsSingleDialog> LOADERS = new ArrayList<>();

    /**
     * 隐藏所有dialog
     */
    public static void hideAllDialog() {
        // Dismisses each listed dialog that is still showing, then empties the list.
        for (TipsSingleDialog tipsSingleDialog : LOADERS) {
            if (tipsSingleDialog != null && tipsSingleDialog.isShowing()) {
                tipsSingleDialog.dismiss();
            }
        }
        LOADERS.clear();
    }

    private TipsSingleDialog(Context context) {
        super(context);
    }


    /**
     * Returns a dialog that is already showing; show runs onCreate, so the views that a
     * showDiaglog overload looks up are in place.
     */
    public static TipsSingleDialog create(Context context) {
        final TipsSingleDialog dialog = new TipsSingleDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sigle_tips);
        initWindow();

    }

    /**
     * 设置窗口大小和位置
     */
    private void initWindow() {
        // Same sizing as TipsDialog: the screen width less 40dp, so 720px at density 2 gives
        // 640px, with content height, centered.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Cleared only by the overload taking canCancelable, after which the back key does nothing.
     */
    private boolean onBackPressed = true;

    @Override
    public void onBackPressed() {
        if (onBackPressed) {
            super.onBackPressed();
        }
    }

    /**
     * Leaves back-key and outside-touch dismissal at their defaults.
     */
    public void showDiaglog(final String tips, final CallBackListener backListener) {

        TextView tips_text = this.findViewById(R.id.id_tv_tips);
        LinearLayout ll_sure = this.findViewById(R.id.id_sure);
        tips_text.setText(tips);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                TipsSingleDialog.this.dismiss();
            }
        });
    }

    /**
     * canCancelable sets both back-key and outside-touch dismissal; the confirm area still closes
     * the dialog.
     */
    public void showDiaglog(final String tips, boolean canCancelable, final CallBackListener backListener) {
        this.onBackPressed = canCancelable;
        this.setCanceledOnTouchOutside(canCancelable);//设置点击是否为不可取消
        TextView tips_text = this.findViewById(R.id.id_tv_tips);
        LinearLayout ll_sure = this.findViewById(R.id.id_sure);
        tips_text.setText(tips);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                TipsSingleDialog.this.dismiss();
            }
        });
    }


    /**
     * gravity is applied to the message TextView, so a value such as Gravity.START aligns the text
     * inside it, not the dialog on screen.
     */
    public void showDiaglog(final String tips, int gravity, final CallBackListener backListener) {

        TextView tips_text = this.findViewById(R.id.id_tv_tips);
        tips_text.setGravity(gravity);
        LinearLayout ll_sure = this.findViewById(R.id.id_sure);
        tips_text.setText(tips);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                TipsSingleDialog.this.dismiss();
            }
        });
    }

    /**
     * Holds only positive; closing the dialog by the back key or an outside touch does not call
     * it.
     */
    public interface CallBackListener {

        void positive();
    }
}
