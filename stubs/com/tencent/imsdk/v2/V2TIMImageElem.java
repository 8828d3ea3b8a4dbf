// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): image element (the sender's file path). The
// in-memory cloud keeps that file, so its one image, the thumbnail, has the file's URI as its URL.
package com.tencent.imsdk.v2;

import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_THUMB = 1;

    private final String path;

    V2TIMImageElem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public List<V2TIMImage> getImageList() {
        return Collections.singletonList(new V2TIMImage(V2TIM_IMAGE_TYPE_THUMB, Uri.fromFile(new File(path)).toString()));
    }

    public static class V2TIMImage {
        private final int type;
        private final String url;

        V2TIMImage(int type, String url) {
            this.type = type;
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
