/*
 * Shows a full-screen action sheet for a long-pressed file with share, transfer, delete and rename
 * entries. DialogWindowFullScreen inflates the layout and returns its view and dialog. Which
 * entries appear depends on lawyer roles read from ProjectEditorTable and on whether the stage is
 * complete. Each action dismisses the dialog and then calls the matching CallbackListener method
 * if a listener was given. The two dismiss areas only hide the keyboard and close.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.ProjectEditorTable;
import com.fenmero.xw.business.main.mvp.ui.window.DialogWindowFullScreen;

@Deprecated
public class ProjectFilesLongClickWindow {
    /**
     * Refreshed from ProjectEditorTable at the start of each showWindow call and read inside the
     * dialog callback.
     */
    private boolean isLawManager;
    private boolean isLawHost;

    public static ProjectFilesLongClickWindow create() {
        ProjectFilesLongClickWindow ppw = new ProjectFilesLongClickWindow();
        return ppw;
    }

    /**
     * Host callbacks, one per action entry; each runs after the dialog has been dismissed.
     */
    public interface CallbackListener {
        void share();

        void transfer();

        void delete();

        void reName();

    }


    /**
     * isStageComplete hides the editing actions regardless of role; listener may be null, in which
     * case actions only close the sheet.
     */
    public void showWindow(Context context, boolean isStageComplete,final CallbackListener listener) {
        isLawManager = ProjectEditorTable.create().isLawyerManager();
        isLawHost = ProjectEditorTable.create().isLawyerHost();
        DialogWindowFullScreen.create().showWindow(context, R.layout.ppw_files_action, new DialogWindowFullScreen.DialogListener() {
            @Override
            public void listenerCallBack(View inflate, Dialog dialog) {
                LinearLayout id_ln_dismiss = inflate.findViewById(R.id.id_ln_dismiss);
                LinearLayout id_ln_outside = inflate.findViewById(R.id.id_ln_outside);
                LinearLayout id_ln_share = inflate.findViewById(R.id.id_ln_share);
                LinearLayout id_ln_transfer = inflate.findViewById(R.id.id_ln_transfer);
                LinearLayout id_ln_delete = inflate.findViewById(R.id.id_ln_delete);
                LinearLayout id_ln_rename = inflate.findViewById(R.id.id_ln_rename);
                //是否显示重命名文件按钮
                if (isLawManager || isLawHost || ProjectEditorTable.create().isLawyerMember()) {
                    id_ln_rename.setVisibility(View.VISIBLE);
                } else {
                    id_ln_rename.setVisibility(View.GONE);
                }
                //条件判读是否可编辑
                if (isStageComplete){
                    id_ln_delete.setVisibility(View.GONE);
                    id_ln_rename.setVisibility(View.GONE);
                }else {
                    //是否显示删除按钮
                    if (isLawManager || isLawHost) {
                        id_ln_delete.setVisibility(View.VISIBLE);
                    } else {
                        id_ln_delete.setVisibility(View.GONE);
                    }

                    //是否显示重命名文件按钮
                    if (isLawManager || isLawHost || ProjectEditorTable.create().isLawyerMember()) {
                        id_ln_rename.setVisibility(View.VISIBLE);
                    } else {
                        id_ln_rename.setVisibility(View.GONE);
                    }
                }


                id_ln_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing first closes the sheet before the listener runs, so anything
                        // the listener opens is not stacked under it.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.share();
                        }
                    }
                });

                id_ln_rename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.reName();
                        }
                    }
                });
                id_ln_outside.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides any open soft keyboard before closing when the user taps outside
                        // the sheet.
                        KeyboardUtils.hideSoftInput(v);
                        dialog.dismiss();

                    }
                });
                id_ln_dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(v);
                        dialog.dismiss();
                    }
                });
                id_ln_transfer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(v);
                        dialog.dismiss();
                        if (listener!=null){
                            listener.transfer();
                        }
                    }
                });
                id_ln_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyboardUtils.hideSoftInput(v);
                        dialog.dismiss();
                        if (listener!=null){
                            listener.delete();
                        }
                    }
                });
            }
        });
    }
}
