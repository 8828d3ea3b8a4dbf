/*
 * Shows a full-screen stage action sheet built from the ppw_project_stage layout and routes the
 * user's choice to a CallBackListener. Whether the complete and restart rows appear depends on the
 * project entry mode stored by ProjectEditorTable and on the two flags passed in. Delete and
 * cancel are wired without any change to their visibility. Each of the four option rows dismisses
 * the dialog, and complete, delete and restart then call back.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.window.DialogWindowFullScreen;

public class ProjectBottomMoreWindow {

    public static ProjectBottomMoreWindow create() {
        return new ProjectBottomMoreWindow();
    }

    /**
     * The view and dialog arrive through DialogWindowFullScreen's listener. callBack is captured
     * by the click handlers, so it must be non-null whenever complete, delete or restart can be
     * tapped.
     */
    public void showWindow(Context context, boolean isNewStage, boolean isStageComplete, final CallBackListener callBack) {
        DialogWindowFullScreen.create()
                .showWindow(context, R.layout.ppw_project_stage, new DialogWindowFullScreen.DialogListener() {
                    @Override
                    public void listenerCallBack(View view, final Dialog dialog) {
                        LinearLayout outside = (LinearLayout) view.findViewById(R.id.id_ln_outside);
                        // Tapping the outer container closes the sheet without any callback, just
                        // like the cancel row.
                        outside.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        //完成
                        LinearLayout ln_complete = (LinearLayout) view.findViewById(R.id.id_ln_complete_stage);
                        //删除
                        LinearLayout ln_delete = (LinearLayout) view.findViewById(R.id.id_ln_delete_stage);
                        //取消
                        LinearLayout ln_dis = (LinearLayout) view.findViewById(R.id.id_ln_dis);
                        //重新开始
                        LinearLayout ln_restart = (LinearLayout) view.findViewById(R.id.id_ln_restart_stage);


                        // The mode comes from stored preferences, not from the parameters, so
                        // putProjectEnterStage must have been called for this project first. In
                        // new-project mode both complete and restart are hidden whatever the flags
                        // say.
                        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_NEW) {
                            ln_complete.setVisibility(View.GONE);
                            ln_restart.setVisibility(View.GONE);
                        } else {
                            // isNewStage is checked before isStageComplete, so a just-added stage
                            // also hides restart, even if it is marked complete.
                            if (isNewStage) {
                                //如果阶段是 刚添加的 阶段 就不能进行 完成操作
                                ln_complete.setVisibility(View.GONE);
                                ln_restart.setVisibility(View.GONE);
                            } else {
                                // Exactly one of complete and restart is shown here. For example,
                                // isNewStage false with isStageComplete true shows restart only,
                                // while isStageComplete false shows complete only.
                                if (isStageComplete) {
                                    ln_complete.setVisibility(View.GONE);
                                    ln_restart.setVisibility(View.VISIBLE);
                                } else {
                                    ln_complete.setVisibility(View.VISIBLE);
                                    ln_restart.setVisibility(View.GONE);
                                }
                            }
                        }

                        ln_restart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismissing first means the callback runs after the sheet has
                                // been asked to close.
                                dialog.dismiss();
                                callBack.reStartStage();
                            }
                        });

                        ln_complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                callBack.completeStage();
                            }
                        });

                        ln_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                callBack.deleteStage();
                            }
                        });


                        ln_dis.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }


    /**
     * Receives the three stage actions. There is no cancel callback, so a dismissed sheet reports
     * nothing.
     */
    public interface CallBackListener {
        void reStartStage();

        void completeStage();

        void deleteStage();
    }
}
