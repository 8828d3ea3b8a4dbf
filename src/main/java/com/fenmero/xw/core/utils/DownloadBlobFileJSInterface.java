/*
 * Saves a file that a WebView holds only as a blob URL into the public Downloads folder.
 * getBase64StringFromBlobUrl builds a javascript: URL that fetches the blob, reads it as a base64
 * data URL and hands it back through the object the page knows as Android, which reaches
 * getBase64FromBlobData and then convertToFileAndProcess. The chosen file name travels between
 * those steps in a static field shared by all instances, so a blob's script must be generated
 * before its callback arrives.
 */
package com.fenmero.xw.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadBlobFileJSInterface {
    /**
     * Request code passed to requestPermissions; the activity's onRequestPermissionsResult
     * receives it as 200.
     */
    private static final int REQUEST_CODE = 200;

    private Context mContext;
    private Activity mActivity;
    private static String mFileName;
    /**
     * Group 1 captures the MIME type of a data URL: for "data:application/pdf;base64,JVBE" it
     * yields application/pdf, and removing the whole match leaves JVBE as the payload.
     */
    private Pattern pattern = Pattern.compile("^data:(.*);base64,");
    private DownloadFileSuccessListener mDownloadFileSuccessListener;

    public interface DownloadFileSuccessListener{
        public void downloadFileSuccess(String path);
    }

    /**
     * Constructor
     *
     * @param mContext Context reference
     * @param activity 用于申请存储权限的Activity
     */
    public DownloadBlobFileJSInterface(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.mActivity = activity;
    }

    public void setDownloadFileSuccessListener(DownloadFileSuccessListener downloadFileSuccessListener){
        this.mDownloadFileSuccessListener = downloadFileSuccessListener;
    }

    /**
     * Called from the page script with the data URL and the original blob URL; the blob URL is
     * used only to guess a file name.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data, String url) {

        convertToFileAndProcess(base64Data, url);
    }

    /**
     * 生成在网页中执行的javascript，以Blob URL获取base64数据
     *
     * @param blobUrl blobUrl  要转换的Blob URL
     * @param fileName 保存的文件名，为空时根据url推测
     */
    public static String getBase64StringFromBlobUrl(String blobUrl, String fileName) {
        // Stored statically so the later callback, which receives no name, can use it; an empty
        // name means one is guessed at that point.
        mFileName = fileName;
        if (blobUrl.startsWith("blob")) {
            return "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '" + blobUrl + "', true);" +
                    "xhr.setRequestHeader('Content-type','*');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobFile = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobFile);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            Android.getBase64FromBlobData(base64data, '" + blobUrl + "');" +
                    "        }" +
                    "    }" +
                    "};" +
                    "xhr.send();";
        }
        // Any other URL yields a script that only logs to the console, so no callback and no file
        // follow.
        return "javascript: console.log('It is not a Blob URL');";
    }

    /**
     * 将base64 Blob数据转换为本机文件
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void convertToFileAndProcess(String base64Data, String url) {
        // Storage Permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && mContext.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // Without write permission the request is raised and this call ends; the received data
            // is not kept, so the page must send it again after permission is granted.
            mActivity.requestPermissions(new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
            return;
        }

        // parse data type from base64 string
        Matcher matcher = pattern.matcher(base64Data);
        // Input that is not a base64 data URL is ignored with no message.
        if (matcher.find()) {
            String mimeType = matcher.group(1);
            String base64Content = matcher.replaceFirst("");

            // The guessed name is written back into the static field, so it stays in use until the
            // next script is generated.
            if (mFileName.isEmpty()) {
                mFileName = URLUtil.guessFileName(url, null, mimeType);
            }

            //获取系统的下载目录
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFileName);
            // saveFileToPath reports every failure as IllegalStateException; returning here skips
            // both the toast and the listener.
            try {
                saveFileToPath(base64Content, file);
            } catch (IllegalStateException e) {
                return;
            }
            Toast.makeText(mContext, "文件" + mFileName + "已下载成功", Toast.LENGTH_SHORT).show();
            if (null != mDownloadFileSuccessListener){
                mDownloadFileSuccessListener.downloadFileSuccess(file.getAbsolutePath());
            }
        }
    }

    /**
     * 保存路径
     *
     * @param base64Content 文件的base64内容
     * @param file 目标文件
     */
    private void saveFileToPath(String base64Content, File file) {
        try {
            byte[] decodedBytes = Base64.decode(base64Content, Base64.DEFAULT);
            // Opening with append set to false replaces any existing file of the same name in
            // Downloads.
            FileOutputStream os = new FileOutputStream(file, false);
            os.write(decodedBytes);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

}
