/*
 * Carries one image for the preview library: an image URL and an optional on-screen Rect, passed
 * between screens as a Parcelable. The Parcel constructor and writeToParcel handle the same two
 * fields in the same order, and CREATOR rebuilds instances from a Parcel. The public constructor
 * sets only the URL, so bounds stay null unless they are restored from a Parcel.
 */
package com.fenmero.xw.core.preview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 图片预览的一项 (网络图片地址)
 */
public class UserViewInfo implements IThumbViewInfo {

    private String url;
    private Rect bounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    /**
     * Reads url and then bounds, the exact order writeToParcel writes them; changing the order on
     * one side alone breaks restoring.
     */
    protected UserViewInfo(Parcel in) {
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
        // Always null, so every item is treated as a plain image.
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

    /**
     * Required by the Parcelable contract; the preview library uses it to recreate items on the
     * receiving side.
     */
    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
