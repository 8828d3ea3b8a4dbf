/*
 * Two pure static helpers with no shared state. One maps a file name to a coarse category string
 * by its last extension. The other formats a byte count in 1024-based units with two decimals.
 */
package com.fenmero.xw.core.utils.file;

import java.util.Locale;

/**
 * 文件类型/大小工具
 */
public class CoreFileUtil {

    /**
     * 根据扩展名 (或文件名) 返回文件类别:
     * img, video, music, text, pdf, work (word), excel, ppt, zpi (压缩包), other
     */
    public static String fileType(String fileName) {
        if (fileName == null) {
            return "other";
        }
        // Locale.ROOT keeps case folding the same whatever the device language, so "IMG.JPG"
        // always becomes "img.jpg".
        String ext = fileName.toLowerCase(Locale.ROOT);
        int dot = ext.lastIndexOf('.');
        // Only the text after the last dot counts, so "a.tar.gz" gives "gz" and therefore "zpi". A
        // name with no dot is matched whole, so "pdf" alone is "pdf". A trailing dot leaves an
        // empty extension, which falls to "other".
        if (dot >= 0) {
            ext = ext.substring(dot + 1);
        }
        switch (ext) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
            case "heic":
                return "img";
            case "mp4":
            case "3gp":
            case "avi":
            case "mov":
            case "mkv":
            case "rmvb":
            case "wmv":
            case "flv":
                return "video";
            case "mp3":
            case "wav":
            case "amr":
            case "aac":
            case "m4a":
            case "ogg":
            case "flac":
                return "music";
            case "txt":
            case "log":
            case "xml":
            case "json":
                return "text";
            case "pdf":
                return "pdf";
            case "doc":
            case "docx":
            case "wps":
            case "rtf":
                return "work";
            case "xls":
            case "xlsx":
            case "et":
            case "csv":
                return "excel";
            case "ppt":
            case "pptx":
            case "dps":
                return "ppt";
            case "zip":
            case "rar":
            case "7z":
            case "tar":
            case "gz":
                return "zpi";
            default:
                return "other";
        }
    }

    /**
     * 字节数 -> "12B" / "1.25KB" / "3.40MB" / "1.02GB"
     */
    public static String fileSizeTransfer(int size) {
        // Negative sizes are clamped to 0 and reported as "0B".
        long bytes = size < 0 ? 0 : size;
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            // Each branch divides by its unit and rounds to two places, always with a dot
            // separator. For example, 1536 gives "1.50KB", 1023 stays "1023B" and 1048576 gives
            // "1.00MB".
            return String.format(Locale.ROOT, "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.ROOT, "%.2fMB", bytes / (1024.0 * 1024));
        } else {
            return String.format(Locale.ROOT, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
        }
    }
}
