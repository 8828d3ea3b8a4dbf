/*
 * Draws one selectable contact row: the name, the company, a check mark colored blue when selected
 * and gray otherwise, and an avatar. The avatar is either the contact's image loaded from a file
 * address, or a bordered circle showing text from the name.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class AddProjectMemberAdapter extends BaseQuickAdapter<ContactsEntivity.DataBean, BaseViewHolder> {

    public AddProjectMemberAdapter(int layoutResId, @Nullable List<ContactsEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsEntivity.DataBean item) {

        helper.addOnClickListener(R.id.id_ln_select);
        TextView tv_name = helper.getView(R.id.id_name);
        TextView tv_company = helper.getView(R.id.id_company);


        String realname = item.getRealname();
        tv_name.setText(realname);
        tv_company.setText(item.getCompany());
        IconTextView checkBox = helper.getView(R.id.id_select_person);
        // Color is the only selection cue, so the row must be rebound after the flag changes for
        // the check mark to update.
        if (item.isSelect()) {
            checkBox.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        } else {
            checkBox.setTextColor(Color.GRAY);
        }
        SuperTextView tv_head = helper.getView(R.id.id_spv_head);

        String headimage = item.getHeadimage();
        String fileUrlPrefix = "https://files.example/app/file/";

        // Both branches set the stroke, the text and the image, because a recycled row may carry
        // the other state.
        if (TextUtils.isEmpty(headimage)) {
            tv_head.setStrokeWidth(2);
            tv_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            //没有头像时显示名字的后两个字
            if (realname != null && realname.length() > 2) {
                // For example, a three-character name shows its last two characters; a name of two
                // or fewer characters falls to the else branch and is shown whole.
                tv_head.setText(realname.substring(realname.length() - 2));
            } else {
                tv_head.setText(realname);
            }
            tv_head.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        } else {
            tv_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
            tv_head.setText("");
            tv_head.setStrokeWidth(0f);
            // headimage is appended to the fixed file prefix to form the image address.
            tv_head.setUrlImage(fileUrlPrefix + headimage);

        }


    }
}
