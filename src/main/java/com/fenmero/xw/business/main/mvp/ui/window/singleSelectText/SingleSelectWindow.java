/*
 * Shows a bottom popup where the user picks exactly one text option and confirms it, returning
 * that option's id and content. showWinodw shows the popup, sets the titles and buttons, and puts
 * an adapter over the caller's list. Each tap clears every entity's flag and sets the tapped one,
 * and confirm reads the first flagged entity. Leaving goes through a confirmation dialog, from
 * both the layout's back button and the system back key, while touches outside the popup do
 * nothing. It reuses the multiple-select layout, so both popups look up the same view ids.
 */
package com.fenmero.xw.business.main.mvp.ui.window.singleSelectText;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SingleSelectWindow extends BasePopupWindow {
    private SingleSelectTextAdapter textAdapter;

    private SingleSelectWindow(Context context, int width, int hight) {
        super(context, width, hight);
    }

    public static SingleSelectWindow create(Context context, int width, int height) {
        return new SingleSelectWindow(context, width, height);
    }

    /**
     * Fills the screen width and the screen height minus 80 dp.
     */
    public static SingleSelectWindow create(Context context) {
        int width = ScreenUtils.getScreenWidth();
        int hight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(80);

        return new SingleSelectWindow(context, width, hight);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.window_multip_select_text);
    }

    public void showWinodw(List<SingleSelectTextEntivity> data,
                           final String title,
                           String rightTitle,
                           final SingleCallBackListener backListener) {

        setPopupGravity(Gravity.BOTTOM);
        setBackPressEnable(true);
        // With back handling on and outside dismissal off, the popup closes only through confirm
        // or the confirmation dialog.
        setOutSideDismiss(false);
        showPopupWindow();

        LinearLayout id_back = (LinearLayout) findViewById(R.id.id_back);
        LinearLayout id_comfit = (LinearLayout) findViewById(R.id.id_comfit);
        TextView id_tv_title = (TextView) findViewById(R.id.id_tv_title);
        TextView id_tv_title_right = (TextView) findViewById(R.id.id_tv_title_right);
        RecyclerView id_rlv = (RecyclerView) findViewById(R.id.id_rlv);

        id_tv_title.setText(title);
        id_tv_title_right.setText(rightTitle);

        id_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });

        id_comfit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirming with no option flagged shows a toast and keeps the popup open.
                if (hasSelect() == false) {
                    ToastUtils.showShort("请先选择");
                    return;
                }

                // Stops at the first flagged entity in list order, so if the caller passed several
                // preselected options, only the first is reported. A null listener still lets the
                // popup close.
                for (SingleSelectTextEntivity entivity : textAdapter.getData()) {
                    if (entivity.isSelect()) {
                        if (backListener != null) {
                            backListener.select(entivity.getId(), entivity.getContent());
                        }
                        break;
                    }
                }

                dismiss();
            }
        });

        textAdapter = new SingleSelectTextAdapter(R.layout.item_rv_select_text, data);
        id_rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        id_rlv.setAdapter(textAdapter);

        textAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Clears every flag before setting the tapped one, which keeps at most one option
                // selected. notifyDataSetChanged then redraws all rows, because the previously
                // selected row, wherever it is, also changed.
                for (SingleSelectTextEntivity entivity : textAdapter.getData()) {
                    entivity.setSelect(false);
                }
                textAdapter.getData().get(position).setSelect(true);
                textAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so the popup stays open until the user answers the
        // dialog; positive dismisses it and cancel leaves it as it is.
        showBackDialog();

        return true;
    }

    private void showBackDialog() {
        TipsDialog.create(getContext())
                .showDiaglog("是否退出当前选择页面?", new TipsDialog.CallBackListener() {
                    @Override
                    public void positive() {
                        dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Returns true when any entity is flagged; it scans the whole list without stopping early.
     */
    private boolean hasSelect() {
        boolean flag = false;
        for (SingleSelectTextEntivity entivity : textAdapter.getData()) {
            if (entivity.isSelect()) {
                flag = true;
            }
        }

        return flag;
    }

    public interface SingleCallBackListener {
        void select(String id, String content);
    }
}
