/*
 * Renders each folder entry as a list row showing the folder name, a check icon whose color
 * follows the entry's selected flag, and a client image that is shown or hidden for each entry.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.FolderRequestEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class SelectFolderAdapter extends BaseQuickAdapter<FolderRequestEntivity.DataBean, BaseViewHolder> {

    public SelectFolderAdapter(int layoutResId, @Nullable List<FolderRequestEntivity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FolderRequestEntivity.DataBean item) {
        IconTextView imageView = helper.getView(R.id.id_catalogue_check);
        TextView name = helper.getView(R.id.id_catalogue_name);
        name.setText(item.getFoldername());
        if (item.isSelect()) {
            imageView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        } else {
            imageView.setTextColor(Color.GRAY);
        }
        ImageView image_client_type=helper.getView(R.id.id_img_client);
        // The image is visible only when isLawyerfolder() is false.
        if(!item.isLawyerfolder()){
            image_client_type.setVisibility(View.VISIBLE);
        }else{
            image_client_type.setVisibility(View.GONE);
        }
    }
}
