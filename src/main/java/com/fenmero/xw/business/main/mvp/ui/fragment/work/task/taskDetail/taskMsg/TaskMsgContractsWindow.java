/*
 * Opens a near-full-screen dialog for editing a task's contact list and passes the result back
 * through ContractsListener when the save button is pressed. showWindow copies the given beans
 * into a new list, so adding and removing rows changes only the copy. The bean objects themselves
 * are shared with the caller, and the adapter writes edits into them. Save drops every row whose
 * name or phone is null or empty before calling back; the back button just closes the dialog with
 * no callback.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsg;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.ui.recycleView.line.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class TaskMsgContractsWindow {

    /**
     * The working list, which is also the adapter's backing list, so the adapter's add and remove
     * calls change it.
     */
    private List<TaskNewEntivity.InfoBean.ContactsBean> mContactsBeans;
    private ContractsListener contractsListenerer;

    public static TaskMsgContractsWindow create() {
        return new TaskMsgContractsWindow();
    }

    public void showWindow(List<TaskNewEntivity.InfoBean.ContactsBean> beanList, BaseDelegate mDelegate, ContractsListener listener){
        contractsListenerer = listener;

        View view = LayoutInflater.from(mDelegate.getContext()).inflate(R.layout.ppw_task_msg_contracts, null);
        //2.得到dialog
        final Dialog dialog = new Dialog(mDelegate.getContext(), R.style.DialogTheme);
        //3.将布局设置给Dialog
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        //5.设置Dialog的宽高
        final Window dialogWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Pans the window so the focused field stays visible when the soft keyboard opens.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //获取屏幕的宽高
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        //设置dilog也表单所占的比例
        lp.height = screenHeight - (BarUtils.getNavBarHeight() + BarUtils.getStatusBarHeight());
        lp.width = (int) (screenWidth);
        //6.设置窗口出现的起始位置
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        dialog.show();

        LinearLayout back = view.findViewById(R.id.id_back);
        LinearLayout btnAddPerson = view.findViewById(R.id.id_btn_add_person);
        LinearLayout btnSaveContracts = view.findViewById(R.id.id_btn_save_contracts);

        RecyclerView recyclerView = view.findViewById(R.id.id_rv);

        // A fresh list filled from beanList, so the caller's list keeps its length whatever rows
        // are added or deleted here.
        mContactsBeans = new ArrayList<>();

        mContactsBeans.addAll(beanList);

        // An empty input still gets one blank row, so there is always a field to type into.
        if (mContactsBeans.isEmpty()) {
            mContactsBeans.add(new TaskNewEntivity.InfoBean.ContactsBean().setName("").setPhone("").setRecid(""));
        }
        TaskMsgContractsAdapter adapter = new TaskMsgContractsAdapter(R.layout.item_task_msg_contracts, mContactsBeans);
        recyclerView.setLayoutManager(new LinearLayoutManager(mDelegate.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, 20, mDelegate.getResources().getColor(R.color.white)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.id_btn_delete) {
                    // Removes the row from the adapter's data, which is mContactsBeans, and
                    // updates the list.
                    adapter.remove(position);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                dialog.dismiss();
            }
        });

        btnAddPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                // Appends a blank contact to the end of the adapter's data.
                adapter.addData(new TaskNewEntivity.InfoBean.ContactsBean().setName("").setRecid("").setPhone(""));
                adapter.notifyItemChanged(adapter.getData().size() - 1);
            }
        });


        btnSaveContracts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                // The dialog is closed before filtering; the filtering and the callback still run
                // on the same data.
                dialog.dismiss();

                if (!adapter.getData().isEmpty()) {

                    // Walks backwards so removing index i never shifts an index not yet checked;
                    // for example, with rows [filled, blank, blank], index 2 and then index 1 are
                    // removed.
                    for (int i = adapter.getData().size() - 1; i >= 0; i--) {
                        if (adapter.getData().get(i).getName() == null || adapter.getData().get(i).getPhone() == null || adapter.getData().get(i).getName().equals("") || adapter.getData().get(i).getPhone().equals("")) {
                            adapter.getData().remove(i);
                        }
                    }
                }
                // The listener is called without a null check, so showWindow needs a non-null one;
                // the list passed may be empty.
                contractsListenerer.callBack(adapter.getData());
            }
        });


    }


    public interface ContractsListener {
        void callBack(List<TaskNewEntivity.InfoBean.ContactsBean> list);
    }
}
