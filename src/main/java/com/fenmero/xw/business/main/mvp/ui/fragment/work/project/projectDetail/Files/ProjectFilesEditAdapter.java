/*
 * Lists files chosen for upload with a type icon and an editable base name. Edits are written
 * straight into each AddFileEntivity as base name plus "." plus extension, so getData() returns
 * the renamed entries. Each EditText keeps its current watcher in a view tag, so rebinding a
 * recycled row can detach the old one first.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.datum.AddFileEntivity;
import com.fenmero.xw.core.utils.file.CoreFileUtil;

import java.util.List;

public class ProjectFilesEditAdapter extends BaseQuickAdapter<AddFileEntivity, BaseViewHolder> {

    public ProjectFilesEditAdapter(int layoutResId, @Nullable List<AddFileEntivity> data) {
        super(layoutResId, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, AddFileEntivity item) {
        ImageView id_img_file = helper.getView(R.id.id_img_file);

        setHeadImg(item.getExtension(), id_img_file);//文件后缀

        EditText ed_name = helper.getView(R.id.ed_name);//文件前缀
        // Without removing the previous watcher, the setText below would write this item's name
        // into the row's earlier item, and watchers would pile up on each rebind.
        Object oldWatcher = ed_name.getTag(R.id.ed_name);
        if (oldWatcher instanceof TextWatcher) {
            ed_name.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // Text is set before the new watcher is attached, so binding alone never rewrites the file
        // name; only user edits do.
        ed_name.setText(item.getFileNameNoEx());

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For example, typing "contract" with extension "pdf" stores "contract.pdf", and
                // clearing the field stores ".pdf". afterTextChanged writes the same value again.
                item.setFileName(s.toString() + "." + item.getExtension());
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setFileName(s.toString() + "." + item.getExtension());

            }
        };
        ed_name.addTextChangedListener(watcher);
        ed_name.setTag(R.id.ed_name, watcher);

    }

    /**
     * 根据type类型来设置不同的type图片
     *
     * @param extension 文件后缀名
     * @param view      显示图片的控件
     */
    private void setHeadImg(String extension, ImageView view) {
        // A null or empty extension goes straight to the generic icon without calling
        // CoreFileUtil. Lowercasing makes "PDF" and "pdf" map to the same category.
        if (extension != null && !extension.equals("")) {
            String fileType = CoreFileUtil.fileType(extension.toLowerCase());
            // Music and video share one icon. "text", "other" and any unmatched category all fall
            // back to the generic file icon.
            switch (fileType) {
                case "other":
                    GlideArms.with(view.getContext())
                            .load(R.mipmap.pic_other_file_200px)
                            .into(view);
                    break;
                case "excel":
                    GlideArms.with(view.getContext())
                            .load(R.mipmap.pic_excel_200px)
                            .into(view);
                    break;
                case "work":
                    GlideArms.with(view.getContext())
                            .load(R.mipmap.pic_word_200px)
                            .into(view);
                    break;
                case "pdf":
                    GlideArms.with(view.getContext())
                            .load(R.mipmap.pic_pdf_200px)
                            .into(view);
                    break;
                case "img":
                    GlideArms.with(view.getContext())
                            .load(R.mipmap.pic_picture_200px)
                            .into(view);
                    break;
                case "text":
                    GlideArms.with(view.getContext())
                            .load(R.mipmap.pic_other_file_200px)
                            .into(view);
                    break;
                case "music":
                case "video":
                    GlideArms.with(view.getContext())
                            .load(R.drawable.pic_music_200px)
                            .into(view);
                    break;
                case "ppt":
                    GlideArms.with(view.getContext())
                            .load(R.mipmap.pic_ppt_200px)
                            .into(view);
                    break;
                case "zpi":
                    GlideArms.with(view.getContext())
                            .load(R.drawable.pic_compress)
                            .into(view);
                    break;
                default:
                    GlideArms.with(view.getContext())
                            .load(R.mipmap.pic_other_file_200px)
                            .into(view);
                    break;

            }
        } else {
            GlideArms.with(view.getContext())
                    .load(R.mipmap.pic_other_file_200px)
                    .into(view);
        }
    }
}
