/*
 * Bridges JavaScript in an AgentWeb WebView to native Android actions. Each @JavascriptInterface
 * method either reads stored user or app state and returns it as a string, starts an activity or
 * dialog itself, or forwards the request to the WebViewInterfaceCallBack supplied by the hosting
 * screen. Bridge methods arrive on a WebView background thread, so the UI-facing ones post their
 * work to a main-thread Handler, while the plain callback forwards run on the calling thread.
 * Results that finish later, such as payments and downloads, are pushed back into the page by
 * calling named JavaScript functions through the AgentWeb instance. Map navigation converts
 * between GCJ-02 and BD-09 coordinates before launching a map app.
 */
package com.fenmero.xw.core.webviews;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.fenmero.xw.business.main.mvvm.model.SelectedLocalMedia;
import com.fenmero.xw.business.main.utils.PermissionUtils;
import com.fenmero.xw.core.activitys.CustomServiceActivity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.event.EventShopUrl;
import com.fenmero.xw.core.payutils.FastPay;
import com.fenmero.xw.core.payutils.IAlPayListener;
import com.fenmero.xw.core.preview.UserFragment;
import com.fenmero.xw.core.preview.UserViewInfo;
import com.fenmero.xw.core.ui.file.FileDownListener;
import com.fenmero.xw.core.ui.file.FileDownloadingDialog;
import com.fenmero.xw.core.ui.file.FileSingleDownloadDialog;
import com.fenmero.xw.core.ui.file.ViewPictureWindow;
import com.fenmero.xw.core.utils.SaveNetPhotoUtils;
import com.fenmero.xw.core.utils.file.CoreFileUtil;
import com.fenmero.xw.core.utils.file.OpenFilesUtil;
import com.fenmero.xw.core.utils.notify.NotificationUtils;
import com.previewlibrary.GPreviewBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Built with the host activity, its AgentWeb and the callback; none of these references is
 * reassigned after construction.
 */
public class AndroidWebInterface {
    /**
     * Request code used with startActivityForResult when opening location settings; it is public
     * so the host activity can match the result in onActivityResult.
     */
    public static final int GPS_REQUEST_CODE = 109;
    /**
     * Screen-level handler for requests the bridge cannot serve itself; it may be null, and every
     * use in this class checks for that first.
     */
    private WebViewInterfaceCallBack callback;
    private Activity mActivity;
    private AgentWeb mAgentWeb;

    public AndroidWebInterface(Activity activity, AgentWeb agentWeb, WebViewInterfaceCallBack callBack) {
        this.callback = callBack;
        this.mActivity = activity;
        this.mAgentWeb = agentWeb;
    }

