package com.fenmero.xw.core.webviews;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * H5 传来的预览图片 [{url}]
 */
public class ImagePreviewData implements IThumbViewInfo {

    private String url;
    private Rect bounds;

    protected ImagePreviewData(Parcel in) {
        url = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(bounds, flags);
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
