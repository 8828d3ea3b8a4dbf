/*
 * Dialog shell used for the custom download progress UI. The constructor sets the layout, blocks
 * cancelling by an outside touch, centers the window, applies the bg_white_oval_stroke drawable
 * and sizes the window to the screen width minus 100 pixels.
 */
package com.zenvolio.lark.lib_update.update.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.zenvolio.lark.lib_update.R;

public class BaseDialog extends Dialog {
    private int res;

    public BaseDialog(Context context, int themeResId, int res) {
        super(context, themeResId);
        setContentView(res);
        this.res=res;
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(context.getDrawable(R.drawable.bg_white_oval_stroke));
        // For example, a 1080-pixel-wide screen gives a width of 980, while the height follows the
        // content.
        params.width= ScreenUtils.getScreenWidth()-100;
        params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }
}
