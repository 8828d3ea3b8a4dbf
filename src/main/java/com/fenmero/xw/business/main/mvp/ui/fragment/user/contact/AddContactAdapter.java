/*
 * Binds each contact search result into a row showing the name, the phone number and an avatar. A
 * row whose item has an image name loads that image from the file server; a row without one draws
 * a circled text badge made from the name.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.contact;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class AddContactAdapter extends BaseQuickAdapter<ContactsEntivity.DataBean,BaseViewHolder>{

    public AddContactAdapter(int layoutResId, @Nullable List<ContactsEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsEntivity.DataBean item) {
        SuperTextView tvHeadImg = helper.getView(R.id.id_img_title);

        TextView name = helper.getView(R.id.id_name);

        TextView id_name_account = helper.getView(R.id.id_name_account);

        name.setText(item.getRealname());

        id_name_account.setText(item.getPhone());

        String realname = item.getRealname();

        String headImg = item.getHeadimage();

        // Null and empty both count as no image. Both branches set stroke, text and image because
        // rows are recycled, and a row reused from the other branch would otherwise keep its old
        // look.
        if(headImg==null||headImg.equals("")){
            tvHeadImg.setStrokeWidth(2);
            tvHeadImg.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            tvHeadImg.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
            // Without an avatar, show the last two characters of the name
            if(realname.length()>2){
                // For example, a five-character name keeps indexes 3 and 4. Names of two
                // characters or fewer are shown whole.
                realname  = realname.substring(realname.length()-2);
                tvHeadImg.setText(realname);
            }else{
                tvHeadImg.setText(realname);
            }
        }else{
            tvHeadImg.setStrokeWidth(0);
            tvHeadImg.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
            tvHeadImg.setText("");
            tvHeadImg.setUrlImage("https://api.contacts-host.example/app/file/" + headImg);
        }
    }
}
