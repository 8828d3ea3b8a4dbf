// Stand-in for ZoomPreviewPicture 2.x (com.previewlibrary, not served): an image entry the previewer shows (its URL).
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
