/*
 * Shows each picked file as a list row with an editable base name and an icon chosen from its
 * extension. convert first decides whether the name field may be edited. It then replaces the
 * row's TextWatcher with a new one that writes the typed name plus the item's extension back into
 * the item. Finally it passes the extension to setHeadImg, which maps it through
 * CoreFileUtil.fileType to one of a few bundled icons and loads that icon with GlideArms.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskFile;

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
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.TaskEditorTable;
import com.fenmero.xw.core.utils.file.CoreFileUtil;

import java.util.List;

@Deprecated
public class TaskAddFileAdapter extends BaseQuickAdapter<AddFileEntivity, BaseViewHolder> {


    /**
     * Passes the row layout and the possibly null item list straight to BaseQuickAdapter; the
     * items are the AddFileEntivity objects that the watchers below edit in place.
     */
    public TaskAddFileAdapter(int layoutResId, @Nullable List<AddFileEntivity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFileEntivity item) {
        EditText ed_filename = helper.getView(R.id.ed_name);

        // Renaming is only offered for a single file. With two or more items every row is
        // read-only. With exactly one, the field is editable only when TaskEditorTable reports the
        // user as task host or task manager.
        if (getData().size() > 1) {
            ed_filename.setEnabled(false);
        } else {
            if (TaskEditorTable.create().getTaskHost() || TaskEditorTable.create().getTaskManager()) {
                ed_filename.setEnabled(true);
            } else {
                ed_filename.setEnabled(false);
            }
        }


        // Rows are recycled, so the watcher added for the row's previous item is kept as a view
        // tag under R.id.ed_name and removed here first. Otherwise the setText below would fire
        // that old watcher and overwrite the previous item's name with this item's text.
        Object oldWatcher = ed_filename.getTag(R.id.ed_name);
        if (oldWatcher instanceof TextWatcher) {
            ed_filename.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The field is filled after the old watcher is removed and before the new one is added, so
        // loading the text writes nothing back into the item.
        ed_filename.setText(item.getFileNameNoEx());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Rebuilds the full name from the typed base name and the unchanged extension,
                // e.g. typing "report" for an item whose extension is "pdf" stores "report.pdf".
                item.setFileName(charSequence.toString() + "." + item.getExtension());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.setFileName(editable.toString() + "." + item.getExtension());
            }
        };
        ed_filename.addTextChangedListener(watcher);
        // Storing the watcher on the view lets the next bind of this same view find and detach it.
        ed_filename.setTag(R.id.ed_name, watcher);

        ImageView img_file = helper.getView(R.id.id_img_file);
        setHeadImg(item.getExtension(), img_file);

    }

    /**
     * 根据扩展名设置文件类型图标
     *
     * @param url    文件扩展名
     * @param headIv 图标控件
     */
    private void setHeadImg(String url, ImageView headIv) {


        // A null or empty extension skips the type lookup and shows the generic file icon.
        if (url == null || url.equals("")) {
            GlideArms.with(headIv.getContext())
                    .load(R.mipmap.pic_other_file_200px)
                    .into(headIv);
            return;
        }

        // Lowercasing means "PDF" and "pdf" reach fileType as the same string.
        String filetype = CoreFileUtil.fileType(url.toLowerCase());
        switch (filetype) {
            case "img":
                GlideArms.with(headIv.getContext())
                        .load(R.mipmap.pic_picture_200px)
                        .into(headIv);
                break;
            case "music":
            // Music, other, text and video share the generic icon with the empty-extension case
            // and the default branch.
            case "other":
            case "text":
            case "video":
                GlideArms.with(headIv.getContext())
                        .load(R.mipmap.pic_other_file_200px)
                        .into(headIv);
                break;
            case "excel":
                //Excel
                GlideArms.with(headIv.getContext())
                        .load(R.mipmap.pic_excel_200px)
                        .into(headIv);
                break;
            case "work":
                //Word
                GlideArms.with(headIv.getContext())
                        .load(R.mipmap.pic_word_200px)
                        .into(headIv);
                break;
            case "ppt":
                //PPT
                GlideArms.with(headIv.getContext())
                        .load(R.mipmap.pic_ppt_200px)
                        .into(headIv);
                break;
            case "pdf":
                //PDF
                GlideArms.with(headIv.getContext())
                        .load(R.mipmap.pic_pdf_200px)
                        .into(headIv);
                break;
            case "zpi":
                GlideArms.with(headIv.getContext())
                        .load(R.drawable.pic_compress)
                        .into(headIv);
                break;
            default:
                GlideArms.with(headIv.getContext())
                        .load(R.mipmap.pic_other_file_200px)
                        .into(headIv);
                break;
        }
    }


}
