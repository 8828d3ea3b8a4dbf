/*
 * Shows blocking loading dialogs built in code and dismisses all of them together. create wraps a
 * Context. showLoading unwraps that Context to an Activity, builds a translucent rounded panel
 * with a spinner and text, and records the Dialog in a static list shared by all instances.
 * hideLoading dismisses every recorded dialog and empties the list, so one call closes loaders
 * opened from any screen.
 */
package com.fenmero.xw.core.ui.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局加载框: LoaderWindow.create(context).showLoading("加载中"); LoaderWindow.hideLoading();
 */
public class LoaderWindow {

    /**
     * Static, so dialogs outlive the LoaderWindow that created them until hideLoading clears them;
     * each successful showLoading adds one entry.
     */
    private static final List<Dialog> LOADERS = new ArrayList<>();
    private final Context mContext;

    private LoaderWindow(Context context) {
        this.mContext = context;
    }

    public static LoaderWindow create(Context context) {
        return new LoaderWindow(context);
    }

    public void showLoading(String text) {
        Activity activity = findActivity(mContext);
        // Application or service contexts yield no Activity, and a finishing Activity cannot host
        // a new window; in either case nothing is shown or recorded.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int padding = dp(20);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC, about 80% opacity.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(8));
        content.setBackground(background);

        ProgressBar progressBar = new ProgressBar(activity);
        content.addView(progressBar);
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setText(text);
        textView.setPadding(0, dp(10), 0, 0);
        content.addView(textView);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Neither the back key nor an outside touch closes it, so only hideLoading does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The transparent window background and zero dim leave only the rounded panel visible
            // over the screen.
            dialog.getWindow().setDimAmount(0f);
        }
        LOADERS.add(dialog);
        dialog.show();
    }

    /**
     * 关闭所有加载框
     */
    public static void hideLoading() {
        for (Dialog dialog : LOADERS) {
            // Dialogs already dismissed are skipped, and dismiss errors are only printed, so the
            // remaining dialogs still close and the list is always cleared.
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LOADERS.clear();
    }

    private int dp(float value) {
        // Converts dp to px by screen density, truncated; 20 dp at density 2.0 gives 40 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Walks down the ContextWrapper chain until it finds an Activity; reaching a context that
        // is not a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
