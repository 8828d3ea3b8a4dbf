/*
 * Hosts the mall's H5 page in a web view and bridges it to native features. The page URL carries
 * the shop login token read from SPUtils. Shop-login, push-refresh and EventShopUrl events reload
 * the page, while pay results, upload results and the message-setting event call named JavaScript
 * functions on it. Picked photos and files come back through onActivityResult and are uploaded
 * with OkGo to two servers, and each server's results are gathered in pick order and sent to the
 * page as a JSON array. The toolbar and status bar take statusBarColor only while the fragment is
 * visible and no login or guide fragment is present.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.shopping;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.bean.EventMsgSetBean;
import com.fenmero.xw.business.main.mvp.model.entity.bean.UploadBean;
import com.fenmero.xw.business.main.mvp.model.entity.project.request.UpLoadFileRequestEntivity;
import com.fenmero.xw.business.main.mvp.model.filemodel.UploadFileUtil;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.GuideFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.app.model.busentity.EventBusForPay;
import com.fenmero.xw.core.app.model.busentity.EventBusForShopLogin;
import com.fenmero.xw.core.event.EventShopUrl;
import com.fenmero.xw.core.webviews.AndroidWebInterface;
import com.fenmero.xw.core.webviews.BaseWebViewFragment;
import com.fenmero.xw.core.xg.UploadResultEventBus;
import com.fenmero.xw.core.xg.XgEventBus;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * desc: 商城页面
 */
public class ShoppingWebFragment extends BaseWebViewFragment {

    /**
     * Bound in onBindView and tinted by setShoppingStatusBarColor together with the window's
     * status bar.
     */
    View toolbar;
    /**
     * One-shot flag: msgSet only calls the page's isRightsOk while this is true, and clears it
     * before calling, so each time other code sets it the page is called once.
     */
    boolean isMsgSet = false;

