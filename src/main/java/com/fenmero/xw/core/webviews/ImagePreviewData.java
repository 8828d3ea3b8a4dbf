/*
 * A Parcelable subclass of UserViewInfo that adds no fields. It supplies only constructors and its
 * own CREATOR, so that parcels rebuild an ImagePreviewData rather than the parent type.
 */
package com.fenmero.xw.core.webviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenmero.xw.core.preview.UserViewInfo;

/**
 * H5 传来的预览图片 [{url}]
 */
public class ImagePreviewData extends UserViewInfo {

    public ImagePreviewData() {
        // The cast selects the parent constructor that takes a String and passes null to it.
        super((String) null);
    }

    protected ImagePreviewData(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ImagePreviewData> CREATOR = new Parcelable.Creator<ImagePreviewData>() {
        @Override
        public ImagePreviewData createFromParcel(Parcel source) {
            return new ImagePreviewData(source);
        }

        @Override
        public ImagePreviewData[] newArray(int size) {
            return new ImagePreviewData[size];
        }
    };
}
