/*
 * Wraps the FileDownloader library behind a lazily created singleton so callers can download one
 * file or a batch of files to disk. Each download method first deletes whatever exists at the
 * target path, then builds a task that forces a fresh download, tags it with the file name and
 * requests 100 progress callbacks to the caller's listener. Batch downloads register one queued
 * task per name and only begin when the library is started for that listener. cancelDown pauses
 * the tasks bound to that same listener.
 */
package com.fenmero.xw.core.utils.file;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.core.app.model.api.Api;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.List;

/**
 * 文件下载工具
 */
public class FilesDownloadUtil {

    /**
     * Holder idiom: the JVM initialises this nested class only on the first getInstance call,
     * which gives lazy, thread-safe creation without locking.
     */
    private static class Holder {
        private static FilesDownloadUtil instance = new FilesDownloadUtil();
    }

    public static FilesDownloadUtil getInstance() {
        return Holder.instance;
    }

    public void downloadSingle(String fileName, String baseUrl, String path, FileDownloadListener listener) {
        // Clears any earlier copy so the result never mixes with a stale file at the same path.
        if (FileUtils.isFileExists(path) || FileUtils.isFile(path)) {
            FileUtils.delete(path);
        }
        LogUtils.i("开始下载:" + baseUrl + ";" + fileName);
        String url;
        // The URL is built by plain concatenation, so baseUrl needs its trailing separator:
        // baseUrl "files/" with fileName "a.pdf" gives "files/a.pdf", while baseUrl "files/a.pdf"
        // is used unchanged.
        if(baseUrl.contains(fileName)){
            url = baseUrl;
        }else{
            url = baseUrl + fileName;
        }
        // The true flag of setPath makes FileDownloader treat path as a directory; the tag lets
        // one shared listener tell tasks apart, and failed attempts are retried up to 3 times.
        FileDownloader.getImpl().create(url)
                .setTag(fileName)
                .setPath(path, true)
                .setCallbackProgressTimes(100)
                .setForceReDownload(true) // 强制重新下载
                .setAutoRetryTimes(3) // 设置重试次数
                .setListener(listener)
                .start();
    }

    public void downloadSingle(String url, String path, FileDownloadListener listener) {
        if (FileUtils.isFileExists(path) || FileUtils.isFile(path)) {
            FileUtils.delete(path);
        }
        // The tag here is the last segment of the URL, as returned by FileUtils.getFileName.
        FileDownloader.getImpl().create(url)
                .setTag(FileUtils.getFileName(url))
                .setPath(path,true)
                .setCallbackProgressTimes(100)
                .setForceReDownload(true) // 强制重新下载
                .setAutoRetryTimes(3) // 设置重试次数
                .setListener(listener)
                .start();
    }

    public void downloadMultiple(List<String> urlList, String baseUrl, FileDownloadListener listener) {
        // Saves into the app-wide default directory Api.downLoadFilePath.
        downloadMultiple(urlList, baseUrl, Api.downLoadFilePath, listener);
    }

    /**
     * 底层队列下载
     */
    public void downloadMultiple(List<String> urlList, String baseUrl, String path, FileDownloadListener listener) {
        // Each entry serves as both the URL suffix after baseUrl and the file name under path.
        for (String s : urlList) {
            String oldPath = path + "/" + s;
            if (FileUtils.isFileExists(oldPath) || FileUtils.isFile(oldPath)) {
                FileUtils.delete(oldPath);
            }
            // asInQueueTask plus enqueue only registers the task, with no auto-retry set; nothing
            // downloads until start is called below.
            FileDownloader.getImpl().create(baseUrl + s)
                    .setPath(path + "/" + s, true)
                    .setTag(s)
                    .setCallbackProgressTimes(100)
                    .setListener(listener)
                    .setForceReDownload(true) // 强制重新下载
                    .asInQueueTask()
                    .enqueue();
        }
        // false selects parallel rather than serial execution of every queued task bound to
        // listener.
        FileDownloader.getImpl().start(listener,false);
    }


    public FileDownloader getImpl() {
        return FileDownloader.getImpl();
    }

    public void reStart(String url) {
        // Creates a new task from the URL alone, with no path or listener, so library defaults
        // apply.
        FileDownloader.getImpl().create(url).start();
    }

    public void cancelDown(FileDownloadListener listener) {
        FileDownloader.getImpl().pause(listener);
    }
}
