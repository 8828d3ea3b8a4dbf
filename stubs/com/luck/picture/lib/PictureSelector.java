// Stand-in for PictureSelector 2.x (com.luck.picture.lib, not served): opens the system picker (ACTION_GET_CONTENT) or camera
// (ACTION_IMAGE_CAPTURE) from the given activity/fragment and turns the result intent (picked uris, or the camera's
// "data" bitmap saved under the camera path) back into LocalMedia file paths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library, which runs its own gallery and camera screens and hands back its LocalMedia
 * list extra, obtainMultipleResult here also turns the system picker's uris or the camera's bitmap
 * into LocalMedia, using the static settings of the last started selection.
 */
public final class PictureSelector {
    /** Settings of the last started selection; the result intent of the system picker does not carry them. */
    static Context appContext;
    static int lastMimeType;
    static int lastMaxSelectNum = Integer.MAX_VALUE;
    static boolean lastCompress;
    static File lastCameraFile;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    Context getContext() {
        return activity != null ? activity : fragment.getActivity();
    }

    void startActivityForResult(Intent intent, int requestCode) {
        appContext = getContext().getApplicationContext();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null && data.hasExtra(PictureConfig.EXTRA_RESULT_SELECTION)) {
            Serializable list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            return list == null ? new ArrayList<LocalMedia>() : (List<LocalMedia>) list;
        }
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<LocalMedia> result = new ArrayList<>();
        Object bitmap = data == null || data.getExtras() == null ? null : data.getExtras().get("data");
        // The platform's "data" extra of an image capture is only a small thumbnail bitmap, so
        // that thumbnail, re-encoded at quality 100, is what the camera file holds, not a
        // full-size photo.
        if (uris.isEmpty() && bitmap instanceof Bitmap && lastCameraFile != null) {
            try (OutputStream os = new FileOutputStream(lastCameraFile)) {
                boolean png = lastCameraFile.getName().toLowerCase().endsWith(".png");
                ((Bitmap) bitmap).compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
                result.add(media(lastCameraFile.getPath()));
            } catch (Exception e) {
                return result;
            }
        }
        for (Uri uri : uris) {
            String path = toPath(uri);
            if (path != null && result.size() < lastMaxSelectNum) {
                result.add(media(path));
            }
        }
        return result;
    }

    private static LocalMedia media(String path) {
        LocalMedia media = new LocalMedia(path, lastMimeType);
        if (lastCompress) {
            // No re-encoding here: the original file is handed on as the "compressed" one.
            media.setCompressPath(path);
            media.setCompressed(true);
        }
        return media;
    }

    /** A file:// uri is its path; a content:// uri is copied into the cache dir. */
    private static String toPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        String name = uri.getLastPathSegment() == null ? "media" : new File(uri.getLastPathSegment()).getName();
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
