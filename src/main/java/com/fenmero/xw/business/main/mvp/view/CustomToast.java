/*
 * Builds a short Toast whose view is a white, centred TextView on the toast background drawable,
 * placed by gravity and pixel offsets. The static factory does all the building. The instance only
 * holds the Toast, either to show it or to hand it out through getToast.
 */
package com.fenmero.xw.business.main.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmero.xw.business.R;

/**
 * 自定义位置的提示 Toast (黑底白字圆角): 位置由 gravity + x/y 偏移决定, width 为 0 时自适应宽度
 */
public class CustomToast {

    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast customToast(Context context, String msg, int gravity, int xOffset, int yOffset, int width) {
        // Prefers the application context so the toast does not keep an Activity alive; it uses
        // the given context only when there is none.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TextView textView = new TextView(appContext);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (10 * appContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setBackgroundResource(R.drawable.business_toast_bg);
        // width is in pixels, and 0 or a negative value means wrap content. setWidth then fixes
        // the text view exactly, e.g. 300 gives a bubble 300px wide.
        textView.setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (width > 0) {
            textView.setWidth(width);
        }
        Toast toast = new Toast(appContext);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        return new CustomToast(toast);
    }

    public void showCustomToast() {
        toast.show();
    }

    public Toast getToast() {
        return toast;
    }
}
