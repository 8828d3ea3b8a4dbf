/*
 * Renders each candidate member in the remark-share picker with a name, a selection mark and a
 * round avatar. The mark is tinted blue when isSelect() is true and gray otherwise. The selection
 * flag lives on the MembersBeanX items, so whoever toggles it must refresh the row for the color
 * to change. The id_ln_select child is also registered as a click target.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.person.MembersBeanX;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class RemarkShareAdapter extends BaseQuickAdapter<MembersBeanX, BaseViewHolder> {
    public RemarkShareAdapter(int layoutResId, @Nullable List<MembersBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MembersBeanX item) {
        helper.addOnClickListener(R.id.id_ln_select);

        TextView id_name = helper.getView(R.id.id_name);
        TextView id_company = helper.getView(R.id.id_company);
        String name = item.getName();
        id_name.setText(name);

        IconTextView id_select_person = helper.getView(R.id.id_select_person);
        if (item.isSelect()) {
            id_select_person.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        } else {
            id_select_person.setTextColor(Color.GRAY);
        }
        SuperTextView id_spv_head = helper.getView(R.id.id_spv_head);
        String headimage = item.getHeadimage();
        // Without an image name, the avatar becomes text on a black-outlined circle showing the
        // last two characters of the name. For example, a three-character name keeps its final
        // two, and a name of two or fewer characters is shown whole. With an image, the stroke and
        // text are cleared because a recycled view may still carry them from a text avatar.
        if (headimage == null || headimage.equals("")) {
            id_spv_head.setStrokeWidth(1f);
            id_spv_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            if (name.length() > 2) {
                id_spv_head.setText(name.substring(name.length() - 2));
            } else {
                id_spv_head.setText(name);
            }
            id_spv_head.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        } else {
            id_spv_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
            id_spv_head.setText("");
            id_spv_head.setStrokeWidth(0f);
            id_spv_head.setUrlImage("https://api.host.example/app/file/" + headimage);
        }
    }
}
