/*
 * Binds one stage row inside a project row: a bracketed stage name indented 15dp, a marker shown
 * only for host stages, and the stage's client names joined into one line. The check area of the
 * item layout is hidden on every bind, so it never shows in this list.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectproject;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectListEntivity;

import java.util.List;

public class SelectProjectStageAdapter extends BaseQuickAdapter<ProjectListEntivity.DataBean.StagesBean, BaseViewHolder> {


    public SelectProjectStageAdapter(int layoutResId, @Nullable List<ProjectListEntivity.DataBean.StagesBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProjectListEntivity.DataBean.StagesBean item) {
        TextView mTv_stageName = helper.getView(R.id.id_tv_stage);

        LinearLayout mLn_check = helper.getView(R.id.id_ln_check);
        mLn_check.setVisibility(View.GONE);

        mTv_stageName.setPadding(SizeUtils.dp2px(15), 0, 0, 0);
        mTv_stageName.setText("["+item.getStagename()+"]");

        TextView tv_clients = helper.getView(R.id.id_tv_stage_names);
        ImageView img_must = helper.getView(R.id.id_img_must);
        // Visibility is set in both branches, so a recycled row does not keep the marker from an
        // earlier stage.
        if (item.isHost()) {
            img_must.setVisibility(View.VISIBLE);
        }else {
            img_must.setVisibility(View.GONE);
        }
        List<String> listClient = item.getClients();
        StringBuilder sb = new StringBuilder();
        // Puts the separator "、" after every name but the last. So [x, y, z] gives "x、y、z", a
        // single name gives just that name, and an empty list gives an empty line.
        for (int i = 0; i < listClient.size(); i++) {
            if (i == listClient.size() - 1) {
                sb.append(listClient.get(i));
            }else {
                sb.append(listClient.get(i) + "、");
            }

        }

        tv_clients.setText(sb.toString());



    }
}
