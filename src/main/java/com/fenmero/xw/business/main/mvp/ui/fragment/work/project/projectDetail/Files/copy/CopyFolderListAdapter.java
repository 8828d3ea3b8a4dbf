/*
 * Binds each folder row of a single-choice folder list: the folder name goes into the name view,
 * and the check icon is tinted blue when the item is flagged selected and gray otherwise. The
 * selection flag lives on the data items, so code that flips isSelect must notify the adapter
 * before the tint changes.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.copy;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

/**
 * @Desc : 文档选择全部文件夹
 */
public class CopyFolderListAdapter extends BaseQuickAdapter<FolderRequestEntivity.DataBean, BaseViewHolder> {

    /**
     * @param layoutResId layout xml
     * @param list        文件夹数据集合
     */
    public CopyFolderListAdapter(int layoutResId, @Nullable List<FolderRequestEntivity.DataBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderRequestEntivity.DataBean item) {
        // The check mark is an icon-font view, so its state is shown only through its text color.
        IconTextView icon = helper.getView(R.id.id_catalogue_check);

        TextView tv_content = helper.getView(R.id.id_catalogue_name);
        tv_content.setText(item.getFoldername());
        if (item.isSelect()) {
            icon.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        } else {
            icon.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_D7D7D7));
        }
    }
}
