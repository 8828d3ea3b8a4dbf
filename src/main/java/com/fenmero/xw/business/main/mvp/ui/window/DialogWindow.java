/*
 * Inflates a layout into a translucent-styled dialog that outside taps cannot dismiss, and shows
 * it. It then applies the caller's width, height and gravity to the dialog window. The inflated
 * view and the dialog are handed to the listener for wiring, and the dialog is returned so the
 * caller can dismiss it later.
 */
package com.fenmero.xw.business.main.mvp.ui.window;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenmero.xw.business.R;

public class DialogWindow {

    public static DialogWindow create(){
        return new DialogWindow();
    }

    public Dialog showWindow(Context context, int layoutId, int width, int height,int gravity, DialogListener listener){
        View view = LayoutInflater.from(context).inflate(layoutId,null);
        Dialog dialog = new Dialog(context, R.style.dialogStyleTranslucent);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Width and height go straight into the window params, so they take pixel values or the
        // MATCH_PARENT and WRAP_CONTENT constants.
        lp.height = height;
        lp.width = width;
        lp.gravity = gravity;//重力
        window.setAttributes(lp);
        // The listener must be non-null, and it runs after the dialog is already visible.
        listener.listenerCallBack(view,dialog);
        return dialog;
    }

    public interface DialogListener{
        void listenerCallBack(View view,Dialog dialog);
    }
}
