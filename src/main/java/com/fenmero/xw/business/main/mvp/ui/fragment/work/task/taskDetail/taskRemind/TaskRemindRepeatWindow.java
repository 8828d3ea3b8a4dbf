/*
 * Shows a full-screen popup for choosing how a reminder repeats. showWindow opens the popup, and
 * its setup callback starts initData. initData posts to the task/repeattype endpoint, marks the
 * options whose repeat type equals the caller's default, and hands the list to initRv. initRv
 * fills the popup's list, and tapping an option closes the popup, leaves that option as the only
 * selection, and reports its repeat type and name through WindowListenner. Each create call
 * returns a fresh instance, and the callbacks capture all popup state.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskRemind;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.remind.ReatRequestEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.net.callback.IError;
import com.fenmero.xw.core.net.callback.ISuccess;
import com.fenmero.xw.core.utils.ppw.popupwindowUtil;

/**
 * DES:重复模式的popupwindow
 */

public class TaskRemindRepeatWindow {
    public static TaskRemindRepeatWindow create() {
        return new TaskRemindRepeatWindow();
    }

    /**
     * The popup is sized to the full screen and centred on view. defaultRepeattype is the type to
     * preselect; if no option has it, nothing starts checked.
     */
    public void showWindow(BaseDelegate baseDelegate, View view,WindowListenner windowListenner,int defaultRepeattype) {
        popupwindowUtil.create()
                .showPPw(baseDelegate.getContext(), R.layout.ppw_task_remind_repeat,
                        ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(),
                        view,Gravity.CENTER,0,0, false, new popupwindowUtil.ClickListener() {
                            @Override
                            public void setUplistener(final popupwindowUtil.PopBuilder popBuilder) {
                                // Loading starts inside the setup callback, where popBuilder
                                // already holds the popup's views, so the list can be found before
                                // the response arrives.
                                initData(popBuilder,windowListenner,defaultRepeattype);
                            // The back area only dismisses, so the listener is not called and the
                            // caller keeps its earlier choice.
                            LinearLayout back = popBuilder.getView(R.id.id_back);
                                back.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popBuilder.dismiss();
                                    }
                                });
                            }
                        });
    }

    /**
     * 加载数据
     */
    private void initData(final popupwindowUtil.PopBuilder popBuilder, final WindowListenner windowListenner, final int defaultRepeattype) {
//        弹窗popupwindow中的RecyclerView
        final RecyclerView recyclerView = popBuilder.getView(R.id.id_rv_task_repeat);
        // The request carries no parameters, and the options list is built only from a successful
        // response.
        RestClient.builder()
                .url("task/repeattype")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ReatRequestEntivity remindRequestEntivity = JSON.parseObject(response, ReatRequestEntivity.class);
                            // A null parse result leaves the popup's list unbound.
                            if (remindRequestEntivity!=null){
                                //                        初始化已经选中的项目
                                for (ReatRequestEntivity.DataBean data : remindRequestEntivity.getData()) {
                                    // Every option with a matching type is marked. For example,
                                    // with a default of 1 and options typed 0, 1 and 2, only the
                                    // type-1 row starts blue.
                                    if (data.getRepeattype()==defaultRepeattype){
                                        data.setSelect(true);
                                    }
                                }
                                initRv(popBuilder,remindRequestEntivity, recyclerView,windowListenner);
                            }
                        } catch (Exception e) {
                            // A parse or binding exception is printed, and the popup stays open
                            // with no options.
                            e.printStackTrace();
                        }
                    }
                })
                .error(new IError() {
                    // A failed request leaves the popup open with an empty list and tells the
                    // caller nothing.
                    @Override
                    public void onError(int code, String msg) {
                    }
                })
                .build()
                .post();
    }

    private void initRv(final popupwindowUtil.PopBuilder popBuilder, final ReatRequestEntivity remindRequestEntivity, final RecyclerView recyclerView, final WindowListenner windowListenner) {
//        弹窗popupwindow中的RecyclerViewAdapter
        final TaskRemindRepeatAdapter repeatAdapte = new TaskRemindRepeatAdapter(R.layout.item_task_remind_repeat, remindRequestEntivity.getData());
        recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(repeatAdapte);
        recyclerView.setAnimation(null);
        repeatAdapte.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                         @Override
                                         public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                             // Tapping the option that is already selected just
                                             // closes the popup, but the callback below still
                                             // fires with the same values.
                                             if (repeatAdapte.getData().get(position).isSelect()){
                                                 popBuilder.dismiss();
                                             }else {
                                                 popBuilder.dismiss();
                                                 // All flags are cleared before the tapped one is
                                                 // set, so exactly one stays selected. For example,
                                                 // with options 0, 1 and 2 and option 1 selected,
                                                 // tapping 2 leaves only 2 selected.
                                                 for (ReatRequestEntivity.DataBean data : repeatAdapte.getData()) {
                                                     data.setSelect(false);
                                                 }

                                                 repeatAdapte.getData().get(position).setSelect(true);
                                             }
                                             // Runs for both branches after dismissal and passes
                                             // the tapped option's type and display name.
                                             windowListenner.callBack(repeatAdapte.getData().get(position).getRepeattype(),repeatAdapte.getData().get(position).getRecname());
                                         }
                                     });
    }

    /**
     * Implemented by the caller of showWindow to receive the chosen repeat type and its display
     * name.
     */
    public interface WindowListenner{
        void callBack(int repeatType,String recName);
    }
}
