/*
 * Builds paths and files inside the app cache directory for IM media. It covers name-based paths,
 * existence checks, temp files per FileType and saving a Bitmap as a JPEG. Every method resolves
 * the cache directory through LarkConfig's application context on each call.
 */
package com.fenmero.xw.core.tencentIm.utils;

import android.graphics.Bitmap;

import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * IM 缓存文件工具 (应用缓存目录下)
 */
public class FileUtil {

    private static String getCacheDir() {
        return LarkConfig.getApplicationContext().getCacheDir().getAbsolutePath();
    }

    /**
     * 缓存文件路径
     */
    public static String getCacheFilePath(String fileName) {
        return getCacheDir() + "/" + fileName;
    }

    /**
     * 缓存文件是否存在
     */
    public static boolean isCacheFileExist(String fileName) {
        return new File(getCacheFilePath(fileName)).exists();
    }

    /**
     * 创建临时文件
     */
    public static File getTempFile(FileType type) {
        try {
            // Uses the type name as the prefix and the default .tmp suffix. If creation fails, it
            // returns a File named by the type plus the current millis, and that file is not
            // created on disk.
            return File.createTempFile(type.toString(), null, new File(getCacheDir()));
        } catch (IOException e) {
            return new File(getCacheDir(), type.toString() + System.currentTimeMillis());
        }
    }

    /**
     * 把图片保存为缓存目录下的 jpg, 返回路径
     */
    public static String createFile(Bitmap bitmap, String filename) {
        File file = new File(getCacheFilePath(filename));
        // A null bitmap writes nothing but still returns the path, so the result does not show
        // whether a file exists.
        if (bitmap == null) {
            return file.getAbsolutePath();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the output is JPEG whatever extension
            // filename carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        return file.getAbsolutePath();
    }

    public enum FileType {
        IMG,
        AUDIO,
        VIDEO,
        FILE,
    }
}
