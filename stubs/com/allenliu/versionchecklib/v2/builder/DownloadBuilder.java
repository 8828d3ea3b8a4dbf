// Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib, not served): executeMission sends the version check
// through OkHttp (GET query / POST form / POST JSON, with the headers), gives the body to the listener and, when it
// returns UIData, asks in a dialog, downloads the APK into the cache dir feeding progress to the custom downloading
// dialog, and offers a retry dialog on failure (installing is left out: it only says where the file is).
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.allenliu.versionchecklib.core.http.AllenHttp;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    /** Tag of every call the library makes (see AllenVersionChecker.cancelAllMission). */
    public static final String TAG = "versionchecklib";

    private final RequestVersionBuilder request;
    private boolean forceRedownload;
    private boolean showNotification;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;
    private CustomDownloadingDialogListener customDownloadingDialogListener;

    DownloadBuilder(RequestVersionBuilder request) {
        this.request = request;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /**
     * The flag is stored but never read, so this stub never shows a download notification, unlike
     * CheckVersionLib, which shows download progress in a notification when it is on.
     */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setCustomDownloadingDialogListener(CustomDownloadingDialogListener listener) {
        this.customDownloadingDialogListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        Request.Builder rb = new Request.Builder().tag(TAG);
        for (Map.Entry<String, Object> h : request.httpHeaders.entrySet()) {
            rb.header(h.getKey(), String.valueOf(h.getValue()));
        }
        if (request.requestMethod == HttpRequestMethod.GET) {
            HttpUrl.Builder ub = HttpUrl.parse(request.requestUrl).newBuilder();
            for (Map.Entry<String, Object> p : request.requestParams.entrySet()) {
                ub.addQueryParameter(p.getKey(), String.valueOf(p.getValue()));
            }
            rb.url(ub.build()).get();
        } else if (request.requestMethod == HttpRequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> p : request.requestParams.entrySet()) {
                form.add(p.getKey(), String.valueOf(p.getValue()));
            }
            rb.url(request.requestUrl).post(form.build());
        } else {
            String json = new JSONObject(request.requestParams).toString();
            rb.url(request.requestUrl).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        }
        AllenHttp.getHttpClient().newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        request.listener.onRequestVersionFailure(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String body = response.body() == null ? "" : response.body().string();
                final int code = response.code();
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (!ok) {
                            request.listener.onRequestVersionFailure("HTTP " + code);
                            return;
                        }
                        UIData ui = request.listener.onRequestVersionSuccess(body);
                        if (ui != null) {
                            askToDownload(context, ui);
                        }
                    }
                });
            }
        });
    }

    private void askToDownload(final Context context, final UIData ui) {
        new AlertDialog.Builder(context)
                .setTitle(ui.getTitle())
                .setMessage(ui.getContent())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context, ui);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(final Context context, final UIData ui) {
        String name = Uri.parse(ui.getDownloadUrl()).getLastPathSegment();
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), TAG);
        dir.mkdirs();
        final File file = new File(dir, name == null || name.isEmpty() ? "update.apk" : name);
        if (!forceRedownload && file.exists() && file.length() > 0) {
            Toast.makeText(context, "新版本已下载：" + file.getPath(), Toast.LENGTH_LONG).show();
            return;
        }
        final Dialog dialog = showDownloadingDialog && customDownloadingDialogListener != null
                ? customDownloadingDialogListener.getCustomDownloadingDialog(context, 0, ui) : null;
        if (dialog != null) {
            dialog.show();
            customDownloadingDialogListener.updateUI(dialog, 0, ui);
        }
        Request req = new Request.Builder().tag(TAG).url(ui.getDownloadUrl()).build();
        AllenHttp.getHttpClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(context, ui, dialog, call.isCanceled());
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    failed(context, ui, dialog, false);
                    return;
                }
                long total = body.contentLength();
                long done = 0;
                int shown = 0;
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != shown && dialog != null) {
                            shown = percent;
                            onMain(new Runnable() {
                                @Override
                                public void run() {
                                    customDownloadingDialogListener.updateUI(dialog, percent, ui);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    failed(context, ui, dialog, call.isCanceled());
                    return;
                }
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            customDownloadingDialogListener.updateUI(dialog, 100, ui);
                            dialog.dismiss();
                        }
                        Toast.makeText(context, "新版本已下载：" + file.getPath(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    private void failed(final Context context, final UIData ui, final Dialog dialog, final boolean canceled) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (canceled || !showDownloadFailDialog) {
                    return;
                }
                new AlertDialog.Builder(context)
                        .setMessage("下载失败")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                download(context, ui);
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
