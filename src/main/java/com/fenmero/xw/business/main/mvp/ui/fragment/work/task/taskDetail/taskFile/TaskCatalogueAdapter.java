/*
 * Renders each folder returned by the folder request as a row with its name and a check icon. The
 * icon is blue when the item's isselect flag is set and gray otherwise. The adapter keeps no
 * selection state of its own; TaskAddFileWindow flips the flags and calls notifyDataSetChanged to
 * redraw the rows.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskFile;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskCatalogueRequest;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

/**
 * Describe: 文件夹
 */
@Deprecated
public class TaskCatalogueAdapter extends BaseQuickAdapter<TaskCatalogueRequest.DataBean, BaseViewHolder> {

    public TaskCatalogueAdapter(int layoutResId, @Nullable List<TaskCatalogueRequest.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCatalogueRequest.DataBean item) {
        TextView catalogueName = helper.getView(R.id.id_catalogue_name);
        IconTextView catalogueCheck = helper.getView(R.id.id_catalogue_check);
        // The color is set on both branches, so a recycled row never keeps the previous item's
        // blue check.
        if (item.isIsselect()) {
            catalogueCheck.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        } else {
            catalogueCheck.setTextColor(Color.GRAY);
        }
        catalogueName.setText(item.getFoldername());


    }

}
