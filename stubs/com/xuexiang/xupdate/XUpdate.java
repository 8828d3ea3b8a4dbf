// Stand-in for XUpdate 1.1 (com.xuexiang.xupdate, not served): GETs the update URL (params as query) through OkHttp,
// hands the body to the IUpdateParser on the main thread and, when the entity has an update, shows a dialog whose
// confirm button downloads the APK through OkHttp into the cache dir (installing is left out: it only says where it is).
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class XUpdate {
    private static final String TAG = "XUpdate";
    private static final XUpdate INSTANCE = new XUpdate();
    private OkHttpClient client = new OkHttpClient();

    public static XUpdate get() {
        return INSTANCE;
    }

    /** The OkHttp client used for the check and the download (the app may add its interceptors). */
    public XUpdate setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private final Map<String, Object> params = new LinkedHashMap<>();
        private IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params.putAll(params);
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            HttpUrl url = HttpUrl.parse(updateUrl);
            if (url == null) {
                Log.e(TAG, "bad update url " + updateUrl);
                return;
            }
            HttpUrl.Builder ub = url.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                ub.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
            INSTANCE.client.newCall(new Request.Builder().url(ub.build()).get().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "version check failed", e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "version check failed: HTTP " + response.code());
                        return;
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            parse(body);
                        }
                    });
                }
            });
        }

        private void parse(String json) {
            try {
                if (parser.isAsyncParser()) {
                    parser.parseJson(json, new IUpdateParseCallback() {
                        @Override
                        public void onParseResult(UpdateEntity updateEntity) {
                            prompt(updateEntity);
                        }
                    });
                } else {
                    prompt(parser.parseJson(json));
                }
            } catch (Exception e) {
                Log.e(TAG, "version parse failed", e);
            }
        }

        private void prompt(final UpdateEntity entity) {
            // Only hasUpdate decides here. XUpdate also skips a version the user chose to ignore,
            // and this stub never records one.
            if (entity == null || !entity.isHasUpdate()) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            download(entity);
                        }
                    });
            if (!entity.isForce()) {
                dialog.setNegativeButton("取消", null);
            }
            dialog.show();
        }

        private void download(UpdateEntity entity) {
            String url = entity.getDownLoadEntity().getDownloadUrl();
            String name = Uri.parse(url).getLastPathSegment();
            File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "xupdate");
            dir.mkdirs();
            final File file = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
            final ProgressDialog progress = new ProgressDialog(context);
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            progress.setCancelable(false);
            progress.setTitle("下载中");
            progress.show();
            INSTANCE.client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    finish(progress, "下载失败：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        finish(progress, "下载失败：HTTP " + response.code());
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                            done += n;
                            if (total > 0) {
                                final int percent = (int) (done * 100 / total);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.setProgress(percent);
                                    }
                                });
                            }
                        }
                    } catch (IOException e) {
                        finish(progress, "下载失败：" + e.getMessage());
                        return;
                    }
                    finish(progress, "新版本已下载：" + file.getPath());
                }
            });
        }

        private void finish(final ProgressDialog progress, final String message) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