    @Override
    public String setUrl() {
        // SPUtils returns an empty string when no token is stored, so a logged-out user gets a URL
        // ending in "token=". The log line prints the base address without the token.
        String shop_login_token = SPUtils.getInstance().getString("shoplogintoken");
        LogUtils.i("商城url:" + "https://mall-h5.example/#/");
        return "https://mall-h5.example/#/?token=" + shop_login_token;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onBindView, so no more events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void msgSet(EventMsgSetBean bean) {
        // Null events are ignored, and the page is only told when isMsgSet was set beforehand.
        if (bean == null) {
            return;
        }
        if (isMsgSet) {
            isMsgSet = false;
            mAgentWeb.getJsAccessEntrace().quickCallJs("isRightsOk");
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void shopLogin(EventBusForShopLogin login) {
        // Rebuilds the inherited url field from the token stored now, so a fresh login replaces a
        // token-less URL. The reload is posted to the UI thread because WebView calls must run
        // there.
        url = "https://mall-h5.example/#/?token=" + SPUtils.getInstance().getString("shoplogintoken");
        getProxyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAgentWeb.getWebCreator().getWebView().loadUrl(url);
            }
        });

    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void openXgPushTag(XgEventBus xgEventBus) {
        if (xgEventBus != null) {
            // Only push events flagged as shop refreshes reload the page, and the URL is rebuilt
            // as in shopLogin so it carries the current token.
            if (xgEventBus.isRefreshShop()) {
                LogUtils.i("极光推送--刷新商城");
                url = "https://mall-h5.example/#/?token=" + SPUtils.getInstance().getString("shoplogintoken");
                getProxyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAgentWeb.getWebCreator().getWebView().loadUrl(url);
                    }
                });
            }
        }
    }

    /** 微信支付结果 (WXPayEntryActivity) 与支付宝的一样交给页面的 payOk */
    @Subscriber(mode = ThreadMode.MAIN)
    public void wxPayResult(EventBusForPay bus) {
        // The int pay code is turned into text with + "" because quickCallJs passes string
        // arguments, so code 0 reaches payOk as "0".
        mAgentWeb.getJsAccessEntrace().quickCallJs("payOk", bus.getPayCode() + "");
    }

    /**
     * 把上传结果传给页面的 setImages
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void uploadFile(UploadResultEventBus bus) {
        // Same name as the upload method below but a different parameter type: this one only
        // forwards a finished result string to the page and uploads nothing.
        if (bus != null) {
            String str = bus.getStr();
            if (!TextUtils.isEmpty(str)) {
                // Escapes the text so it can sit inside the single-quoted JS literal built below.
                // Backslashes go first so the ones added for quotes and line breaks are not
                // doubled again. Example: a'b becomes a\'b, and a line break becomes the two
                // characters \n.
                String escaped = str.replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r");
                mAgentWeb.getJsAccessEntrace().callJs(String.format("setImages('%s')", escaped));
            }
        }
    }

    @Override
    public String setTitleName() {
        return "商城";
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume. keyboardEnable(false) leaves keyboard handling to
        // onKeyboardHeightChanged, which moves the web container's bottom margin itself.
        ImmersionBar.with(this).keyboardEnable(false).keyboardMode(35).init();
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Cleared here and set in onSupportVisible. setShoppingStatusBarColor checks it so the
        // shop page does not recolor the bars while it is not shown.
        isVisible = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i("onHiddenChanged:" + hidden);
        // Showing a hidden fragment does not run onResume, so the bar setup from onResume is
        // repeated here when the fragment is shown again.
        if (!hidden) {
            ImmersionBar.with(this).keyboardEnable(false).keyboardMode(35).init();
        }

    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View view) {
        super.onBindView(savedInstanceState, view);
        // Events posted before this point are not delivered to this fragment, and it stays
        // registered until onDestroy.
        EventBus.getDefault().register(this);
        toolbar = view.findViewById(R.id.id_toolbar);
        if (mAgentWeb != null) {
            // Exposes an AndroidWebInterface to the page under the JavaScript name "phone", with a
            // ShoppingWebCallback that is given this fragment twice. This is skipped when the base
            // class has no web instance.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("phone", new AndroidWebInterface(getProxyActivity(), mAgentWeb, new ShoppingWebCallback(this, this)));
        }
    }

    private boolean isVisible = false;
    /**
     * Color string for the toolbar and status bar, set outside this file's methods, where empty
     * means keep the current colors. It must be in a format Color.parseColor accepts, such as
     * "#RRGGBB", or parsing throws.
     */
    String statusBarColor = "";

    /**
     * Applies statusBarColor to the toolbar, to the window's status bar and, under LarkActivity,
     * to that activity's own setter. It does nothing while the color is empty, while the fragment
     * is not visible, or while a LoginFragment or GuideFragment is found in the activity, so those
     * screens keep their own bar colors.
     */
    final void setShoppingStatusBarColor() {
        if (TextUtils.isEmpty(statusBarColor)) {
            return;
        }
        boolean noNeedSetColor = isFragmentExists(LoginFragment.class) || isFragmentExists(GuideFragment.class);
        if (!noNeedSetColor && isVisible) {
            LogUtils.i("setShoppingStatusBarColor：" + statusBarColor);
            toolbar.setBackgroundColor(Color.parseColor(statusBarColor));
            if (getActivity() != null && getActivity().getWindow() != null) {
                // Window.setStatusBarColor is an API 21 method, and the LarkActivity call receives
                // the raw color string rather than the parsed int.
                getActivity().getWindow().setStatusBarColor(Color.parseColor(statusBarColor));
                if (getActivity() instanceof LarkActivity) {
                    ((LarkActivity) getActivity()).setStatusBarColor(statusBarColor);
                }
            }
        } else {
            LogUtils.i("setShoppingStatusBarColor：noNeedSetColor = " + noNeedSetColor);
        }
    }

    private boolean isFragmentExists(Class<? extends ISupportFragment> clazz) {
        // Looks the class up through the fragmentation activity, where a non-null result means an
        // instance of that fragment is in its stack.
        return getProxyActivity().findFragment(clazz) != null;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        getProxyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Visibility is set before applying the color because setShoppingStatusBarColor returns
        // early while isVisible is false.
        isVisible = true;
        setShoppingStatusBarColor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for any request code, goes to the else branch. That
        // branch answers both photoOk and fileOk with "nothing", so the page gets a reply
        // whichever picker was open.
        if (resultCode == Activity.RESULT_OK) {
            // Request 909: a camera capture read through PictureSelector. Each photo is copied
            // into the system gallery. The captured file is then uploaded to the mall server only,
            // and the result goes to photoOk as a one-element JSON array.
            if (requestCode == 909) {
                //拍照
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> s = new ArrayList<>();
                for (int i = 0; i < localMedia.size(); i++) {
                    s.add(localMedia.get(i).getPath());
                    LogUtils.i("拍照图片保存路径:" + localMedia.get(i).getPath());
                    File file = new File(localMedia.get(i).getPath());
                    //保存图片
                    // 其次把文件插入到系统图库
                    String fileName = file.getName();
                    ToastUtils.showLong( "图片已保存至 /sdcard/Pictures/ 文件夹");
                    try {
                        // insertImage copies the file into MediaStore under its own file name with
                        // "lark" as the description. A missing file only prints the stack trace,
                        // and the loop continues to the gallery scan.
                        MediaStore.Images.Media.insertImage(_mActivity.getContentResolver(),
                                file.getAbsolutePath(), fileName, "lark");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 最后通知图库更新
                    // 判断版本大于等于4.4 的即可适用
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        String[] paths = new String[]{file.getAbsolutePath()};
                        MediaScannerConnection.scanFile(_mActivity, paths,
                                null, null);
                    } else {
                        Intent scanIntent;
                        if (file.isDirectory()) {
                            scanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                            scanIntent.setClassName("com.android.providers.media",
                                    "com.android.providers.media.MediaScannerReceiver");
                            scanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
                        } else {
                            scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            scanIntent.setData(Uri.fromFile(file));
                        }
                        _mActivity.sendBroadcast(scanIntent);
                    }
                }
                // The paths are joined with no separator, so with one captured photo the string is
                // exactly that photo's path. The same string names the file deleted after a
                // successful upload.
                StringBuilder callBackStr = new StringBuilder();
                for (String str : s) {
                    callBackStr.append(str);
                }
                // Index 0 is passed and only the one-argument success is used. The indexed success
                // and error are empty, so a failed upload sends nothing to the page beyond the
                // toast shown in uploadFile.
                uploadFile(0, callBackStr.toString(), new UploadFileUtil.UpploadCallBackListerner() {
                    @Override
                    public void success(String strUrl) {
                        //删除本地缓存
                        FileUtils.delete(callBackStr.toString());
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.add(strUrl);
                        LogUtils.i("拍照上传到前端:" + strUrl);
                        // photoOk gets a JSON array holding the single returned address as its
                        // only element.
                        mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", jsonArray.toString());
                    }

                    @Override
                    public void success(String strUrl, final int numberPic) {

                    }

                    @Override
                    public void error(int numberPic) {

                    }
                });
            }
            // Request 188: gallery selection. An empty selection answers photoOk with "nothing"
            // and returns before any upload.
            if (requestCode == 188) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                LogUtils.i("选择图片个数:" + list.size());
                if (list.size() == 0) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", "nothing");
                    return;
                }
                // Only compressed items are uploaded, using their compress path. If none is
                // compressed the list is empty, the loop below runs zero times, and neither
                // photoOk nor sourceOk is called.
                List<String> oldPathsCompress = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCompressed()) {
                        oldPathsCompress.add(list.get(i).getCompressPath());
                    }
                }
                // paths (mall) and paths1 (office) are pre-filled with one empty string per image,
                // so set(numberPic, ...) can place each result at its pick index whatever order
                // the responses arrive in. The counters are one-element arrays because the
                // anonymous listeners may only capture effectively final locals but must increment
                // them.
                List<String> paths = new ArrayList<>(oldPathsCompress.size());
                List<String> paths1 = new ArrayList<>(oldPathsCompress.size());
                int[] uploadcount = {0};
                int[] uploadcount1 = {0};

                //循环把所有的图片上传,返回所有的图片URL给前端
                for (int i = 0; i < oldPathsCompress.size(); i++) {
                    String url = oldPathsCompress.get(i);
                    paths.add("");
                    paths1.add("");
                    //图片上传到商城
                    uploadFile(i, url, new UploadFileUtil.UpploadCallBackListerner() {
                        @Override
                        public void success(String strUrl, final int numberPic) {
                            LogUtils.i("图片数据:" + strUrl + ",序号:" + numberPic);
                            uploadcount[0]++;
                            paths.set(numberPic, strUrl);
                            if (uploadcount[0] == oldPathsCompress.size()) {
                                StringBuilder callBackStr = new StringBuilder();
                                //发送所有图片URL给前端
                                JSONArray jsonArray = new JSONArray();
                                for (String str : paths) {
                                    jsonArray.add(str);
                                    callBackStr.append(str).append(";");
                                }
                                LogUtils.i("图片上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void error(int numberPic) {
                            uploadcount[0]++;
                            if (uploadcount[0] == oldPathsCompress.size()) {
                                StringBuilder callBackStr = new StringBuilder();
                                //发送所有图片URL给前端
                                JSONArray jsonArray = new JSONArray();
                                for (String str : paths) {
                                    callBackStr.append(str).append(";");
                                    jsonArray.add(str);
                                }
                                LogUtils.i("图片上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void success(String strUrl) {

                        }
                    });
                    //图片上传到办公
                    uploadOfficeFile(i, url, new UploadFileUtil.UpploadCallBackListerner() {
                        @Override
                        public void success(String strUrl, final int numberPic) {
                            LogUtils.i("办公图片数据:" + strUrl + ",序号:" + numberPic);
                            uploadcount1[0]++;
                            paths1.set(numberPic, strUrl);
                            LogUtils.i("办公图片数量:"+uploadcount1[0]+","+oldPathsCompress.size());
                            if (uploadcount1[0] == oldPathsCompress.size()) {
                                StringBuilder callBackStr = new StringBuilder();
                                //发送所有图片URL给前端
                                JSONArray jsonArray = new JSONArray();
                                for (String str : paths1) {
                                    jsonArray.add(str);
                                    callBackStr.append(str).append(";");
                                }
                                LogUtils.i("办公图片上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("sourceOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void error(int numberPic) {
                            uploadcount1[0]++;
                            if (uploadcount1[0] == oldPathsCompress.size()) {
                                StringBuilder callBackStr = new StringBuilder();
                                //发送所有图片URL给前端
                                JSONArray jsonArray = new JSONArray();
                                for (String str : paths1) {
                                    callBackStr.append(str).append(";");
                                    jsonArray.add(str);
                                }
                                LogUtils.i("办公图片上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("sourceOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void success(String strUrl) {

                        }
                    });
                }
            }
            // Request 1000: file picker, which returns plain paths under Constant.RESULT_INFO. An
            // empty list answers photoOk with "nothing" and returns.
            if (requestCode == 1000) {
                List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
                LogUtils.i("选择文件个数:" + list.size());
                if (list.size() == 0) {
                    mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", "nothing");
                    return;
                }
                //上传到商城
                List<String> paths = new ArrayList<>();
                //用户计算上传个数
                int[] uploadcount = {0};
                //上传到办公
                List<String> paths1 = new ArrayList<>();
                //上传到办公的个数
                int[] uploadcount1 = {0};
                //循环把所有的文件上传,返回所有的图片URL给前端
                for (int i = 0; i < list.size(); i++) {
                    String url = list.get(i);
                    paths.add("");
                    paths1.add("");
                    //上传到商城
                    uploadFile(i, url, new UploadFileUtil.UpploadCallBackListerner() {
                        @Override
                        public void success(String strUrl, final int numberPic) {
                            uploadcount[0]++;
                            paths.set(numberPic, strUrl);
                            if (uploadcount[0] == list.size()) {
                                StringBuilder callBackStr = new StringBuilder();
                                //发送所有图片URL给前端
                                JSONArray jsonArray = new JSONArray();
                                for (String str : paths) {
                                    jsonArray.add(str);
                                    callBackStr.append(str).append(";");
                                }
                                LogUtils.i("商城文件上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("fileOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void error(int numberPic) {
                            uploadcount[0]++;
                            if (uploadcount[0] == list.size()) {
                                StringBuilder callBackStr = new StringBuilder();
                                //发送所有图片URL给前端
                                JSONArray jsonArray = new JSONArray();
                                for (String str : paths) {
                                    jsonArray.add(str);
                                    callBackStr.append(str).append(";");
                                }
                                LogUtils.i("商城文件上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("fileOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void success(String strUrl) {

                        }
                    });
                    //上传到办公
                    uploadOfficeFile(i, url, new UploadFileUtil.UpploadCallBackListerner() {
                        @Override
                        public void success(String strUrl, final int numberPic) {
                            uploadcount1[0]++;
                            paths1.set(numberPic, strUrl);
                            LogUtils.i("办公文件数量:"+uploadcount1[0]+","+list.size());
                            if (uploadcount1[0] == list.size()) {
                                StringBuilder callBackStr = new StringBuilder();
                                //发送所有图片URL给前端
                                JSONArray jsonArray = new JSONArray();
                                for (String str : paths1) {
                                    jsonArray.add(str);
                                    callBackStr.append(str).append(";");
                                }
                                LogUtils.i("办公文件上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("sourceOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void error(int numberPic) {
                            uploadcount1[0]++;
                            if (uploadcount1[0] == list.size()) {
                                StringBuilder callBackStr = new StringBuilder();
                                //发送所有图片URL给前端
                                JSONArray jsonArray = new JSONArray();
                                for (String str : paths1) {
                                    jsonArray.add(str);
                                    callBackStr.append(str).append(";");
                                }
                                LogUtils.i("办公文件上传到前端:" + jsonArray.toString());
                                mAgentWeb.getJsAccessEntrace().quickCallJs("sourceOk", jsonArray.toString());
                            }
                        }

                        @Override
                        public void success(String strUrl) {

                        }
                    });
                }
            }
        } else {
            LogUtils.i("未选择");
            mAgentWeb.getJsAccessEntrace().quickCallJs("photoOk", "nothing");
            mAgentWeb.getJsAccessEntrace().quickCallJs("fileOk", "nothing");
        }
    }

    /**
     * 上传到办公
     *
     * @param numberPic 序号
     */
    public void uploadOfficeFile(int numberPic, String url, final UploadFileUtil.UpploadCallBackListerner callBack) {
        // Posts the file as the multipart form field "file" to the office server, retrying up to
        // twice. When the path does not exist, no request is sent and callBack is never called.
        File file = new File(url);
        if (file.exists()) {
            OkGo.<String>post("https://office-api.example/app/api/file/upload")
                    .params("file", file)
                    .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                    .retryCount(2)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.i("办公文件上传:", response.body());
                            // The body is parsed only to check for a non-null result. The whole
                            // raw body, not a field in it, is what the listener receives as
                            // strUrl. If parsing yields null, neither success nor error is called.
                            UpLoadFileRequestEntivity upLoadFileRequestEntivity = JSON.parseObject(response.body(), UpLoadFileRequestEntivity.class);
                            if (upLoadFileRequestEntivity != null) {
                                String strUrl = response.body();
                                if (callBack != null) {
                                    // Both success overloads are called, so a listener may
                                    // implement either the plain one or the indexed one. numberPic
                                    // is handed back so the caller can slot the result by pick
                                    // index.
                                    callBack.success("" + strUrl);
                                    callBack.success("" + strUrl, numberPic);
                                }
                            }
                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            super.uploadProgress(progress);
                            LogUtils.i("上传进度 ", progress.toString());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On an HTTP or network failure the listener gets error with the
                            // index, and a toast shows the response code using the application
                            // context.
                            super.onError(response);
                            if (callBack != null) {
                                callBack.error(numberPic);
                            }
                            LogUtils.e("办公文件上传失败:" + response);
                            Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常:" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    /**
     * 图片上传到商城
     *
     * @param numberPic   序号
     */
    public void uploadFile(int numberPic, String url, final UploadFileUtil.UpploadCallBackListerner callBack) {
        // Posts the file to the mall server in the same multipart way as uploadOfficeFile, and
        // likewise does nothing when the path does not exist.
        File file = new File(url);
        if (file.exists()) {
            LogUtils.i("文件上传:" + url);
            OkGo.<String>post("https://mall-api.example/api/common/upload")
                    .params("file", file)
                    .isMultipart(true)       // 强制使用 multipart/form-data 表单上传
                    .retryCount(2)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.i("文件上传", response.body());
                            UploadBean upLoadFileRequestEntivity = JSONObject.parseObject(response.body(), UploadBean.class);
                            // Success means code 1 in the parsed UploadBean. The address is then
                            // read from the body's "data" field as a string and passed to both
                            // success overloads. Any other code calls error with the index and
                            // toasts the server's msg.
                            if (upLoadFileRequestEntivity.getCode() == 1) {
                                upLoadFileRequestEntivity.getData();
                                String path = JsonUtils.getString(response.body(), "data");
                                if (callBack != null) {
                                    callBack.success("" + path);
                                    callBack.success("" + path, numberPic);
                                }
                            } else {
                                LogUtils.i("文件上传code", upLoadFileRequestEntivity.getCode());
                                if (callBack != null) {
                                    callBack.error(numberPic);
                                }
                                ToastUtils.showLong( "" + upLoadFileRequestEntivity.getMsg());
                            }
                        }

                        @Override
                        public void uploadProgress(Progress progress) {
                            super.uploadProgress(progress);
                            LogUtils.i("上传进度 ", progress.toString());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (callBack != null) {
                                callBack.error(numberPic);
                            }
                            LogUtils.e("文件上传失败:" + response);
                            Toast.makeText(LarkConfig.getApplicationContext(), "上传失败，请求异常:" + response.code(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }

    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation, int keyboardHeightLandscape) {
        //根据键盘高度调整底部边距
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wb_ln.getLayoutParams();
        // The margin is the keyboard height minus 60dp, never negative. Example: a 900px keyboard
        // on a density-3 screen gives 900 - 180 = 720px, while a 120px height gives max(0, -60) =
        // 0.
        layoutParams.bottomMargin = Math.max(0, height - DensityUtil.dp2px(60));
        wb_ln.setLayoutParams(layoutParams);
    }

    @Subscriber
    public void subscribe(EventShopUrl url) {
        // Loads any non-empty URL the event carries, and an empty one leaves the current page in
        // place.
        if (!TextUtils.isEmpty(url.url)){
            mAgentWeb.getWebCreator().getWebView().loadUrl(url.url);
        }
    }

}
