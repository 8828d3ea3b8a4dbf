/*
 * Shows a small popup menu, anchored to a view, with task actions: complete, restart, delete and
 * share. The task status decides whether complete or restart is offered, and the chosen action is
 * passed back through TaskCallBack. The delete path reads the host and manager flags stored by
 * TaskEditorTable and asks for confirmation. It then posts the task id to "task/delete" and
 * reports success through deleteCallBack. Nothing is kept between calls, so each showWindow call
 * builds its own popup and request body.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskBaseRequest;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskPost;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;

public class NewTaskMoreWindow {

    /**
     * Holds no fields, so a fresh instance per call behaves the same as a shared one.
     */
    public static  NewTaskMoreWindow create(){

        return new NewTaskMoreWindow();
    }

    /**
     * status selects the menu entries: 1 offers complete, 2 offers restart, and any other value
     * leaves both entries as the layout declares them.
     */
    public void showWindow(Context context, View view, String taskId, int status,TaskCallBack taskCallBack){


        // The width is one third of the screen width, so a 1080 px wide screen gives a 360 px
        // menu. The height is -2, Android's WRAP_CONTENT. The offsets passed are 10 and the anchor
        // height plus the status bar height.
        popupwindowUtil.create().showPPw(context, R.layout.ppw_new_task_more, ScreenUtils.getScreenWidth() / 3, -2, view,
                Gravity.TOP | Gravity.RIGHT, 10, view.getHeight()+ BarUtils.getStatusBarHeight(), new popupwindowUtil.ClickListener() {
                    @Override
                    public void setUplistener(popupwindowUtil.PopBuilder builder) {

                        LinearLayout id_ln_complete_task = (LinearLayout) builder.getView(R.id.id_ln_complete_task);
                        LinearLayout ln_restart_task = (LinearLayout) builder.getView(R.id.ln_restart_task);
                        LinearLayout ln_delete_task = (LinearLayout) builder.getView(R.id.ln_delete_task);
                        LinearLayout ln_share_task = (LinearLayout) builder.getView(R.id.ln_share_task);



                        // The delete request body holds only the task id; it is serialised once
                        // here, when the popup is set up, and reused by the confirm button below.
                        TaskPost  taskPost = new TaskPost();
                        taskPost.setTaskid(taskId);
                        String pr =  JSON.toJSONString(taskPost);

                        // Only one of complete and restart is visible at a time, so a task in
                        // progress cannot be restarted from here and a finished one cannot be
                        // completed again.
                        if (status == 1){
                            ln_restart_task.setVisibility(View.GONE);
                            id_ln_complete_task.setVisibility(View.VISIBLE);
                        }else if(status == 2){
                            ln_restart_task.setVisibility(View.VISIBLE);
                            id_ln_complete_task.setVisibility(View.GONE);
                        }

                        id_ln_complete_task.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each entry dismisses the popup before calling back, so the
                                // callback can open other UI without the menu staying on top.
                                builder.dismiss();

                                // The null check lets a caller open the menu without a listener
                                // and still tap complete.
                                if (taskCallBack != null)taskCallBack.completeCallBack();
                            }
                        });

                        ln_restart_task.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                builder.dismiss();
                                taskCallBack.restartCallBack();
                            }
                        });

                        ln_delete_task.setVisibility(View.GONE);
                        ln_delete_task.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               //删除任务
                                boolean host = TaskEditorTable.create().getTaskHost();
                                boolean manager = TaskEditorTable.create().getTaskManager();

                               // TaskEditorTable returns true for both flags when nothing has been
                               // stored, so a task with no saved roles passes this check and
                               // reaches the confirm dialog.
                               if (!host&&!manager){
                                   Toast.makeText(context,"权限不足",Toast.LENGTH_SHORT).show();
                               }else {
                                   AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                   dialogBuilder.setTitle("提示")
                                           .setMessage("是否删除任务")
                                           .setIcon(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.pic_tip_32px))
                                           .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                               @Override
                                               public void onClick(DialogInterface dialog, int which) {
                                                   dialog.dismiss();

                                                   // The request runs only after the user confirms. The
                                                   // body is the task-id JSON built above, sent raw.
                                                   RestClient.builder()
                                                           .raw(pr)
                                                           .url("task/delete")
                                                           .success(new ISuccess() {
                                                               @Override
                                                               public void onSuccess(String response) {

                                                                   LogUtils.d(response);
                                                                   TaskBaseRequest taskBaseRequest = JSON.parseObject(response,TaskBaseRequest.class);
                                                                   // A reply that fails to parse into a
                                                                   // TaskBaseRequest, or that has a success value other
                                                                   // than 1, shows the server-error toast and leaves
                                                                   // the popup and the callback untouched.
                                                                   if (taskBaseRequest!= null && taskBaseRequest.getSuccess()==1){
                                                                       builder.dismiss();
                                                                       Toast.makeText(context,"删除任务成功",Toast.LENGTH_SHORT).show();
                                                                       taskCallBack.deleteCallBack();
                                                                   }else {

                                                                       Toast.makeText(context,"请求服务器错误",Toast.LENGTH_SHORT).show();
                                                                   }
                                                               }
                                                           })
                                                           .build()
                                                           .post();

                                               }
                                           }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           dialog.dismiss();
                                       }
                                   });

                                   // The dialog uses the caller's context, which must be one that
                                   // can show dialogs.
                                   AlertDialog alertDialog = dialogBuilder.create();
                                   alertDialog.show();
                               }

                            }
                        });

                        ln_share_task.setVisibility(View.GONE);
                        ln_share_task.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //分享任务
                            }
                        });

                    }
                });

    }


    /**
     * Calls from the menu back to its owner; this class fires completeCallBack, restartCallBack,
     * and deleteCallBack after a confirmed, successful delete.
     */
    public interface TaskCallBack {
        //完成任务的回调
        void completeCallBack();

        //重新开始任务的回调
        void restartCallBack();

        //删除任务的回调
        void deleteCallBack();

    }

}
