/*
 * Shows contact rows as plain text, with each name and phone, and sends phone taps to the item
 * child click listener. The phone text colour depends on the flag given at construction: blue when
 * the flag is false and black when it is true.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.heyiting;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectFullcourtEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class ProjectContractAdapter extends BaseQuickAdapter<ProjectFullcourtEntivity, BaseViewHolder> {

    /**
     * Set only in the constructor, so every row bound by one adapter uses the same colour.
     */
    private boolean mIsMsgEnableEdit;

    public ProjectContractAdapter(int layoutResId, @Nullable List<ProjectFullcourtEntivity> data,boolean isMsgEnableEdit) {
        super(layoutResId, data);
        mIsMsgEnableEdit = isMsgEnableEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectFullcourtEntivity item) {
        TextView tv_name = helper.getView(R.id.id_tv_contract_name);
        TextView tv_phone = helper.getView(R.id.id_tv_contract_phone);
        tv_name.setText(item.getName());
        tv_phone.setText(item.getPhone());
        // Registers the phone view so taps on it reach the adapter's item child click listener
        // with the row position.
        helper.addOnClickListener(R.id.id_tv_contract_phone);
        if (!mIsMsgEnableEdit) {
            tv_phone.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }else {
            tv_phone.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
        }
    }
}
