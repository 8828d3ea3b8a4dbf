/*
 * Checks a server for a newer app build and drives the download through the AllenVersionChecker
 * library. update posts a JSON request with the token as the Authorization header, parses the
 * reply into UpdateRequestEntivity, and compares its version code with the installed one. A newer
 * code yields a prompt dialog and a download from baseFileUrl plus the returned path, shown in a
 * custom progress dialog. When the installed build is current, the listener is told instead.
 */
package com.zenvolio.lark.lib_update.update;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomDownloadingDialogListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zenvolio.lark.lib_update.R;
import com.zenvolio.lark.lib_update.update.ui.BaseDialog;

public class UpdateAppUtils {

    /**
     * Callback for the up-to-date case; latestVer receives a fixed message text, not a version
     * string.
     */
    public interface UpdateListener {
        void version(int curVer, String latestVer);
    }

    public static UpdateAppUtils create() {
        return new UpdateAppUtils();
    }


    public void update(final Context context, final String token, String url,String baseFileUrl,final UpdateListener updateListener) {
        final int curVersonCode = AppUtils.getAppVersionCode();
        // An empty token skips the whole check, so no request is sent and the listener is never
        // called.
        if (!token.equals("")) {

            HttpHeaders httpHeaders = new HttpHeaders();
            httpHeaders.put("Authorization", token);
            httpHeaders.put("Device", "Android");

            HttpParams httpParams = new HttpParams();
            httpParams.put("apptype", "1");

            DownloadBuilder downloadBuilder = AllenVersionChecker
                    .getInstance()
                    .requestVersion().setHttpHeaders(httpHeaders)
                    .setRequestMethod(HttpRequestMethod.POSTJSON)
                    .setRequestParams(httpParams)
                    .setRequestUrl(url)
                    .request(new RequestVersionListener() {

                        @Override
                        @Nullable
                        public UIData onRequestVersionSuccess(String s) {
                            LogUtils.d("版本更新:", s);
                            // Runs on the library's success callback. If the reply parses to null,
                            // null is returned and the listener is not called.
                            UpdateRequestEntivity update = JSON.parseObject(s, UpdateRequestEntivity.class);
                            if (update != null) {
                                // This is plain concatenation, so baseFileUrl must supply any
                                // separator: base "files/" with path "app.apk" gives
                                // "files/app.apk".
                                String downloadUrl = baseFileUrl + update.getDownloadurl();
                                // versioncode must parse as an int, otherwise Integer.parseInt
                                // throws NumberFormatException. With server code 12 and installed
                                // 11, a prompt UIData is returned. With 11 or lower, the listener
                                // is called and null is returned, so no update UI is supplied.
                                if (Integer.parseInt(update.getVersioncode()) > curVersonCode) {
                                    return UIData.create().setDownloadUrl(downloadUrl)
                                            .setTitle("更新提醒")
                                            .setContent("发现新版本，是否立即更新？");
                                } else {
                                    updateListener.version(curVersonCode, "已是最新版本");
                                }
                            }
                            return null;
                        }

                        // Failures are ignored: neither the listener nor any UI is notified.
                        @Override
                        public void onRequestVersionFailure(String s) {

                        }
                    });
            // Forces a fresh download and turns on the notification, the progress dialog and the
            // failure dialog for it.
            downloadBuilder.setForceRedownload(true);
            downloadBuilder.setShowNotification(true);
            downloadBuilder.setShowDownloadingDialog(true);
            downloadBuilder.setShowDownloadFailDialog(true);
            //自定义下载中的UI
            downloadBuilder.setCustomDownloadingDialogListener(new CustomDownloadingDialogListener() {
                @Override
                public Dialog getCustomDownloadingDialog(Context context, int progress, UIData versionBundle) {
                    BaseDialog baseDialog = new BaseDialog(context, R.style.DialogTheme, R.layout.custom_download_layout);
                    return baseDialog;
                }

                @Override
                public void updateUI(final Dialog dialog, int progress, UIData versionBundle) {
                    // Called repeatedly with the current progress. The views come from
                    // custom_download_layout, and the button listeners are set again on every
                    // call.
                    TextView tvProgress = dialog.findViewById(R.id.tv_progress);
                    ProgressBar pb = dialog.findViewById(R.id.pb);
                    pb.setProgress(progress);
                    tvProgress.setText(StringUtils.getString(R.string.versionchecklib_progress, progress));
                    Button cancelButton = dialog.findViewById(R.id.id_btn_cancel);
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel stops all library missions before closing; the other button
                            // below only dismisses the dialog.
                            AllenVersionChecker.getInstance().cancelAllMission(context);
                            dialog.dismiss();
                        }
                    });
                    Button backgroundButton = dialog.findViewById(R.id.id_btn_dismiss);
                    backgroundButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
            // Starts the version request; the callbacks above run later, after the server
            // responds.
            downloadBuilder.executeMission(context);

        }


    }
}
