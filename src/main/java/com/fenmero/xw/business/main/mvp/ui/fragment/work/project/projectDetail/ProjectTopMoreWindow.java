/*
 * Shows a popup of project actions anchored to a view and passes taps on them to a
 * CallbackListener. showWindow stores the completion flag and sizes the popup. In the popup's
 * setup callback, it shows either the complete entry or the restart entry depending on that flag,
 * and it always hides the delete entry. Each tap dismisses the popup before the listener is
 * called.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;

/**
 * @describe 项目右上角点击弹出的窗口,需要回调方法
 */

public class ProjectTopMoreWindow {

    /**
     * Read inside setUplistener to choose between the complete and restart entries. It is
     * overwritten on each showWindow call.
     */
    private boolean mIsProjectComplete;

    public static ProjectTopMoreWindow create() {
        return new ProjectTopMoreWindow();
    }


    public void showWindow(Context context,boolean IsProjectComplete, View view,final CallbackListener listener) {
        this.mIsProjectComplete = IsProjectComplete;

        // The popup is a third of the screen wide, and its vertical offset clears the status bar
        // plus the anchor's height. For example, a 1080-wide screen, a 72 status bar and a
        // 144-high anchor give a width of 360 and a y of 216.
        int x =   ScreenUtils.getScreenWidth()/3;
        int y =  BarUtils.getStatusBarHeight()+view.getHeight();

        // Anchored to the view with gravity RIGHT|TOP and a horizontal offset of 10. The height
        // wraps the content of ppw_project_more_stage.
        popupwindowUtil.create().showPPw(context, R.layout.ppw_project_more_stage,
                x, ViewGroup.LayoutParams.WRAP_CONTENT, view,
                Gravity.RIGHT | Gravity.TOP, 10, y, new popupwindowUtil.ClickListener() {
                    @Override
                    public void setUplistener(final popupwindowUtil.PopBuilder builder) {

                        LinearLayout completeStage = (LinearLayout) builder.getView(R.id.id_complete_stage);
                        LinearLayout deleteStage = (LinearLayout) builder.getView(R.id.id_delete_stage);
                        LinearLayout restartStage = (LinearLayout) builder.getView(R.id.id_restart_stage);

                        //按项目是否完成切换两个控件的显示
                        if (mIsProjectComplete) {
                            completeStage.setVisibility(View.GONE);
                            restartStage.setVisibility(View.VISIBLE);
                        } else {
                            completeStage.setVisibility(View.VISIBLE);
                            restartStage.setVisibility(View.GONE);
                        }

                        //topView中"重新开启项目",点击回调给接口
                        restartStage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The popup is closed before the listener acts on the restart.
                                builder.dismiss();
                                listener.reStartProject();
                            }
                        });

                        //topView中"完成项目",点击回调给接口
                        completeStage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                builder.dismiss();
                                listener.completeProject();
                            }
                        });

                        // The delete entry stays hidden, and its handler only dismisses the popup
                        // without calling the listener.
                        deleteStage.setVisibility(View.GONE);
                        deleteStage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                builder.dismiss();
                            }
                        });
                    }

                });
    }

    /**
     * Implemented by whoever opens the popup. completeProject and reStartProject are called from
     * the entries above.
     */
    public interface CallbackListener {
        void completeProject();

        void deleteProject();

        void reStartProject();
    }

}
