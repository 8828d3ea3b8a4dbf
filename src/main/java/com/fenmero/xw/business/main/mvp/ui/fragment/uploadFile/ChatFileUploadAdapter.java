/*
 * Renders each ChatFileEntivity as a thumbnail cell through BaseQuickAdapter, whose convert runs
 * each time a holder is bound to an item. Clicks on the delete control and the image are
 * registered as child clicks for the adapter's listener. The cell's border and check mark reflect
 * isHaveNullText. The thumbnail depends on the category that CoreFileUtil.fileType returns for the
 * extension. Images load from the local path or a remote address, and other categories get fixed
 * icons. Every load is resized to 88dp square and center-cropped.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Chatpage的文件上传
 */
public class ChatFileUploadAdapter extends BaseQuickAdapter<ChatFileEntivity, BaseViewHolder> {

    /**
     * data may be null and is passed to the base adapter unchanged. layoutResId must contain every
     * view id that convert looks up.
     */
    public ChatFileUploadAdapter(int layoutResId, @Nullable List<ChatFileEntivity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, ChatFileEntivity chatFileEntivity) {
        // These registrations repeat on every bind. The listener then gets the view id, so it can
        // tell a delete tap from an image tap.
        holder.addOnClickListener(R.id.id_delete);
        holder.addOnClickListener(R.id.id_chat_img);

        ImageView imageView = holder.getView(R.id.id_chat_img);
        RelativeLayout relay_bg = holder.getView(R.id.ln_bg_img);
        IconTextView imageView_check = holder.getView(R.id.id_itv_check);
        // Both branches set the visibility and the background, because recycled holders keep
        // whatever the previous item left on them. Setting only one state would leak it into the
        // next item.
        if (!chatFileEntivity.isHaveNullText()) {
            imageView_check.setVisibility(View.VISIBLE);
            // The border drawable is taken from the application context's resources rather than
            // from the holder's view.
            relay_bg.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_square_stroke_blue));
        } else {
            imageView_check.setVisibility(View.GONE);
            relay_bg.setBackground(null);
        }
        // The category string picks the thumbnail. "img" loads the actual picture, "pdf", "zpi",
        // "work", "excel" and "ppt" each get a fixed icon, and any other value falls through to
        // the generic file icon.
        String fileType = CoreFileUtil.fileType(chatFileEntivity.getFileExtension());
        if (fileType.equals("img")) {
            //img availableFile
            if (chatFileEntivity.getFilePaths() != null && !chatFileEntivity.getFilePaths().equals("")) {
                // Picasso needs a target size for centerCrop, so resize comes first. The generic
                // file icon serves both while loading and when loading fails.
                Picasso.get()
                        .load(FileUtils.getFileByPath(chatFileEntivity.getFilePaths()))
                        .error(R.mipmap.pic_other_file_200px)
                        .placeholder(R.mipmap.pic_other_file_200px)
                        .resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88))
                        .centerCrop().into(imageView);
            } else {
                String url = "https://api.files.example/file/" + chatFileEntivity.getFileId() + "." + chatFileEntivity.getFileExtension();
                Picasso.get()
                        .load(url)
                        .error(R.mipmap.pic_other_file_200px)
                        .placeholder(R.mipmap.pic_other_file_200px)
                        .resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88))
                        .centerCrop().into(imageView);
            }

        } else if (fileType.equals("pdf")) {
            //pdf availableFile
            Picasso.get()
                    .load(R.mipmap.pic_pdf_200px)
                    .error(R.mipmap.pic_other_file_200px)
                    .resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88))
                    .centerCrop().into(imageView);
        } else if (fileType.equals("zpi")) {
            //compress availableFile
            Picasso.get()
                    .load(R.drawable.pic_compress)
                    .error(R.mipmap.pic_other_file_200px)
                    .resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88))
                    .centerCrop().into(imageView);
        } else if (fileType.equals("work")) {
            //word availableFile
            Picasso.get()
                    .load(R.mipmap.pic_word_200px)
                    .error(R.mipmap.pic_other_file_200px)
                    .resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88))
                    .centerCrop().into(imageView);
        } else if (fileType.equals("excel")) {
            //excel availableFile
            Picasso.get()
                    .load(R.mipmap.pic_excel_200px)
                    .error(R.mipmap.pic_other_file_200px)
                    .resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88))
                    .centerCrop().into(imageView);
        } else if (fileType.equals("ppt")) {
            //ppt availableFile
            Picasso.get()
                    .load(R.mipmap.pic_ppt_200px)
                    .error(R.mipmap.pic_other_file_200px)
                    .resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88))
                    .centerCrop().into(imageView);
        } else {
            //其他 availableFile
            Picasso.get()
                    .load(R.mipmap.pic_other_file_200px)
                    .error(R.mipmap.pic_other_file_200px)
                    .resize(SizeUtils.dp2px(88), SizeUtils.dp2px(88))
                    .centerCrop().into(imageView);
        }
    }
}
