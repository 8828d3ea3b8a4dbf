/*
 * Shows an inflated layout in a dialog that outside taps can dismiss. The dialog window spans the
 * full screen width and sits at the bottom. Its height leaves room for the status bar and
 * navigation bar. No dialog is returned, so the listener callback is the only place to keep hold
 * of it.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fenmero.xw.business.R;

public class DialogWindowFullScreen{

    public static DialogWindowFullScreen create(){
        return new DialogWindowFullScreen();
    }

    public void showWindow(Context context, int layoutId, DialogListener listener){
        View view = LayoutInflater.from(context).inflate(layoutId,null);
        Dialog dialog = new Dialog(context, R.style.dialogStyle);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        int windowHeight = ScreenUtils.getScreenHeight();
        int windowWidth = ScreenUtils.getScreenWidth();
        // For example, a 2340 px screen with a 126 px navigation bar and a 63 px status bar gives
        // a window height of 2151 px.
        lp.height = windowHeight - BarUtils.getNavBarHeight()- BarUtils.getStatusBarHeight();
        lp.width = windowWidth;
        lp.gravity = Gravity.BOTTOM;//重力
        window.setAttributes(lp);
        // The listener must be non-null, and it is called after the window is sized.
        listener.listenerCallBack(view,dialog);
    }

    public interface DialogListener{
        void listenerCallBack(View view,Dialog dialog);
    }
}
