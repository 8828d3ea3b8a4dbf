/*
 * Binds project stage file items to list rows. Each row shows a name, an extension-based icon from
 * FileImageUtil, an optional uploader and time line, and an unread marker. Taps and long presses
 * on the content area are reported through the adapter's child listeners. Items whose visible flag
 * is false stay in the data but their content is collapsed.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.ProjectSaveEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.imgs.FileImageUtil;

import java.util.List;

public class ProjectFilesAdapter extends BaseQuickAdapter<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean, BaseViewHolder> {


    public ProjectFilesAdapter(int layoutResId, @Nullable List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean item) {
        // Registers the content area so the adapter's item-child click and long-click listeners
        // receive taps on it; the host decides what they do.
        helper.addOnClickListener(R.id.id_pic_content);
        helper.addOnLongClickListener(R.id.id_pic_content);
        ImageView id_file_img = helper.getView(R.id.id_file_img);
        ImageView id_img_isview = helper.getView(R.id.id_img_isview);//消息点
        LinearLayout id_pic_content = helper.getView(R.id.id_pic_content);
        TextView id_tv_fileName = helper.getView(R.id.id_tv_fileName);
        id_tv_fileName.setText(item.getFilename());

        FileImageUtil.create().setHeadImg(item.getExtension(), id_file_img);

        //显示上传人和上传时间
        TextView id_tv_sender = helper.getView(R.id.id_tv_sender);
        TextView id_tv_time = helper.getView(R.id.id_tv_time);
        LinearLayout id_ln_sendermsg = helper.getView(R.id.id_ln_sendermsg);
        // Hidden items keep their position in the data list; only the content view is collapsed.
        if (item.isVisable()) {
            id_pic_content.setVisibility(View.VISIBLE);
        } else {
            id_pic_content.setVisibility(View.GONE);
        }
        // The uploader line appears when both values are non-null and at least one is non-empty.
        // For example, an empty uploader with a non-empty time still shows the line, with a blank
        // name. If either value is null, the line is hidden.
        if (item.getUploader() != null && item.getUploadtime() != null) {
            if (!item.getUploader().equals("") || !item.getUploadtime().equals("")) {
                id_ln_sendermsg.setVisibility(View.VISIBLE);
                id_tv_sender.setText(item.getUploader());
                id_tv_time.setText(item.getUploadtime());
            } else {
                id_ln_sendermsg.setVisibility(View.GONE);
            }
        } else {
            id_ln_sendermsg.setVisibility(View.GONE);
        }

        // An unviewed file gets a black name and a visible dot. A viewed one gets a gray name and
        // no dot. Each branch sets both views so a recycled row never keeps the previous item's
        // state.
        if (!item.isIsviewed()) {
            id_tv_fileName.setTextColor(Color.BLACK);
            id_img_isview.setVisibility(View.VISIBLE);
        } else {
            id_tv_fileName.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.text_gray1));
            id_img_isview.setVisibility(View.GONE);
        }

    }


}
