/*
 * Renders one selectable contact row for the add-person list: the name, the company, and a
 * selection mark. The mark is blue when the item's select flag is true and grey otherwise. The
 * avatar shows a remote image when a head image key is present. Without one, it shows the last two
 * characters of the real name on a black-outlined circle.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskPerson;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.ContactsEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class TaskAddPersonAdapter extends BaseQuickAdapter<ContactsEntivity.DataBean, BaseViewHolder> {
    public TaskAddPersonAdapter(int layoutResId, @Nullable List<ContactsEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsEntivity.DataBean item) {
        // Registers the select area for child-click callbacks, separate from the whole-row item
        // click.
        helper.addOnClickListener(R.id.id_ln_select);
        TextView name = helper.getView(R.id.id_name);
        TextView company = helper.getView(R.id.id_company);

        String realname = item.getRealname();
        name.setText(realname);
        company.setText(item.getCompany());
        IconTextView select = helper.getView(R.id.id_select_person);

        if (item.isSelect()) {
            select.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        } else {
            select.setTextColor(0xff888888);
        }

        SuperTextView head = helper.getView(R.id.id_spv_head);
        String headimage = item.getHeadimage();

        // Both branches set the stroke colour, stroke width and text, so a recycled avatar never
        // keeps another contact's state. An empty string counts the same as no image.
        if (headimage != null && !headimage.equals("")) {
            head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
            head.setText("");
            head.setStrokeWidth(0f);
            head.setUrlImage("https://api.server.example/file/" + headimage);
        } else {
            head.setStrokeWidth(2f);
            head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            // Keeps the last two characters: a four-character name "abcd" shows "cd". Names of one
            // or two characters are shown whole.
            if (realname.length() > 2) {
                head.setText(realname.substring(realname.length() - 2));
            } else {
                head.setText(realname);
            }
            head.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        }
    }
}
