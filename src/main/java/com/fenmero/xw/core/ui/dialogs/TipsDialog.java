/*
 * A confirm dialog with a message, a cancel area and a confirm area. create builds and shows it,
 * which runs onCreate to inflate dialog_tips and size the window. A showDiaglog overload must be
 * called after that, because it looks up those views to fill in text and wire clicks. Either area
 * calls the matching CallBackListener method, if one is given, and then dismisses the dialog. A
 * static list records the dialogs passed through the two-argument showDiaglog, so that
 * hideAllDialog can close them together.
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

public class TipsDialog extends Dialog {
    /**
     * Shared by all instances. Only the two-argument showDiaglog adds to it, and only
     * hideAllDialog empties it, so entries stay even after their dialog has been dismissed by a
     * button.
     */
    private static final ArrayList<TipsDialog> LOADERS = new ArrayList<>();

    private TipsDialog(Context context) {
        super(context);
    }

    /**
     * Shows the dialog before returning it. Dialog.show runs onCreate the first time, so the
     * content views already exist when the caller goes on to showDiaglog.
     */
    public static TipsDialog create(Context context) {
        final TipsDialog dialog = new TipsDialog(context);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);
        initWindow();

    }

    /**
     * When false, the back key is ignored; only the five-argument showDiaglog changes it.
     */
    private boolean onBackPressed = true;

    @Override
    public void onBackPressed() {
        if (onBackPressed) {
            super.onBackPressed();
        }
    }

    /**
     * 设置窗口大小和位置
     */
    private void initWindow() {

        // The width is the screen width less 40dp: a 1080px screen at density 3 gives 1080 - 120 =
        // 960px. The height wraps the content and the dialog is centered.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(40);
        final Window window = getWindow();
        // Without a window the sizing is skipped and the dialog keeps its default size.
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
     * 隐藏所有dialog
     */
    public static void hideAllDialog() {
        // Dismisses only the listed dialogs that are still showing, then empties the list so it no
        // longer refers to them.
        for (TipsDialog tipsDialog : LOADERS) {
            if (tipsDialog != null && tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
        }
        LOADERS.clear();
    }

    /**
     * The only overload that adds this dialog to LOADERS. Both button labels keep the text set by
     * the layout.
     */
    public void showDiaglog(final String tips, final CallBackListener backListener) {
        LOADERS.add(this);

        TextView tips_text = this.findViewById(R.id.id_tv_tips);
        TextView id_tv_sure = this.findViewById(R.id.id_tv_sure);
        LinearLayout ll_cancel = this.findViewById(R.id.id_cancel);
        LinearLayout ll_sure = this.findViewById(R.id.id_sure);

        tips_text.setText(tips);
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.cancel();
                }
                TipsDialog.this.dismiss();
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                TipsDialog.this.dismiss();
            }
        });
    }

    /**
     * Sets the confirm label to righttips, or to 确定 when it is null or empty. The cancel label and
     * back-key handling are left unchanged, and the dialog is not added to LOADERS.
     */
    public void showDiaglog(final String tips, String righttips, final CallBackListener backListener) {

        TextView tips_text = this.findViewById(R.id.id_tv_tips);
        TextView id_tv_sure = this.findViewById(R.id.id_tv_sure);

        if (righttips == null || righttips.equals("")) {
            id_tv_sure.setText("确定");
        } else {
            id_tv_sure.setText(righttips);
        }

        LinearLayout ll_cancel = this.findViewById(R.id.id_cancel);
        LinearLayout ll_sure = this.findViewById(R.id.id_sure);

        tips_text.setText(tips);

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.cancel();
                }
                TipsDialog.this.dismiss();
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                TipsDialog.this.dismiss();

            }
        });

    }

    /**
     * Works like the three-argument form, and also labels the cancel area with lefttips, or 取消
     * when that is null or empty.
     */
    public void showDiaglog(final String tips, String righttips, String lefttips, final CallBackListener backListener) {
        TextView tips_text = this.findViewById(R.id.id_tv_tips);
        TextView id_tv_sure = this.findViewById(R.id.id_tv_sure);
        TextView id_tv_cancel = this.findViewById(R.id.id_tv_cancel);


        if (lefttips == null || lefttips.equals("")) {
            id_tv_cancel.setText("取消");
        } else {
            id_tv_cancel.setText(lefttips);
        }

        if (righttips == null || righttips.equals("")) {
            id_tv_sure.setText("确定");
        } else {
            id_tv_sure.setText(righttips);
        }


        LinearLayout ll_cancel = this.findViewById(R.id.id_cancel);
        LinearLayout ll_sure = this.findViewById(R.id.id_sure);

        tips_text.setText(tips);

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.cancel();
                }
                TipsDialog.this.dismiss();
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                TipsDialog.this.dismiss();
            }
        });
    }

    /**
     * canCancelable controls both back-key dismissal, through the onBackPressed flag, and
     * dismissal by touching outside. The two areas still dismiss the dialog either way.
     */
    public void showDiaglog(final String tips, String righttips, String lefttips, boolean canCancelable, final CallBackListener backListener) {
        this.onBackPressed = canCancelable;
        this.setCanceledOnTouchOutside(canCancelable);//设置点击是否为不可取消

        TextView tips_text = this.findViewById(R.id.id_tv_tips);
        TextView id_tv_sure = this.findViewById(R.id.id_tv_sure);
        TextView id_tv_cancel = this.findViewById(R.id.id_tv_cancel);

        if (lefttips == null || lefttips.equals("")) {
            id_tv_cancel.setText("取消");
        } else {
            id_tv_cancel.setText(lefttips);
        }

        if (righttips == null || righttips.equals("")) {
            id_tv_sure.setText("确定");
        } else {
            id_tv_sure.setText(righttips);
        }


        LinearLayout ll_cancel = this.findViewById(R.id.id_cancel);
        LinearLayout ll_sure = this.findViewById(R.id.id_sure);

        tips_text.setText(tips);

        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.cancel();
                }
                TipsDialog.this.dismiss();
            }
        });
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.positive();
                }
                TipsDialog.this.dismiss();
            }
        });

    }

    /**
     * Neither method is called when the back key or an outside touch closes the dialog; only the
     * two clickable areas invoke them.
     */
    public interface CallBackListener {
        void cancel();

        void positive();
    }
}
