/*
 * Opens or shares local files through Android intents. Each file entry point first checks that the
 * file exists and shows a toast if it does not. getUri then turns the File into a content or file
 * URI and the read-URI grant is added. A viewing intent goes straight to startActivity, while
 * sharing goes through startChooser. shareFileByType picks the share MIME type from
 * CoreFileUtil.fileType, and a separate pair of methods checks for one package and opens a
 * download page for it.
 */
package com.fenmero.xw.core.utils.file;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.fenmero.xw.core.utils.shareutil.ShareContentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 用系统/第三方应用打开、分享本地文件
 */
public class OpenFilesUtil {

    private static final String WPS_PACKAGE = "cn.wps.moffice_eng";
    private static final String WPS_DOWNLOAD_URL = "https://www.wps.cn/";

    public static OpenFilesUtil create() {
        return new OpenFilesUtil();
    }

    /**
     * 按 MIME 类型打开文件
     */
    public void openFile(Context context, String path) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the viewer, and the read grant lets the
        // receiving app open the content URI returned by getUri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUri(context, file), getMimeType(path));
        try {
            // When no app handles the MIME type, the call throws ActivityNotFoundException, which
            // becomes a toast instead of a crash.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 是否安装了 WPS
     */
    public boolean checkWps2(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, so reaching the
            // return means the package is installed.
            context.getPackageManager().getPackageInfo(WPS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开 WPS 下载页
     */
    public void openWebForWps(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WPS_DOWNLOAD_URL));
        // The flag is needed because context may be an Application or Service rather than an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void shareFile(Context context, Activity activity, String path) {
        share(context, activity, path, ShareContentType.FILE);
    }

    public void shareImage(Context context, Activity activity, String path) {
        share(context, activity, path, ShareContentType.IMAGE);
    }

    public void shareVideo(Context context, Activity activity, String path) {
        share(context, activity, path, ShareContentType.VIDEO);
    }

    /**
     * 按文件类别选择分享类型
     */
    public void shareFileByType(Context context, Activity activity, String path) {
        // "img" and "video" get their own share types; every other category, including "other", is
        // shared as a generic file.
        String type = CoreFileUtil.fileType(path);
        if (type.equals("img")) {
            shareImage(context, activity, path);
        } else if (type.equals("video")) {
            shareVideo(context, activity, path);
        } else {
            shareFile(context, activity, path);
        }
    }

    /**
     * 多文件分享
     */
    public void shareFiles(Context context, Activity activity, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        // Missing paths are skipped silently. The toast appears only when none of the paths
        // exists, so a list holding one valid file still shares that file.
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                uris.add(getUri(context, file));
            }
        }
        if (uris.isEmpty()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // All the files share one generic type, whatever their categories.
        intent.setType(ShareContentType.FILE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent);
    }

    private void share(Context context, Activity activity, String path, String contentType) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, getUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent);
    }

    private void startChooser(Activity activity, Intent intent) {
        try {
            // Wrapping the intent in a chooser makes the system list the matching apps each time
            // instead of going straight to a default app.
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可以分享的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Android 7.0 以上用 FileProvider (${applicationId}.fileprovider), 未声明时退回 file://
     */
    private Uri getUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                return Uri.fromFile(file);
            }
        }
        return Uri.fromFile(file);
    }

    private String getMimeType(String path) {
        // The extension is read from the file URI string; for example, "/sdcard/Report.PDF" gives
        // "PDF", which is lowercased before the lookup so both cases map alike.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = null;
        if (ext != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        }
        return type == null ? "*/*" : type;
    }
}
