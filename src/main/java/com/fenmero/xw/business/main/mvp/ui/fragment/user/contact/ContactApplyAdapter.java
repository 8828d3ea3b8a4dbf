/*
 * Binds each incoming contact request into a row with a round avatar, the name, the company and an
 * action label. Taps on the label's container go to the adapter's child click listener. Whether
 * the request is already accepted decides the label's text and color.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactApply;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.ui.picture.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ContactApplyAdapter  extends BaseQuickAdapter<ContactApply.DataBean,BaseViewHolder>{

    public ContactApplyAdapter(int layoutResId, @Nullable List<ContactApply.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactApply.DataBean item) {

        //头像
        ImageView headIv = helper.getView(R.id.id_img);

        // The same head picture shows while loading and when the load fails. CircleTransform crops
        // the result to a circle.
        Picasso.get()
                .load("https://api.contacts-host.example/app/file/" + item.getHeadimage())
                .placeholder(R.drawable.pic_img_head)
                .error(R.drawable.pic_img_head)
                .transform(new CircleTransform())
                .into(headIv);

        TextView nameTv = helper.getView(R.id.id_name);
        nameTv.setText(item.getRealname());

        TextView companyTv = helper.getView(R.id.id_company);
        companyTv.setText(item.getCompany());

        // Registers the container for child clicks, so the fragment can tell an accept tap from a
        // row tap.
        helper.addOnClickListener(R.id.id_ln_apply);

        TextView btnTv = helper.getView(R.id.id_tv_apply);

        // Accepted requests get a grey label saying added; pending ones get a blue label saying
        // pass.
        if(item.isApply()){
            btnTv.setText("已添加");
            btnTv.setTextColor(Color.GRAY);
        }else{
            btnTv.setText("通过");
            btnTv.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }


    }
}
