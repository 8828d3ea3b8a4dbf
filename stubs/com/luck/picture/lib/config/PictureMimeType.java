// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the media kinds callers pass.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String PNG = ".png";

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    private PictureMimeType() {
    }
}
