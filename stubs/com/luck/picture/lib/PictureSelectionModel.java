// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): the fluent options; forResult starts the system
// gallery picker (mime type, multiple selection) or the camera (its picture is saved under the camera path).
package com.luck.picture.lib;

import android.content.Intent;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;

import java.io.File;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int mimeType;
    private final boolean camera;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.MULTIPLE;
    private boolean compress;
    private String outputCameraPath;
    private String imageFormat = ".jpg";

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        this.selector = selector;
        this.mimeType = mimeType;
        this.camera = camera;
    }

    /**
     * Calls like this one return without storing anything; the library's own picker activity uses
     * them for counts, cropping, preview and layout.
     */
    public PictureSelectionModel minSelectNum(int n) { return this; }
    public PictureSelectionModel maxSelectNum(int n) { maxSelectNum = n; return this; }
    public PictureSelectionModel imageSpanCount(int n) { return this; }
    public PictureSelectionModel selectionMode(int mode) { selectionMode = mode; return this; }
    public PictureSelectionModel previewImage(boolean b) { return this; }
    public PictureSelectionModel previewVideo(boolean b) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel imageFormat(String suffix) { imageFormat = suffix; return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel sizeMultiplier(float f) { return this; }
    public PictureSelectionModel enableCrop(boolean b) { return this; }
    public PictureSelectionModel compress(boolean b) { compress = b; return this; }
    public PictureSelectionModel hideBottomControls(boolean b) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }
    public PictureSelectionModel openClickSound(boolean b) { return this; }
    public PictureSelectionModel previewEggs(boolean b) { return this; }
    public PictureSelectionModel cropCompressQuality(int q) { return this; }
    public PictureSelectionModel minimumCompressSize(int kb) { return this; }
    public PictureSelectionModel synOrAsy(boolean b) { return this; }
    public PictureSelectionModel rotateEnabled(boolean b) { return this; }
    public PictureSelectionModel scaleEnabled(boolean b) { return this; }
    public PictureSelectionModel isDragFrame(boolean b) { return this; }
    public PictureSelectionModel isGif(boolean b) { return this; }
    public PictureSelectionModel needEdit(boolean b) { return this; }
    public PictureSelectionModel setOutputCameraPath(String path) { outputCameraPath = path; return this; }

    public void forResult(int requestCode) {
        PictureSelector.lastMimeType = mimeType;
        PictureSelector.lastCompress = compress;
        PictureSelector.lastCameraFile = null;
        PictureSelector.lastMaxSelectNum = selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        Intent intent;
        if (camera) {
            // No EXTRA_OUTPUT (a file:// uri needs a FileProvider): the camera's "data" bitmap is saved to this file.
            PictureSelector.lastCameraFile = cameraFile();
            // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap, so the
            // saved file is far smaller than the full-size photo the library captures.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeType == 2 ? "video/*" : mimeType == 3 ? "audio/*" : "image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (PictureSelector.lastMaxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        selector.startActivityForResult(intent, requestCode);
    }

    /** The camera path is a directory (a new IMG_<time> file goes in it) or, when it names a file, that file. */
    private File cameraFile() {
        String name = "IMG_" + System.currentTimeMillis() + (imageFormat.startsWith(".") ? imageFormat : "." + imageFormat);
        File file;
        if (outputCameraPath == null) {
            file = new File(selector.getContext().getCacheDir(), name);
        } else {
            File path = new File(outputCameraPath);
            file = path.isDirectory() || !path.getName().contains(".") ? new File(path, name) : path;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return file;
    }
}
