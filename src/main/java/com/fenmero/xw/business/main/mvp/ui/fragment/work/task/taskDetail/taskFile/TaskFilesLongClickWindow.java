/*
 * Shows a full-screen action sheet for a long-pressed task file and forwards the chosen action to
 * a caller callback. Which buttons appear depends on editor state read from TaskEditorTable: the
 * entry tag and the manager and host flags. It also depends on whether a project id was passed.
 * The share, transfer, rename and delete buttons close the dialog before calling back. The outside
 * area and the cancel button only hide the keyboard and close the dialog. The class holds no
 * state, so create() just returns a new instance.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskFile;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorTable;
import com.fenmero.xw.business.main.mvp.ui.window.DialogWindowFullScreen;

public class TaskFilesLongClickWindow {
    public static TaskFilesLongClickWindow create() {
        return new TaskFilesLongClickWindow();
    }

    /**
     * 显示
     *
     * @param context
     * @param listener
     */
    public void showWindow(Context context, String prjid, CallbackListener listener) {
        // The dialog listener receives the inflated layout and the dialog itself, so the buttons
        // can be wired up and can close the dialog from inside their handlers.
        DialogWindowFullScreen.create().showWindow(context, R.layout.ppw_files_action, new DialogWindowFullScreen.DialogListener() {
            @Override
            public void listenerCallBack(View view, Dialog dialog) {
                LinearLayout lnOutSide = view.findViewById(R.id.id_ln_outside);
                LinearLayout lnTransfer = view.findViewById(R.id.id_ln_transfer);
                LinearLayout lnDeleteFile = view.findViewById(R.id.id_ln_delete);
                LinearLayout lnDismiss = view.findViewById(R.id.id_ln_dismiss);
                LinearLayout lnRename = view.findViewById(R.id.id_ln_rename);
                LinearLayout lnShare = view.findViewById(R.id.id_ln_share);

                //设置文件操作按钮
                if (TaskEditorTable.create().getTaskEnterTag() == 0) {
                    // With entry tag 0, only transfer is hidden. Rename and delete keep whatever
                    // visibility the layout gives them.
                    lnTransfer.setVisibility(View.GONE);
                } else if (TaskEditorTable.create().getTaskEnterTag() == 1) {
                    // Applies only with entry tag 1. Without a project id, delete is always shown
                    // and rename depends on the role flags. Any tag other than 0 or 1 changes no
                    // visibility.
                    if (TextUtils.isEmpty(prjid)) {
                        if (!(TaskEditorTable.create().getTaskManager() || TaskEditorTable.create().getTaskHost())) {
                            //既不是任务负责人也不是管理员，隐藏重命名
                            lnRename.setVisibility(View.GONE);
                        } else {
                            //任务负责人或者管理员，可以修改文件名称
                            lnRename.setVisibility(View.VISIBLE);

                        }
                        lnDeleteFile.setVisibility(View.VISIBLE);
                    } else {
                        //来自项目的任务，不能重命名和删除
                        lnRename.setVisibility(View.GONE);
                        lnDeleteFile.setVisibility(View.GONE);
                    }
                    // Transfer is shown for tag 1 whether or not a project id was given.
                    lnTransfer.setVisibility(View.VISIBLE);
                }

                // Share has no visibility rule here, so it appears whenever the layout shows it.
                // Dismissing first means the sheet is already closed when the callback runs.
                lnShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // A null listener is allowed. The button then only closes the sheet.
                        if (listener != null) {
                            listener.share();
                        }
                    }
                });
                lnTransfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.transfer();
                        }
                    }
                });

                lnRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.reName();
                        }
                    }
                });


                // The outside area and the cancel button both hide the soft keyboard and close
                // without calling the listener.
                lnOutSide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(v);
                        dialog.dismiss();
                    }
                });


                lnDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(v);
                        dialog.dismiss();
                    }
                });

                // Of the action buttons, only delete also hides the soft keyboard before calling
                // back.
                lnDeleteFile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(v);
                        dialog.dismiss();
                        if (listener != null) {
                            listener.delete();
                        }
                    }
                });

            }
        });
    }


    /**
     * 回调接口
     */
    public interface CallbackListener {
        //删除文件
        void delete();

        //转发文件
        void transfer();

        //重命名
        void reName();

        //分享
        void share();

    }
}
