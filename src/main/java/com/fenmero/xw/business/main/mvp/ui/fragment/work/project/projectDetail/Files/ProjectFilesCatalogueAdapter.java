/*
 * Renders folder choices for the add-file dialog as a name plus a check icon, colored blue when
 * selected and gray otherwise. Selection lives in each DataBean; this adapter only reads it, so
 * code that toggles it must refresh the adapter.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class ProjectFilesCatalogueAdapter extends BaseQuickAdapter<FolderRequestEntivity.DataBean, BaseViewHolder> {

    public ProjectFilesCatalogueAdapter(int layoutResId, @Nullable List<FolderRequestEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderRequestEntivity.DataBean item) {
        TextView id_catalogue_name = helper.getView(R.id.id_catalogue_name);
        IconTextView id_catalogue_check = helper.getView(R.id.id_catalogue_check);

        // Both branches set a color so a reused row never keeps the previous folder's highlight.
        if (item.isSelect()) {
            id_catalogue_check.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        } else {
            id_catalogue_check.setTextColor(Color.GRAY);

        }
        id_catalogue_name.setText(item.getFoldername());
    }


}
