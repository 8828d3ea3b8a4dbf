/*
 * Opens a bottom dialog for editing the contacts stored under one fieldname in a list of
 * MsgDetailEntivity items. initRv copies that entry's item data into new ProjectFullcourtEntivity
 * objects, so edits stay in the dialog until save. The add button appends a blank row, and each
 * row's delete button removes it. Save dismisses the dialog and drops rows with an empty name. For
 * every matching entry it then writes back the rows, a joined content string and the first row's
 * name and phone, and calls update on the callback. Back dismisses without writing anything.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.heyiting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.MsgDetailEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectFullcourtEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.itemClick.ItemClickCallBack;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;

import java.util.ArrayList;
import java.util.List;

public class AddHeyiTingWindow {

    /**
     * Owning delegate, used for the context, for the activity whose keyboard changes are observed,
     * and for ImmersionBar teardown; each showDialog call replaces it.
     */
    private BaseDelegate FRAGMENT;
    /**
     * Adapter for the current dialog; every initRv call replaces it, and the add and save handlers
     * read it.
     */
    private HeYiTingAdapter heYiTingAdapter;
    /**
     * Fresh copies of the matching entry's contacts, given to the adapter as its data, so typing
     * and deleting affect these copies and not the objects in the source item data until save.
     */
    private List<ProjectFullcourtEntivity> entivityList;
    private ItemClickCallBack itemClickCallBack;

    public AddHeyiTingWindow() {

    }

    public static AddHeyiTingWindow create() {
        return new AddHeyiTingWindow();
    }

    public void showWindow(BaseDelegate delegate,
                           List<MsgDetailEntivity> msgDetailEntivityList,
                           View view,
                           String fieldname,
                           String title,
                           ItemClickCallBack callBack) {
         showDialog(delegate,msgDetailEntivityList,view,fieldname,title);
         // Stored after the dialog is shown; only the save handler reads it, and that runs on a
         // later tap, by which time it is set.
         itemClickCallBack = callBack;
    }

    private void showDialog(BaseDelegate delegate,
                            List<MsgDetailEntivity> msgDetailEntivityList,
                            View view,
                            String fieldname,
                            String title) {


        FRAGMENT = delegate;
        // Inflated with a null parent, so the width, height and gravity set on the dialog window
        // below decide its size.
        View dialogView = LayoutInflater.from(FRAGMENT.getContext()).inflate(R.layout.ppw_work_project_add_heyiting, null);
        Dialog dialog = new Dialog(FRAGMENT.getContext(),R.style.DialogTheme);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        Window window=dialog.getWindow();
        WindowManager.LayoutParams lp=window.getAttributes();
        // ADJUST_PAN shifts the dialog window when the keyboard opens instead of resizing it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Height is the screen height minus the navigation bar and status bar heights. For
        // example, a 1920 px screen with a 126 px navigation bar and a 63 px status bar gives 1731
        // px; width is the full screen width, anchored to the bottom.
        lp.height = screenHeight - BarUtils.getNavBarHeight() - BarUtils.getStatusBarHeight();
        lp.width=screenWidth;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        dialog.create();
        dialog.show();
        RecyclerView recyclerView = dialogView.findViewById(R.id.id_add_person_rv);
        LinearLayout btn_add = dialogView.findViewById(R.id.id_btn_add_person);
        LinearLayout btn_back = dialogView.findViewById(R.id.id_back);
        TextView titles = dialogView.findViewById(R.id.id_titles);
        LinearLayout btn_save = dialogView.findViewById(R.id.id_btn_save);

        // Hides the save button while the delegate's activity reports a keyboard height above 0,
        // and shows it again when the height drops to 0.
        KeyboardUtils.registerSoftInputChangedListener(FRAGMENT.getProxyActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (height > 0) {
                    btn_save.setVisibility(View.GONE);
                }else {
                    btn_save.setVisibility(View.VISIBLE);
                }
            }
        });

        titles.setText(title);
        initRv(recyclerView,msgDetailEntivityList,fieldname);

        // Touching the list hides the keyboard; returning false still lets the list handle the
        // touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(dialogView);
                return false;
            }
        });

        // Back tears down the ImmersionBar bound to this dialog, hides the keyboard and dismisses,
        // leaving the source entries untouched.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImmersionBar.with(FRAGMENT.getProxyActivity(),dialog)
                        .destroy();
                KeyboardUtils.hideSoftInput(view);
                dialog.dismiss();
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rectype = fieldname.equals("fullcourt") ? "0" : "0";
                String rectype1 = fieldname.equals("clerk") ? "1" : rectype;
                // A new row gets rectype 1 when fieldname is clerk and 0 otherwise, with an empty
                // name and phone; save drops it if the name is still empty.
                heYiTingAdapter.addData(new ProjectFullcourtEntivity()
                        .setRectype(rectype1)
                        .setName("")
                        .setPhone(""));
            }
        });

        // Hides the keyboard, tears down ImmersionBar and dismisses first, then writes the working
        // rows into each entry whose fieldname matches.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(view);
                ImmersionBar.with(FRAGMENT.getProxyActivity(),dialog)
                        .destroy();
                dialog.dismiss();
                for (int i = 0; i < msgDetailEntivityList.size(); i++) {
                    if (msgDetailEntivityList.get(i).getFieldname().equals(fieldname)) {
                        // Walks from the end so that removing index j does not shift rows not yet
                        // checked; rows with a null or empty name are removed from the adapter's
                        // data list.
                        for (int j =  heYiTingAdapter.getData().size() - 1 ; j >= 0 ; j --) {
                            if (heYiTingAdapter.getData().get(j).getName() == null || heYiTingAdapter.getData().get(j).getName().equals("")) {
                                heYiTingAdapter.getData().remove(j);
                            }
                        }
                        if (!heYiTingAdapter.getData().isEmpty()) {
                            // The entry now holds the adapter's own data list, not a copy.
                            msgDetailEntivityList.get(i).setItemDatas(heYiTingAdapter.getData());
                            // 设置已有合议庭的字段
                            StringBuilder stringBuilder = new StringBuilder();
                            for (int j = 0; j < heYiTingAdapter.getData().size(); j++) {
                                ProjectFullcourtEntivity projectFullcourtEntivity = heYiTingAdapter.getData().get(j);
                                // With one row the content is name, tab, phone; with more, every
                                // row, including the last, ends in a newline. Example: rows A/111
                                // and B with a null phone give "A\t111\nB\t\n".
                                if (heYiTingAdapter.getData().size() == 1) {
                                    stringBuilder.append(projectFullcourtEntivity
                                            .getName() + "\t" + (projectFullcourtEntivity.getPhone() == null ? "" : projectFullcourtEntivity.getPhone()));
                                } else {
                                    stringBuilder.append(projectFullcourtEntivity
                                            .getName() + "\t" + (projectFullcourtEntivity.getPhone() == null ? "" : projectFullcourtEntivity.getPhone()) + "\n");
                                }
                            }
                            msgDetailEntivityList.get(i).setContent(stringBuilder.toString());
                            // phoneNum and personName come from the first remaining row, and a
                            // null phone is stored as an empty string.
                            msgDetailEntivityList.get(i).setPhoneNum(heYiTingAdapter.getData().get(0).getPhone() == null ? "": heYiTingAdapter.getData().get(0).getPhone());
                            msgDetailEntivityList.get(i).setPersonName(heYiTingAdapter.getData().get(0).getName());
                            itemClickCallBack.update();
                        }else  {
                            ((List) msgDetailEntivityList.get(i).getItemDatas()).clear();
                            msgDetailEntivityList.get(i).setContent("");
                            itemClickCallBack.update();
                        }
                    }
                }

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

    }

    /**
     * Collects copies, in list order, of the contacts in every entry whose fieldname matches,
     * keeping rectype, phone and name, then builds a fresh adapter on them with a vertical list. A
     * fieldname with no match gives an empty list.
     */
    private void initRv(RecyclerView recyclerView, List<MsgDetailEntivity> msgDetailEntivityList, String fieldname) {
        entivityList = new ArrayList<>();
        for (int i = 0; i < msgDetailEntivityList.size(); i++) {
            if (msgDetailEntivityList.get(i).getFieldname().equals(fieldname)) {
                    // getItemDatas is cast through a raw List, so every element must be a
                    // ProjectFullcourtEntivity; any other element type throws ClassCastException
                    // in the loop below.
                    List<ProjectFullcourtEntivity> itemDatas = (List<ProjectFullcourtEntivity>) (List) msgDetailEntivityList.get(i).getItemDatas();
                    for (ProjectFullcourtEntivity projectFullcourtEntivity : itemDatas) {
                        entivityList
                                .add(new ProjectFullcourtEntivity()
                                        .setRectype(projectFullcourtEntivity.getRectype())
                                        .setPhone(projectFullcourtEntivity.getPhone())
                                        .setName(projectFullcourtEntivity.getName()));
                    }
                }
        }
        heYiTingAdapter = new HeYiTingAdapter(R.layout.item_ppw_add_heyiting,entivityList);
        recyclerView.setLayoutManager(new LinearLayoutManager(LarkConfig.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(heYiTingAdapter);
        recyclerView.setAnimation(null);
        // The delete button clicks registered in HeYiTingAdapter arrive here, and the tapped row
        // is removed from the working list.
        heYiTingAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()  == R.id.id_btn_delete) {
                    heYiTingAdapter.remove(position);
                }
            }
        });
    }
}
