/*
 * Binds each task file attachment to a list row: it picks an icon from the file's extension, shows
 * the file name, and shows the uploader and upload time unless neither has a value. Files not yet
 * viewed get black text and a visible marker. Viewed files get gray text and no marker. Most icon
 * loads go through Glide with the delegate passed to the constructor. Clicks and long clicks on
 * the row's content area are registered on each bind, so the host receives them through the
 * adapter's item child listeners.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskFile;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.utils.file.CoreFileUtil;

import java.util.List;

public class TaskFileAdapter extends BaseQuickAdapter<TaskNewEntivity.FilesBean, BaseViewHolder> {
    /**
     * Delegate kept for the adapter's lifetime and used as the Glide request owner in setHeadImg.
     */
    BaseDelegate FRAGMENT;

    public TaskFileAdapter(BaseDelegate fragment, int layoutResId, @Nullable List<TaskNewEntivity.FilesBean> data) {
        super(layoutResId, data);
        FRAGMENT = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNewEntivity.FilesBean item) {
        // Registering child click and long-click on the content view routes both events to the
        // adapter's item child listeners along with the row position.
        helper.addOnClickListener(R.id.id_pic_content);
        helper.addOnLongClickListener(R.id.id_pic_content);
        setHeadImg(item, (ImageView) helper.getView(R.id.id_file_img));
        ImageView ivIsView = helper.getView(R.id.id_img_isview);
        TextView tvFileName = helper.getView(R.id.id_tv_fileName);
        tvFileName.setText(item.getFilename());
        TextView tvSender = helper.getView(R.id.id_tv_sender);
        TextView tvTime = helper.getView(R.id.id_tv_time);
        LinearLayout lnSenderMsg = helper.getView(R.id.id_ln_sendermsg);

        // The sender line is hidden if either value is null, or if both are empty strings. When
        // only one is empty, the line still shows. For example, uploader "" with a time set shows
        // a blank name next to the time.
        if (item.getUploader() != null && item.getUploadtime() != null) {
            if (item.getUploader().equals("") && item.getUploadtime().equals("")) {
                lnSenderMsg.setVisibility(View.GONE);
            } else {
                lnSenderMsg.setVisibility(View.VISIBLE);
                tvSender.setText(item.getUploader());
                tvTime.setText(item.getUploadtime());
            }
        } else {
            lnSenderMsg.setVisibility(View.GONE);
        }

        // Both branches set both the color and the marker visibility, so a recycled row never
        // keeps the previous item's viewed state.
        if (!item.isIsviewed()) {
            tvFileName.setTextColor(Color.BLACK);
            ivIsView.setVisibility(View.VISIBLE);
        } else {
            // The gray comes from the application context's resources, not the row's own context.
            tvFileName.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.text_gray1));
            ivIsView.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty extension gets the generic icon. Otherwise the extension is mapped to a
     * category name by CoreFileUtil.fileType, and the switch picks the drawable for that category.
     * Any category not listed falls through to the generic icon.
     */
    private void setHeadImg(TaskNewEntivity.FilesBean item, ImageView view) {
        String str = item.getExtension();
        if (str == null || str.equals("")) {
            GlideArms.with(FRAGMENT).load(R.mipmap.pic_other_file_200px).into(view);
        } else {
            // Lowercasing first means "PDF" and "pdf" reach fileType as the same string.
            String type = CoreFileUtil.fileType(str.toLowerCase());
            switch (type) {
                case "img":
                    GlideArms.with(FRAGMENT).load(R.mipmap.pic_picture_200px).into(view);
                    break;
                case "video":
                    GlideArms.with(FRAGMENT).load(R.drawable.pic_music_200px).into(view);
                    break;
                case "music":
                    GlideArms.with(FRAGMENT).load(R.drawable.pic_music_200px).into(view);
                    break;
                case "text":
                    GlideArms.with(FRAGMENT).load(R.mipmap.pic_other_file_200px).into(view);
                    break;
                case "zpi":
                    // This case and the default case tie the load to the view's context instead of
                    // the delegate.
                    GlideArms.with(view.getContext()).load(R.drawable.pic_compress).into(view);
                    break;
                case "other":
                    GlideArms.with(FRAGMENT).load(R.mipmap.pic_other_file_200px).into(view);
                    break;
                case "pdf":
                    GlideArms.with(FRAGMENT).load(R.mipmap.pic_pdf_200px).into(view);
                    break;
                case "ppt":
                    GlideArms.with(FRAGMENT).load(R.mipmap.pic_ppt_200px).into(view);
                    break;
                case "work":
                    GlideArms.with(FRAGMENT).load(R.mipmap.pic_word_200px).into(view);
                    break;
                case "excel":
                    GlideArms.with(FRAGMENT).load(R.mipmap.pic_excel_200px).into(view);
                    break;
                default:
                    GlideArms.with(view.getContext()).load(R.mipmap.pic_other_file_200px).into(view);
                    break;
            }
        }
    }

}
