/*
 * Binds one file row inside a folder's nested list, always in multi-select form: the check box row
 * is shown, and its state is read from the item and written back to it. It registers click and
 * long-click on the content area so the owning adapter's child listeners receive them. It also
 * fills in the name, the type icon and the optional sender and time, and on every bind it resets
 * the name colour and hides the viewed icon.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.multiple;

import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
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

/*
以子文件为标题的配置层面的adapter
 */
public class ProjectFilesMultipleAdapter
        extends BaseQuickAdapter<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean, BaseViewHolder> {

    public ProjectFilesMultipleAdapter(int layoutResId, @Nullable List<ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProjectSaveEntivity.StagesBean.FilesBean.ItemsBean item) {
        // These registrations route taps to whatever OnItemChildClickListener or long-click
        // listener is set on this adapter, such as the one FolderMultipleAdapter installs.
        helper.addOnClickListener(R.id.id_pic_content);
        helper.addOnLongClickListener(R.id.id_pic_content);
        final ImageView file_img = helper.getView(R.id.id_file_img);
        final ImageView id_img_isview = helper.getView(R.id.id_img_isview);
        final LinearLayout id_pic_content = helper.getView(R.id.id_pic_content);
        final TextView id_tv_fileName = helper.getView(R.id.id_tv_fileName);
        id_tv_fileName.setText(item.getFilename());
        FileImageUtil.create().setHeadImg(item.getExtension(), file_img);
        TextView id_tv_sender = helper.getView(R.id.id_tv_sender);
        TextView id_tv_time = helper.getView(R.id.id_tv_time);
        LinearLayout id_ln_sendermsg = helper.getView(R.id.id_ln_sendermsg);
        LinearLayout id_ln_check = helper.getView(R.id.id_ln_check);
        AppCompatCheckBox mCheckBox = helper.getView(R.id.id_checkbox);
        id_ln_check.setVisibility(View.VISIBLE);
        // The listener is removed before setChecked because a recycled row still carries the
        // previous item's listener. Without this step, restoring this item's state would write it
        // into the earlier item.
        mCheckBox.setOnCheckedChangeListener(null);
        if (item.isIscheck()) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                item.setIscheck(isCheck);
            }
        });
        id_pic_content.setVisibility(View.VISIBLE);
        //发送人信息赋值
        if (item.getUploader() != null && item.getUploadtime() != null && (!item.getUploader().equals("") || !item.getUploadtime().equals(""))) {
            id_ln_sendermsg.setVisibility(View.VISIBLE);
            id_tv_sender.setText(item.getUploader());
            id_tv_time.setText(item.getUploadtime());
        } else {
            id_ln_sendermsg.setVisibility(View.GONE);
        }
        int color = LarkConfig.getApplicationContext().getResources().getColor(R.color.text_gray1);
        id_tv_fileName.setTextColor(color);
        id_img_isview.setVisibility(View.GONE);
    }
}
