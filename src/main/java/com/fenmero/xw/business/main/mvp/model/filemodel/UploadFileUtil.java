/*
 * Uploads local files as multipart POST requests with OkGo and hands the parsed server reply to
 * the caller's listener. uploadFile sends one path. uploadFiles loops over a list and starts one
 * independent asynchronous request per existing file, so its listener can fire once per file, in
 * whatever order the replies come back. Each request sends the file under the "file" form field
 * and may be retried twice. The reply body is parsed by fastjson into UpLoadFileRequestEntivity.
 * Both parse exceptions and HTTP errors call error() and show a short toast, while paths that do
 * not exist are skipped with no callback at all.
 */
package com.fenmero.xw.business.main.mvp.model.filemodel;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

public class UploadFileUtil {

    /**
     * 文件上传
     */
    public interface UpploadCallBackListerner {
        /**
         * 成功
         *
         * @param data
         */
        void success(String data);

        /**
         * 服务器返回的错误码
         *
         * @param code
         */
        void error(int code);

        /**
         * 包括服务器返回的code以及data字段
         *
         * @param data
         * @param code
         */
        void success(String data, int code);
    }

    /**
     * The class keeps no state, so each call builds a new instance.
     */
    public static UploadFileUtil create() {
        return new UploadFileUtil();
    }


    /**
     * Listener used by both upload methods. It is optional, and every call site checks it for
     * null.
     */
    public interface CallBackListerner {
        void sueecss(UpLoadFileRequestEntivity response);

        void error();
    }

    /**
     * Returns before any upload finishes. For an empty list no request is made and the listener is
     * never called. For example, with three paths where only the second file is missing, two
     * requests start and the listener gets up to two callbacks.
     */
    public void uploadFiles(List<String> list, CallBackListerner callBackListerner) {
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            // A missing file is skipped silently, so the listener gets neither success nor error
            // for it.
            if (file.exists()) {
                SpUserTable.getInstance().getTooken();
                PostRequest<String> request = OkGo.<String>post("https://api.service.example/api/file/upload")
                        .params("file", file)
                        .isMultipart(true)
                        .retryCount(2);
                request.execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        LogUtils.d("文件上传", response.body());
                        try {
                            UpLoadFileRequestEntivity requestEntivity = JSON.parseObject(response.body(), UpLoadFileRequestEntivity.class);
                            // A null parse result, such as from an empty body, calls neither
                            // listener method.
                            if (requestEntivity != null && callBackListerner != null) {
                                callBackListerner.sueecss(requestEntivity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The toast is shown first, and then the listener is told through
                            // error(), the same path as an HTTP error.
                            Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常", Toast.LENGTH_SHORT).show();
                            if (callBackListerner != null) {
                                callBackListerner.error();
                            }
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The base handler runs first, then the listener, then the log and toast.
                        super.onError(response);
                        if (callBackListerner != null) {
                            callBackListerner.error();
                        }
                        LogUtils.e(response);
                        Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }

    }

    /**
     * Single-file version with the same success and error handling as one loop pass of
     * uploadFiles. It also logs the path and each progress update.
     */
    public void uploadFile(String filePath, CallBackListerner callBackListerner) {
        File file = new File(filePath);
        if (file.exists()) {
            SpUserTable.getInstance().getTooken();
            String url = "https://api.service.example/api/file/upload";
            LogUtils.i("文件上传:" + filePath);

            PostRequest<String> request = OkGo.<String>post(url)
                    .params("file", file)
                    .isMultipart(true)
                    .retryCount(2);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(final Response<String> response) {
                    LogUtils.d("文件上传", response.body());
                    try {
                        UpLoadFileRequestEntivity requestEntivity = JSON.parseObject(response.body(), UpLoadFileRequestEntivity.class);
                        if (requestEntivity != null && callBackListerner != null) {
                            callBackListerner.sueecss(requestEntivity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常", Toast.LENGTH_SHORT).show();
                        if (callBackListerner != null) {
                            callBackListerner.error();
                        }
                    }

                }

                @Override
                public void uploadProgress(Progress progress) {
                    super.uploadProgress(progress);
                    // Logs every progress update that OkGo reports for this request.
                    LogUtils.d("文件上传进度 ", progress.toString());
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (callBackListerner != null) {
                        callBackListerner.error();
                    }
                    LogUtils.e(response);
                    Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常", Toast.LENGTH_SHORT).show();
                }
            });

        }
    }

}
