/*
 * Downloads an image URL on a new background thread and decodes it to a Bitmap. It writes the
 * image as a JPEG into the public Pictures directory and asks the media scanner to index it. A
 * success or failure toast is then shown on the UI thread. download does the blocking work and
 * returns false on any exception or on data that does not decode.
 */
package com.fenmero.xw.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片保存到相册 (Pictures 目录) 并通知图库
 */
public class SaveNetPhotoUtils {

    public static void savePhoto(final Activity activity, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network and disk work run on the worker thread; only the toast is posted back to
                // the UI thread.
                final boolean ok = download(activity, url);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, ok ? "图片已保存至相册" : "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static boolean download(Activity activity, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15-second connect and read timeouts limit how long the worker thread can block.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for data that is not a decodable image, and that counts as
            // a failure.
            if (bitmap == null) {
                return false;
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // If the public folder is missing and cannot be created, the app-specific Pictures
            // folder on external storage is used instead.
            if (!dir.exists() && !dir.mkdirs()) {
                dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            // The file is named after the current time in milliseconds.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Sends a media-scanner broadcast for the file.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                // Runs on success and on failure, so the connection is always released.
                connection.disconnect();
            }
        }
    }
}