    /**
     * Main-thread handler: bridge calls run on a WebView worker thread, so work that starts
     * activities or shows UI is posted here, and the bridge method returns to JavaScript before
     * that work runs.
     */
    private Handler deliver = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public void goUrl(final String url) {
        // Null or empty URLs are ignored silently; any other URL goes to whatever activity handles
        // ACTION_VIEW, and a failure to start one is only logged.
        if (!TextUtils.isEmpty(url)) {
            deliver.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mActivity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    // 去计算器
    @JavascriptInterface
    public void gotoJiSuanQi(int data) {
        // Called directly on the bridge thread rather than posted through deliver, so an
        // implementation that touches views has to switch threads itself.
        if (callback != null) {
            callback.gotoCalc(data);
        }
    }

    // 选择图片
    @JavascriptInterface
    public void otherShopPickPhoto(String data) {
        if (callback != null) {
            callback.otherShopPickPhoto(data);
        }
    }

    // 用户登录状态回调
    @JavascriptInterface
    public String islogin() {

        // Builds a fresh login snapshot from the stored user table on each call.
        String userid = SpUserTable.getInstance().getUserId();
        String phone = SpUserTable.getInstance().getUserName();
        String realname = SpUserTable.getInstance().getRealName();
        String token = SpUserTable.getInstance().getTooken();
        String title = SpUserTable.getInstance().getTitleTag();
        // Login state comes only from a non-empty user id, so a stored token without a user id
        // still reports islogin as false.
        boolean islogin = !TextUtils.isEmpty(userid);
        String birthday = SpUserTable.getInstance().getBirthday();
        String languageId = SpUserTable.getInstance().getLanguageId();
        String languageName = SpUserTable.getInstance().getLanguageName();
        int versioncode = AppUtils.getAppVersionCode();
        String version = AppUtils.getAppVersionName() + "." + versioncode;
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("userid", userid);
            resultJson.put("phone", phone);
            resultJson.put("realname", realname);
            resultJson.put("islogin", islogin);
            resultJson.put("token", token);
            resultJson.put("version", version);
            resultJson.put("birthday", birthday);
            resultJson.put("languageids", languageId);
            resultJson.put("languagestrings", languageName);

            JSONObject titleJson = new JSONObject();
            // Tags "0" and "1" map to the two identities, each keeping its own tag; any other
            // value yields an empty identity and tag "-1". A null title throws here and is caught
            // below, so the page gets only the fields put before it.
            if (title.equals("0")) {
                titleJson.put("identity", "律师");
                titleJson.put("tag", "0");
            } else if (title.equals("1")) {
                titleJson.put("identity", "委托人");
                titleJson.put("tag", "1");
            } else {
                titleJson.put("identity", "");
                titleJson.put("tag", "-1");
            }
            resultJson.put("title", titleJson);
            // Stored user info is parsed so the page receives a nested JSON object rather than an
            // escaped string; a parse failure is caught and leaves "info" out.
            resultJson.put("info", JSON.parseObject(SpUserTable.getInstance().getUserInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A string is returned even when a step above threw, holding whatever fields were added
        // before the failure.
        return resultJson.toString();
    }

    @JavascriptInterface
    public void toCouponShoplist(String data) {
        // Hands the raw data string to EventBus subscribers of EventShopUrl, without parsing it or
        // switching threads.
        EventBus.getDefault().post(new EventShopUrl(data));
    }

    // 打开外部链接
    @JavascriptInterface
    public void JumpToExternalLink(final String url) {
        // Posted to the main thread; a failure to start an activity for the URL is logged and
        // swallowed.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 登录
    @JavascriptInterface
    public void login() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // Login and register trigger the same callback, and only while the stored guide
                // state is false; otherwise the call does nothing.
                if (callback != null && !SpUserTable.getInstance().getGuideState()) {
                    callback.jsRegisterCallBack();
                }
            }
        });
    }

    // 注册
    @JavascriptInterface
    public void register() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !SpUserTable.getInstance().getGuideState()) {
                    callback.jsRegisterCallBack();
                }
            }
        });
    }


    // 刷新页面
    @JavascriptInterface
    public void reload() {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.reload();
                }
            }
        });
    }

    // 律所发起立案
    @JavascriptInterface
    public void startproject(final String projectid, final String stageid) {
        // Posted so the callback runs on the main thread.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.startProject(projectid, stageid);
                }
            }
        });
    }

    // 进入项目详情
    @JavascriptInterface
    public void openProject(final String projectid) {
        // Unlike startproject, this forward runs directly on the bridge thread.
        if (callback != null) {
            callback.openProject(projectid);
        }
    }

    // 创建项目
    @JavascriptInterface
    public void createproject(final String json) {
        // Posted to the main thread; the JSON string goes to the callback unparsed.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.createProjectCallBck(json);
                }
            }
        });
    }

    @JavascriptInterface
    public String call(final String phone) {
        // Dialing is posted to the main thread, while the fixed status text returns to the page at
        // once, before the dialer has opened.
        deliver.post(new Runnable() {
            @Override
            public void run() {
                PhoneUtils.dial(phone);
            }
        });
        return "正在拨号中";
    }

    @JavascriptInterface
    public void callService(final String onPhoneEvent) {
        deliver.post(new Runnable() {
            @Override
            public void run() {
                // The page-supplied string is passed unchanged as the "customServiceUrl" extra of
                // CustomServiceActivity.
                Intent intent = new Intent(mActivity, CustomServiceActivity.class);
                intent.putExtra("customServiceUrl", onPhoneEvent);
                mActivity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void pickFile() {
        if (callback != null) {
            // The no-argument pickers always ask for up to 9 items, the same upper bound the
            // count-taking overloads clamp to.
            callback.pickFile(9);
        }
    }

    @JavascriptInterface
    public void pickPhoto() {
        if (callback != null) {
            callback.pickPhoto(9);
        }

    }

    @JavascriptInterface
    public void pickPhotoEidt() {
        // pickPhotoEdit and cameraEdit are default no-ops in the callback interface, so these
        // calls do nothing unless the host overrides them.
        if (callback != null) {
            callback.pickPhotoEdit(9);
        }
    }

    @JavascriptInterface
    public void cameraEidt() {
        if (callback != null) {
            callback.cameraEdit();
        }
    }

    @JavascriptInterface
    public void pickFile(String count) {
        // The count arrives as text, and a non-numeric value makes parseInt throw a
        // NumberFormatException back into the bridge. Valid values are clamped to 1..9, e.g. "0"
        // becomes 1 and "12" becomes 9.
        int maxCount = Integer.parseInt(count);
        if (maxCount < 1) {
            maxCount = 1;
        }
        if (maxCount > 9) {
            maxCount = 9;
        }
        if (callback != null) {
            callback.pickFile(maxCount);
        }
    }

    @JavascriptInterface
    public void pickPhoto(String count) {
        // Same parsing and 1..9 clamping as pickFile(String).
        int maxCount = Integer.parseInt(count);
        if (maxCount < 1) {
            maxCount = 1;
        }
        if (maxCount > 9) {
            maxCount = 9;
        }
        if (callback != null) {
            callback.pickPhoto(maxCount);
        }
    }

    @JavascriptInterface
    public void camera() {
        if (callback != null) {
            callback.camera();
        }
    }

    @JavascriptInterface
    public void loadOffice(final String url) {
        LogUtils.i("当前线程:" + ThreadUtils.isMainThread());
        LogUtils.i("下载文件地址:" + url);
        // An empty url stops here with a toast, before any permission request.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showLong("文件地址错误");
            return;
        }
        // The name is the url's last path segment; it serves as both a folder name and the file
        // name inside that folder.
        final String fileName = FileUtils.getFileName(url);
        // The Runnable goes to PermissionUtils along with the storage read and write permissions;
        // its body then posts the lookup to the UI thread.
        PermissionUtils.request(mActivity, new Runnable() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cached files live at downLoadFilePath/<name>/<name>, e.g. report.docx is
                        // looked up at .../report.docx/report.docx. The folder is created first;
                        // openfile uses the same two-level layout.
                        String truePath = Api.downLoadFilePath + "/" + fileName;
                        FileUtils.createOrExistsDir(truePath);

                        File file = new File(truePath + "/" + fileName);
                        LogUtils.i("文件路径:" + file.getPath());
                        // A cached file is opened directly; otherwise the single-file download
                        // dialog is shown, with the name passed twice along with the url.
                        if (file.exists()) {
                            OpenFilesUtil.create().openFile(LarkConfig.getApplicationContext(), file.getAbsolutePath());
                        } else {
                            FileSingleDownloadDialog.create(mActivity).showLoading(fileName, fileName, url);
                        }
                    }
                });
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @JavascriptInterface
    public String pay(final String paydata, final String data) {
        LogUtils.i("支付:" + paydata + ";" + data);
        deliver.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    ToastUtils.showShort("支付信息有误");
                }
                String dataStr = data;
                LogUtils.i("支付参数:" + dataStr);
                // The payment type is compared after lower-casing, so "AliPay" and "ALIPAY" both
                // pick the alipay branch; unknown types only show a toast.
                if (paydata.toLowerCase().equals("alipay")) {
                    if (!TextUtils.isEmpty(dataStr)) {
                        // Alipay results reach the page through setPayStatus as 0 for success, -1
                        // for failure and -2 for cancel; connection-error and in-progress events
                        // send nothing.
                        FastPay.create().alPay(dataStr, mActivity, new IAlPayListener() {
                            @Override
                            public void onPaySuccess() {
                                setPayStatus(0);
                            }

                            @Override
                            public void onPayFail() {
                                setPayStatus(-1);
                            }

                            @Override
                            public void onPayCancel() {
                                setPayStatus(-2);
                            }

                            @Override
                            public void onPayConnectError() {

                            }

                            @Override
                            public void onPaying() {

                            }
                        });

                    } else {
                        ToastUtils.showShort("支付信息有误");
                    }
                } else if (paydata.toLowerCase().equals("wechatpay")) {
                    // This branch only starts the payment; no listener is attached, so this class
                    // sends no payOk call for it.
                    FastPay.create().weChatPay(dataStr);
                } else {
                    ToastUtils.showShort("支付方式错误");
                }
            }
        });
        // Returns an empty string at once; the real outcome arrives later through the page's payOk
        // function.
        return "";
    }

    @JavascriptInterface
    public void openNotificationSettings() {
        if (callback != null) {
            // Records that the user was sent to notification settings, the flag
            // loadNotificationSettingStatus reads; it is set only when a callback exists.
            SPUtils.getInstance().put("isMsgset", true);
            callback.msgSet();
        }
    }

    @JavascriptInterface
    public boolean loadNotificationSettingStatus() {
        // Returns true while the flag from openNotificationSettings was never set; once it is set,
        // returns true only if notifications are disabled for the app. For example, flag set and
        // notifications on gives false.
        boolean status = SPUtils.getInstance().getBoolean("isMsgset", false);
        if (!status) {
            return true;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(LarkConfig.getApplicationContext());
        boolean areNotificationsEnabled = manager.areNotificationsEnabled();
        if (areNotificationsEnabled) {
            return false;
        } else {
            return true;
        }
    }

    @JavascriptInterface
    public void previewPicture(final String data) {
        LogUtils.i("图片预览:" + data);
        // Ignores both an empty string and the literal "undefined" that JavaScript passes for a
        // missing argument.
        if (TextUtils.isEmpty(data) || data.equals("undefined")) {
            return;
        }

        // Expects a JSON array of media items, each carrying an image url and an index marker.
        List<SelectedLocalMedia> webImageList = GsonUtils.fromJson(data, new TypeToken<List<SelectedLocalMedia>>() {
        }.getType());
        List<UserViewInfo> imageList = new ArrayList<>();
        int currIndex = 0;
        for (int i = 0, size = webImageList.size(); i < size; i++) {
            SelectedLocalMedia selectedMedia = webImageList.get(i);
            UserViewInfo info = new UserViewInfo(selectedMedia.getImageUrl());
            // The item whose index is 1 becomes the starting page; if several match the last one
            // wins, and if none match the preview starts at 0. For example, markers [0,1,0] start
            // at position 1.
            if (selectedMedia.getIndex() == 1) {
                currIndex = i;
            }
            imageList.add(info);
        }
        // Opens the gallery over the built list with UserFragment pages and a numeric page
        // indicator.
        GPreviewBuilder.from(mActivity).setData(imageList).setUserFragment(UserFragment.class).setCurrentIndex(currIndex).setSingleFling(true).isDisableDrag(true, 0.6f).setType(GPreviewBuilder.IndicatorType.Number).start();
    }

    @JavascriptInterface
    public void newPreviewPicture(String data) {
        LogUtils.i("newPreviewPicture" + data);
        Gson gson = new Gson();
        Type type = new TypeToken<List<ImagePreviewData>>() {
        }.getType();
        // Items must already be in ImagePreviewData form; a null or empty list is ignored, and the
        // gallery always opens at the first image.
        List<ImagePreviewData> imageList = gson.fromJson(data, type);
        if (imageList == null || imageList.isEmpty()) {
            return;
        }
        GPreviewBuilder.from(mActivity).setData(imageList).setUserFragment(UserFragment.class).setCurrentIndex(0).setSingleFling(true).isDisableDrag(true, 0.6f).setType(GPreviewBuilder.IndicatorType.Number).start();
    }

    @JavascriptInterface
    public String saveImage(String data) {
        LogUtils.i("保存图片:" + data);
        if (!TextUtils.isEmpty(data)) {
            // data must be a JSON object with a "url" field. An empty data string is ignored
            // silently, while a missing url shows a failure toast.
            String imageUrl = JsonUtils.getString(data, "url");
            if (!TextUtils.isEmpty(imageUrl)) {
                SaveNetPhotoUtils.savePhoto(mActivity, imageUrl);
            } else {
                ToastUtils.showLong("保存失败:图片地址错误");
            }
        }
        return "";
    }

    @JavascriptInterface
    public void gomain() {
        if (callback != null) {
            callback.gomain();
        }
    }

    /**
     * gomain and goMain reach the same callback, so either spelling works from the page.
     */
    @JavascriptInterface
    public void goMain() {
        if (callback != null) {
            callback.gomain();
        }
    }

    @JavascriptInterface
    public void goback() {
        if (callback != null) {
            callback.goback();
        }
    }

    @JavascriptInterface
    public String currentcontroller() {
        // Falls back to "" when no callback is attached, so the page always receives a string.
        return callback != null ? callback.currentcontroller() : "";
    }

    @JavascriptInterface
    public String share(String data) {
        return "";
    }

    @JavascriptInterface
    public String loadUserInfo() {
        // Returns the shop login info cached under "shoplogininfo" as it was stored, without
        // parsing it.
        String userInfo = SPUtils.getInstance().getString("shoplogininfo");
        LogUtils.i("商城登录信息:" + userInfo);
        return userInfo;
    }

    @JavascriptInterface
    public void onBackPress() {
        LogUtils.i("返回键");
        if (callback != null) {
            // The page's back request reaches the same callback as goback.
            callback.goback();
        }
    }

    @JavascriptInterface
    public void openfile(final String fileid, final String filename, final String extension, final String downloadurl) {
        LogUtils.d("id-" + fileid + "\t\nfilename-" + filename + "\t\nextension-" + extension + "\t\ndownloadurl-" + downloadurl);
        // All work runs through runOnUiThread, so the cache check, the dialog and the file opening
        // happen on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The download dialog takes a map from the stored file name fileid.extension to
                // the name the page supplied.
                Map<String, String> data = new HashMap<>();
                String fullFileName = fileid + "." + extension;
                data.put(fullFileName, filename);
                // The base url is everything before the first occurrence of fileid, so downloadurl
                // must contain it; e.g. fileid ab12 in x/files/ab12 gives x/files/. If fileid is
                // absent, indexOf returns -1 and substring throws.
                String dowbaseurl = downloadurl.substring(0, downloadurl.indexOf(fileid));
                // Same two-level cache layout as loadOffice, keyed by fileid.extension, e.g.
                // ab12.pdf/ab12.pdf.
                File loadingFile = new File(Api.downLoadFilePath + "/" + fullFileName + "/" + fullFileName);
                if (loadingFile.exists()) {
                    openFiles(extension, loadingFile.getAbsolutePath());
                } else {
                    FileDownloadingDialog.create(mActivity.getBaseContext()).showLoading(data, dowbaseurl, new FileDownListener() {
                        @Override
                        public void success(List<String> filePath) {
                            // Calls the page's downloadSucess function with the file id and "1";
                            // error() sends "0" instead.
                            mAgentWeb.getJsAccessEntrace().quickCallJs("downloadSucess", fileid, "1");
                            // The file is opened only when exactly one path comes back.
                            if (filePath.size() == 1) {
                                String path = filePath.get(0);
                                openFiles(extension, path);
                            }
                            // Downloaded images are also sent to the media scanner so other apps
                            // can see them; the first path is used, and an empty list throws
                            // inside the try and is only logged.
                            if (CoreFileUtil.fileType(extension).equals("img")) {
                                try {
                                    File file = new File(filePath.get(0));
                                    Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    scannerIntent.setData(Uri.fromFile(file));
                                    LarkConfig.getApplicationContext().sendBroadcast(scannerIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void error() {
                            mAgentWeb.getJsAccessEntrace().quickCallJs("downloadSucess", fileid, "0");
                        }
                    });
                }
            }
        });
    }

    /**
     * Extensions that CoreFileUtil.fileType classes as "img" open in the in-app picture window;
     * every other type goes to the generic file opener.
     */
    private void openFiles(String extension, String path) {
        if (CoreFileUtil.fileType(extension).equals("img")) {
            ViewPictureWindow.create().showPicture(mActivity, path);
        } else {
            OpenFilesUtil.create().openFile(mActivity, path);
        }
    }

    @JavascriptInterface
    public void fawuPickPhotoEidt(String data) {
        if (callback != null) {
            callback.fawuPickPhotoEidt(data);
        }
    }

    @JavascriptInterface
    public void weituoPickPhotoEidt(String data) {
        if (callback != null) {
            // Forwards to the fawuPickPhotoEidt callback as well, so both photo requests reach one
            // implementation.
            callback.fawuPickPhotoEidt(data);
        }
    }

    @JavascriptInterface
    public void identityAuthentication() {
        // Forwards to the callback's startMyDetail.
        if (callback != null) {
            callback.startMyDetail();
        }
    }

    @JavascriptInterface
    public void openChat(String data) {
        if (callback != null) {
            callback.openChat(data);
        }
    }

    @JavascriptInterface
    public void navigation(String type, String lat, String lng, String title) {
        // Only "baidu" and "gaode" are handled; any other type does nothing, and a null type
        // throws. Coordinates stay as strings until the map helpers parse them.
        if (type.equals("baidu")) {
            goToBaiduMap(lat, lng, title);
        } else if (type.equals("gaode")) {
            goToGaodeMap(lat, lng, title);
        }
    }

    @JavascriptInterface
    public void backgroundColorChange(String data) {
        LogUtils.i("改变颜色值：" + data);
        if (callback != null) {
            // This method and the two colour methods below all send the page's value to the same
            // setStatusBarColor callback.
            callback.setStatusBarColor(data);
        }
    }

    @JavascriptInterface
    public void HomeMainPageBackgroundColorChange(String data) {
        LogUtils.i("改变首页颜色值：" + data);
        if (callback != null) {
            callback.setStatusBarColor(data);
        }
    }

    @JavascriptInterface
    public void setStatusBarColor(String data) {
        LogUtils.i("改变颜色值：" + data);
        if (callback != null) {
            callback.setStatusBarColor(data);
        }
    }

    /**
     * The JSON overload expects latlng as a nested object with lat and lng, plus poiname and type.
     * Unlike the four-argument version, it checks location services first and falls back to Baidu
     * for any type other than "gaode".
     */
    @JavascriptInterface
    public void navigation(String data) {
        LogUtils.i("导航:" + data);
        String latlng = JsonUtils.getString(data, "latlng");
        if (TextUtils.isEmpty(latlng)) {
            ToastUtils.showLong("位置信息错误");
            return;
        }
        // When location services are off, a non-cancelable dialog offers the settings screen and
        // this request is dropped; the page has to call again after the user returns.
        if (!isLocationEnabled(mActivity)) {
            new AlertDialog.Builder(mActivity).setCancelable(false).setMessage("请打开位置服务").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openLocationService(mActivity);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            return;
        }
        String lat = JsonUtils.getString(latlng, "lat");
        String lng = JsonUtils.getString(latlng, "lng");
        String title = JsonUtils.getString(data, "poiname");
        String type = JsonUtils.getString(data, "type");
        LogUtils.i("导航:" + lat + ";" + lng + ";" + title + ";" + type);
        if (type.equals("gaode")) {
            goToGaodeMap(lat, lng, title);
        } else {
            goToBaiduMap(lat, lng, title);
        }
    }

    /**
     * On KitKat and later, reads the system location mode: any mode other than off counts as
     * enabled, and a missing setting counts as disabled. Older releases count location as enabled
     * when the allowed-providers string is non-empty.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        }
    }

    /**
     * Opens the location settings screen and, if no activity handles that action, retries with the
     * general settings screen; both use GPS_REQUEST_CODE, so the result goes back to the host
     * activity.
     */
    private static void openLocationService(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        try {
            activity.startActivityForResult(intent, GPS_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                activity.startActivityForResult(intent, GPS_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public String notificationPermission() {
        // Delegates to NotificationUtils, the same call the callback interface's default method
        // makes.
        return NotificationUtils.notificationPermission();
    }

    /**
     * Sends a payment outcome to the page by calling its payOk function with the code as text,
     * e.g. a cancel sends "-2".
     */
    private void setPayStatus(int result) {
        JSONObject object = new JSONObject();
        switch (result) {
            case 0:
                object.put("code", 0);
                object.put("status", "支付成功");
                break;
            case -1:
                object.put("code", -1);
                object.put("status", "支付失败");
                break;
            case -2:
                object.put("code", -2);
                object.put("status", "取消支付");
                break;
        }
        // A failed JavaScript call is logged rather than rethrown, since this runs inside the
        // payment listener.
        try {
            LogUtils.i("支付结果:" + result);
            mAgentWeb.getJsAccessEntrace().quickCallJs("payOk", result + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a share result to a code and status and logs them, then calls the page's shareOk
     * function with no arguments; it returns early when there is no AgentWeb instance.
     */
    private void shareCll(int result) {
        if (mAgentWeb == null)
            return;
        JSONObject object = new JSONObject();
        switch (result) {
            case 0:
                object.put("code", 0);
                object.put("status", "分享成功");
                break;
            case -1:
                object.put("code", -1);
                object.put("status", "分享失败");
                break;
            case -2:
                object.put("code", -2);
                object.put("status", "取消分享");
                break;
        }
        try {
            LogUtils.i("分享结果:" + object);
            mAgentWeb.getJsAccessEntrace().quickCallJs("shareOk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goToBaiduMap(String lat, String lng, String title) {
        // The map app's package must be installed, which isInstalled checks by scanning the
        // installed package list.
        if (!isInstalled("com.baidu.BaiduMap")) {
            ToastUtils.showShort("请先安装百度地图客户端");
            return;
        }

        // Incoming coordinates are treated as GCJ-02 and shifted to BD-09 before the marker URI is
        // built; a non-numeric lat or lng makes parseDouble throw.
        LatLng target = GCJ2BD(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        Intent intent = new Intent();
        // The title fills both the marker title and its content, and src carries this app's
        // package name.
        intent.setData(Uri
                .parse("baidumap://map/marker?location="
                        + target.latitude
                        + "," + target.longitude
                        + "&title=" + title
                        + "&content=" + title
                        + "&traffic=on" + "&src="
                        + mActivity.getPackageName()));

        mActivity.startActivity(intent); // 启动调用
    }

    private void goToGaodeMap(String lat, String lng, String title) {
        if (!isInstalled("com.autonavi.minimap")) {
            ToastUtils.showShort("请先安装高德地图客户端");
            return;
        }
        // Coordinates are used as given, with no datum conversion, unlike the Baidu path.
        LatLng target = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        StringBuffer stringBuffer = new StringBuffer("androidamap://viewMap?sourceApplication=").append("amap")
                .append("&lat=").append(target.latitude)
                .append("&lon=").append(target.longitude)
                .append("&poiname=" + title)
                .append("&dev=").append(0);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // setPackage limits the view intent to that one app, so no app chooser is offered.
        intent.setPackage("com.autonavi.minimap");
        mActivity.startActivity(intent);

    }

    private void goToTencentMap(String lat, String lng) {
        if (!isInstalled("com.tencent.map")) {
            ToastUtils.showShort("请先安装腾讯地图客户端");
            return;
        }
        // Here the input is treated as BD-09 and converted back to GCJ-02 for a driving route;
        // unlike the Gaode path, the intent names no package.
        LatLng target = BD2GCJ(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive").append("&tocoord=").append(target.latitude + "," + target.longitude);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        mActivity.startActivity(intent);
    }

    // GCJ-02 坐标转百度 BD-09 坐标
    public static LatLng GCJ2BD(final LatLng gcjLatLng) {
        // Works in polar form: the radius gains 0.00002·sin(lat·π) and the angle
        // 0.000003·cos(lon·π), then fixed offsets of 0.0065 longitude and 0.006 latitude are
        // added. Near lon 116.397, lat 39.909 the polar tweaks move the point about 0.0001
        // degrees, so the result is close to 116.4035, 39.9151, mostly from the fixed offsets.
        double x = gcjLatLng.longitude;
        double y = gcjLatLng.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math
                .cos(x * Math.PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new LatLng(bdLat, bdLon);
    }

    // 百度 BD-09 坐标转 GCJ-02 坐标
    public static LatLng BD2GCJ(LatLng bdLatLng) {
        // Approximate inverse of GCJ2BD: the fixed offsets are removed first and the polar tweaks
        // are then computed from the shifted values, so a round trip comes close to the start
        // point but not exactly.
        double x = bdLatLng.longitude - 0.0065;
        double y = bdLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math
                .PI);
        double gcjLon = z * Math.cos(theta);
        double gcjLat = z * Math.sin(theta);
        return new LatLng(gcjLat, gcjLon);
    }

    /**
     * Linear scan over every installed package's name; returns false when the package manager
     * gives null or the name is not found.
     */
    private boolean isInstalled(String pagName) {
        List<PackageInfo> packageInfoList = mActivity.getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null) {
            for (PackageInfo packageInfo : packageInfoList) {
                if (packageInfo.packageName.equals(pagName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Implemented by the screen hosting the WebView to carry out bridge requests that need that
     * screen; the default no-op methods let an implementation skip features its pages do not use.
     */
    public interface WebViewInterfaceCallBack {

        void setStatusBarColor(String requestString);

        void openChat(String requestString);

        void startMyDetail();

        // 立案成功，跳转至项目详情
        void openProject(String requestString);

        // 创建项目成功
        void createProjectCallBck(String requestString);

        // 选择文件
        void pickFile(int maxCount);

        // 选择图片
        void pickPhoto(int maxCount);

        default void pickPhotoEdit(int maxCount) {

        }

        default void cameraEdit() {

        }

        // 律师提单照片选择
        default void fawuPickPhotoEidt(String data) {

        }

        // 委托人定单上传照片
        default void weituoPickPhotoEidt(String data) {

        }

        // 照相
        void camera();

        void jsRegisterCallBack();

        String currentcontroller();

        void gomain();

        void reload();

        void startProject(String projectId, String stageId);

        void goback();

        @JavascriptInterface
        default String notificationPermission() {
            return NotificationUtils.notificationPermission();
        }

        void msgSet();

        /**
         * Receives the int that gotoJiSuanQi gets from the page, unchanged.
         */
        void gotoCalc(int alllimit);

        default void otherShopPickPhoto(String data) {

        }
    }
}
