/*
 * Shows a full-screen dialog for a long-pressed task, with a delete entry and two areas that only
 * close it. The caller learns of a delete through the single method of its listener, and nothing
 * else is reported back.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewTask;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.window.DialogWindowFullScreen;

/**
 * 任务长按事件
 */

public class TaskLongClickWindow {

    /**
     * Each call returns a new instance, and the class holds no state, so instances are
     * interchangeable.
     */
    public static TaskLongClickWindow create(){

        return new TaskLongClickWindow();
    }


    public void showWindow(Context mContext,CallbackListener callbackListener){
        DialogWindowFullScreen.create().showWindow(mContext, R.layout.ppw_project_stage_task, new DialogWindowFullScreen.DialogListener() {
            @Override
            public void listenerCallBack(View view, Dialog dialog) {
                LinearLayout ln_outside=view.findViewById(R.id.id_ln_outside);
                LinearLayout ln_delete=view.findViewById(R.id.id_ln_project_task_delete);
                LinearLayout ln_dis=view.findViewById(R.id.id_ln_dis);

                ln_outside.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                ln_dis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // The dialog is dismissed before the callback runs, so the callback's work happens
                // with the dialog already closing.
                ln_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        callbackListener.delete();
                    }
                });
            }
        });
    }

    /**
     * The caller of showWindow implements this, and delete runs once per tap on the delete area.
     */
    public interface CallbackListener {
        void delete();
    }
}
