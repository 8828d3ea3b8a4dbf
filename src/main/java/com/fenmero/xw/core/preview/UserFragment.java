/*
 * Shows one preview page as a full-size ImageView: the image URL comes from the IThumbViewInfo
 * parcelable stored under KEY_ITEM, Glide loads it, and a long press saves that URL through
 * SaveNetPhotoUtils.
 */
package com.fenmero.xw.core.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenmero.xw.core.utils.SaveNetPhotoUtils;

/**
 * 图片预览的单页 (交给 GPreviewBuilder.setUserFragment): 显示一张图片, 长按保存到相册.
 * 参数 KEY_ITEM 为 IThumbViewInfo (UserViewInfo/ImagePreviewData).
 */
public class UserFragment extends Fragment {

    public static final String KEY_ITEM = "key_item";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 is MATCH_PARENT for both width and height, so the view fills the page and FIT_CENTER
        // scales the image to fit inside it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // Missing arguments or a missing KEY_ITEM entry leave info null.
        final com.previewlibrary.enitity.IThumbViewInfo info =
                getArguments() == null ? null : (com.previewlibrary.enitity.IThumbViewInfo) getArguments().getParcelable(KEY_ITEM);
        // Without a URL the page stays an empty view with no long-press action.
        if (info != null && info.getUrl() != null) {
            final String url = info.getUrl();
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(url).into(imageView);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // getActivity() is null once the fragment is detached, so a late long press
                    // saves nothing.
                    if (getActivity() != null) {
                        SaveNetPhotoUtils.savePhoto(getActivity(), url);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        return imageView;
    }
}
