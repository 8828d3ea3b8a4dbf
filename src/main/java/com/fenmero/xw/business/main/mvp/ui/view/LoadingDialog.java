/*
 * Shows a title-less spinner dialog on a transparent window that back presses and outside touches
 * cannot close. The constructor resolves the colour through parseColor and builds the view.
 * showLoading and dismissLoading only call show or dismiss when the visible state would actually
 * change.
 */
package com.fenmero.xw.business.main.mvp.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框: 居中的转圈进度条, 颜色按名字 ("yellow" 登录页 / "blue" 扫码登录) 或 #RRGGBB
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String color) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        // Tinting the indeterminate drawable needs API 21; older devices keep the theme colour and
        // ignore the argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(parseColor(color)));
        }
        // 20dp in pixels, e.g. 60px per side at density 3.0.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        setContentView(progressBar);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The caller must dismiss it, since the user cannot.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Two names map to fixed colours and anything else goes to Color.parseColor; a null, malformed
     * or unknown string falls back to gray instead of throwing.
     */
    private static int parseColor(String color) {
        if ("yellow".equals(color)) {
            return Color.parseColor("#FDC902");
        }
        if ("blue".equals(color)) {
            return Color.parseColor("#1E88E5");
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.GRAY;
        }
    }

    public void showLoading() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
