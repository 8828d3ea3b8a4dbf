/*
 * Picks a file-type icon for an ImageView from a file extension, and falls back to the generic
 * file icon when the extension is missing or falls in no known category.
 */
package com.fenmero.xw.core.imgs;

import android.widget.ImageView;

import com.fenmero.xw.core.R;
import com.fenmero.xw.core.utils.file.CoreFileUtil;

/**
 * 根据文件扩展名显示文件类型图标
 */
public class FileImageUtil {

    public static FileImageUtil create() {
        return new FileImageUtil();
    }

    public void setHeadImg(String extension, ImageView view) {
        if (view == null) {
            return;
        }
        // An absent or empty extension never reaches CoreFileUtil and gets the generic icon
        // straight away.
        if (extension == null || extension.equals("")) {
            view.setImageResource(R.mipmap.pic_other_file_200px);
            return;
        }
        // Lower-casing first means "PDF" and "pdf" resolve to the same category string, and any
        // category string not matched below falls to the generic icon.
        switch (CoreFileUtil.fileType(extension.toLowerCase())) {
            case "img":
                view.setImageResource(R.mipmap.pic_picture_200px);
                break;
            case "work":
                view.setImageResource(R.mipmap.pic_word_200px);
                break;
            case "excel":
                view.setImageResource(R.mipmap.pic_excel_200px);
                break;
            case "pdf":
                view.setImageResource(R.mipmap.pic_pdf_200px);
                break;
            case "ppt":
                view.setImageResource(R.mipmap.pic_ppt_200px);
                break;
            default:
                view.setImageResource(R.mipmap.pic_other_file_200px);
                break;
        }
    }
}
