/*
 * Binds one contact search result into a row: the name always goes into the name text, and the
 * round head view shows either a remote image built from the contact's head image path or, when
 * there is none, a short piece of the name on a black-outlined circle. Clicks on the call area are
 * registered as child clicks, so the adapter's child-click listener receives them rather than the
 * row's item-click listener.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalSearchEntity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class GlobalContactsAdapter extends BaseQuickAdapter<GlobalSearchEntity.ContactsBean, BaseViewHolder> {
    public GlobalContactsAdapter(@Nullable List<GlobalSearchEntity.ContactsBean> data) {
        super(R.layout.item_global_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder h, GlobalSearchEntity.ContactsBean item) {
        SuperTextView img_head = h.getView(R.id.id_img_head);
        TextView tv_name = h.getView(R.id.id_name);
        h.addOnClickListener(R.id.id_ln_call);

        tv_name.setText(item.getRealname());

        String name = item.getRealname();
        // A null head image is turned into an empty string, so the branch below treats null and
        // empty alike as "no avatar".
        String head_uri = item.getHeadimage() == null ? "" : item.getHeadimage();
        if (head_uri == null || head_uri.equals("")) {
            // No avatar: show the last two characters of the name in a circle
            img_head.setStrokeWidth(2);
            img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            // Example: a four-character name keeps only its last two characters, while names of
            // one or two characters are shown whole.
            if (name.length() > 2) {
                name = name.substring(name.length() - 2);
            }
            img_head.setText(name);
            img_head.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        } else {
            String uri = "https://files.example/file/" + head_uri;
            // Text and stroke are reset here because the holder may be reused from a row that
            // showed the text fallback, whose name and black outline would otherwise stay.
            img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
            img_head.setText("");
            img_head.setStrokeWidth(0);
            img_head.setUrlImage(uri);
        }
    }
}
