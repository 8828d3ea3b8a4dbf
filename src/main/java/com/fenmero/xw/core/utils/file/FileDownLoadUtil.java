/*
 * Downloads files over HTTP with OkGo into the directory Api.downLoadFilePath and reports
 * progress, success or failure to a DownLoadListener. Both download methods first create that
 * directory if it is missing, then check the target name with isInsideDownloadDir; if the check
 * fails they report an error and send no request. downLoad builds its URL from a fixed base plus
 * the file name, while downLoadFile takes any URL and uses the URL's file name when no name is
 * given.
 */
package com.fenmero.xw.core.utils.file;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.core.app.model.api.Api;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.IOException;

public class FileDownLoadUtil {

    public static FileDownLoadUtil create() {
        return new FileDownLoadUtil();
    }

    public void downLoad(String fileName, DownLoadListener downLoadListener) {
        try {
            File file = new File(Api.downLoadFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtils.i("文件名:"+fileName);
        if (!isInsideDownloadDir(fileName)) {
            downLoadListener.onError("加载文件失败");
            return;
        }
        // The request is tagged with this instance, so OkGo can cancel it by that tag;
        // downLoadFile tags by URL instead.
        OkGo.<File>get("https://api.downloads.example/app/file/"+fileName).tag(this).execute(new FileCallback(Api.downLoadFilePath + "/" + fileName, fileName) {


            @Override
            public void onSuccess(Response<File> response) {
                downLoadListener.success(response.body());
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                downLoadListener.progress(progress.currentSize,progress.totalSize);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                downLoadListener.onError("加载文件失败");
            }
        });
    }

    public void downLoadFile(String url, String name, DownLoadListener downLoadListener) {
        try {
            File file = new File(Api.downLoadFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For example, a null name with a URL ending in /docs/a.pdf saves the download as a.pdf in
        // the download directory.
        if (name == null) {
            name = FileUtils.getFileName(url);
        }
        if (!isInsideDownloadDir(name)) {
            downLoadListener.onError("加载文件失败");
            return;
        }

        OkGo.<File>get(url).tag(url).execute(new FileCallback(Api.downLoadFilePath + "/" + name, name) {


            @Override
            public void onSuccess(Response<File> response) {
                downLoadListener.success(response.body());
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                downLoadListener.progress(progress.currentSize,progress.totalSize);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                downLoadListener.onError("加载文件失败");
            }
        });
    }

    /**
     * Returns true only when the canonical path built from the name lies under the canonical
     * download directory; an IOException during resolution counts as false.
     */
    private static boolean isInsideDownloadDir(String name) {
        try {
            String base = new File(Api.downLoadFilePath + "/").getCanonicalPath();
            // Appending the separator stops a sibling such as .../downloads2 from passing a prefix
            // test against .../downloads.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            File target = new File(Api.downLoadFilePath + "/" + name);
            if (name != null) {
                target = new File(target, name);
            }
            // A name like ../x resolves outside the directory, no longer starts with the prefix,
            // and is rejected.
            return target.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * success gets the saved file; onError gets only a fixed message, with no cause.
     */
    public interface DownLoadListener {

        void success(File file);

        void progress(long currentSize,long totalSize);

        void onError(String errorMsg);
    }
}
