package com.fenmero.xw.business.main.mvp.ui.fragment.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.CalculateBaseFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.PermissionSettingFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.core.activitys.CustomServiceActivity;
import com.fenmero.xw.core.app.model.api.Api;
import com.previewlibrary.GPreviewActivity;
import com.fenmero.xw.core.webviews.AndroidWebInterface;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mall tab's H5 pages (jobs C1–C5): what the app loads and what its JavaScript bridge "phone" does for a page. */
public class MallWebTest extends AppTest {

    private static WebView web(View root) {
        return find(root, WebView.class);
    }

    private static AndroidWebInterface bridge(WebView web) {
        return (AndroidWebInterface) shadowOf(web).getJavascriptInterface("phone");
    }

    /** The last URL the web view of the page on top loaded. */
    private static String page(LarkActivity activity) {
        return shadowOf(web(top(activity).getView())).getLastLoadedUrl();
    }

    @Test
    public void theMallLoadsWithTheMallTokenAndTheBridgeAnswersFromTheLogin() {
        LarkActivity activity = startLoggedIn("13800000111");
        WebView web = web(activity.getWindow().getDecorView());
        AndroidWebInterface phone = bridge(web);
        waitFor(() -> phone.loadUserInfo().length() > 0 && shadowOf(web).getLastLoadedUrl().matches(".*token=.+"));

        JSONObject shopUser = JSON.parseObject(phone.loadUserInfo()).getJSONObject("data").getJSONObject("userinfo");
        assertEquals("13800000111", shopUser.getString("mobile"));
        assertEquals("https://mall-h5.example/#/?token=" + shopUser.getString("token"), shadowOf(web).getLastLoadedUrl());

        JSONObject login = JSON.parseObject(phone.islogin());
        Store.User user = SERVER.store().userByPhone("13800000111");
        assertEquals(true, login.getBoolean("islogin"));
        assertEquals(String.valueOf(user.userid), login.getString("userid"));
        assertEquals("13800000111", login.getString("phone"));
        assertEquals(user, SERVER.store().userByToken(login.getString("token")));

        // WeChat Pay needs the WeChat app, which is not installed here
        phone.pay("wechatpay", "{\"appid\":\"wx1\",\"prepayid\":\"wx2\",\"sign\":\"s\"}");
        idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the main thread one task at a time (so no call is missed) until the page got a call named so. */
    private static List<String> jsCallsUntil(WebView web, String name) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (calls.stream().noneMatch(c -> c.startsWith("javascript:" + name + "(")) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            while (!looper.isIdle()) {
                looper.runOneTask();
                String js = shadowOf(web).getLastEvaluatedJavascript();
                if (js != null && (calls.isEmpty() || calls.get(calls.size() - 1) != js)) {
                    calls.add(js);
                }
            }
        }
        return calls;
    }

    @Test
    public void aPhotoThePageAsksForIsUploadedToTheMallAndItsUrlHandedToThePage() throws Exception {
        LarkActivity activity = startLoggedIn("13800000112");
        WebView web = web(activity.getWindow().getDecorView());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        bridge(web).pickPhoto();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        File photo = new File(activity.getCacheDir(), "receipt.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        List<String> calls = jsCallsUntil(web, "photoOk");

        String photoOk = calls.stream().filter(c -> c.startsWith("javascript:photoOk(")).findFirst().get();
        String arg = photoOk.substring("javascript:photoOk(".length(), photoOk.length() - 1);
        String url = JSON.parseObject(JSON.parseArray(arg).getString(0)).getString("url");
        assertTrue(url, url.matches("https://mall-api\\.example/uploads/\\d+/receipt\\.png"));
        try (InputStream in = new URL(SERVER.url() + new URL(url).getPath()).openStream()) {
            assertEquals(new String(bytes, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }

    /** Logs in as a user does and opens the "me" tab by its label. */
    private LarkActivity openMeTab(String phone) {
        LarkActivity activity = startLoggedIn(phone);
        waitFor(() -> !SPUtils.getInstance().getString("shoplogintoken").isEmpty());
        View tab = withText(activity.getWindow().getDecorView(), "我的");
        while (!(tab.getTag() instanceof Integer)) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        idle();
        return activity;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the entry and returns the page it opened (its type and the URL its web view loaded), then goes back. */
    private static String open(LarkActivity activity, int entry) {
        activity.findViewById(entry).performClick();
        idle();
        String opened = top(activity).getClass().getSimpleName() + " " + page(activity);
        activity.onBackPressed();
        idle();
        return opened;
    }

    @Test
    public void walletOrdersAndInvitationPagesFromTheMeTab() {
        LarkActivity activity = openMeTab("13800000113");
        assertEquals("ShopUserWebFragment https://store-h5.example/#/pages/client/user/wallet", open(activity, R.id.id_ln_shopuesr));
        assertEquals("CustomWebViewFragment3 https://shoph5.example/#/pages/client/user/order", open(activity, R.id.id_ln_order));
        assertEquals("CustomWebViewFragment2 https://shoph5.example/#/pages/client/user/invite", open(activity, R.id.id_ln_hehuo));
    }

    @Test
    public void certificationPagesFromMyProfileCarryTheMallToken() {
        LarkActivity activity = openMeTab("13800000114");
        String token = SPUtils.getInstance().getString("shoplogintoken");
        activity.findViewById(R.id.id_click_person).performClick();
        idle();
        String service = "CustomWebViewFragment2 https://shoph5.sample.example/#/pages/service/";
        assertEquals(service + "lawyerAuth/lawyerAuth?token=" + token, open(activity, R.id.id_rl_lvshi));
        assertEquals(service + "investors/investors?token=" + token, open(activity, R.id.id_rl_touzi));
        assertEquals(service + "legalAffairs/legalAffairs?token=" + token, open(activity, R.id.id_rl_fawu));
    }

    /** The utilcode toast's text (ToastUtils shows its own view). */
    private static String toast() {
        idle();
        return String.valueOf(texts(ShadowToast.getLatestToast().getView()));
    }

    @Test
    public void thePageJumpsIntoNativeScreens() throws Exception {
        LarkActivity activity = startLoggedIn("13800000115");
        AndroidWebInterface phone = bridge(web(activity.getWindow().getDecorView()));
        ShadowActivity shadow = shadowOf(activity);

        phone.gotoJiSuanQi(1);
        idle();
        assertTrue(top(activity) instanceof CalculateBaseFragment);
        phone.identityAuthentication();
        idle();
        assertTrue(top(activity) instanceof MyDetailFragment);
        phone.openNotificationSettings();
        idle();
        assertTrue(top(activity) instanceof PermissionSettingFragment);
        assertTrue(SPUtils.getInstance().getBoolean("isMsgset"));

        phone.previewPicture("[{\"url\":\"https://mall-api.example/a.png\",\"index\":0},"
                + "{\"url\":\"https://mall-api.example/b.png\",\"index\":1}]");
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("[https://mall-api.example/a.png, https://mall-api.example/b.png]", preview.getStringArrayListExtra("urls").toString());
        assertEquals(1, preview.getIntExtra("index", 0));

        phone.callService("https://kefu.example/chat?from=mall");
        idle();
        Intent service = shadow.getNextStartedActivity();
        assertEquals(CustomServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("https://kefu.example/chat?from=mall", service.getStringExtra("customServiceUrl"));

        // a file the page lists that was downloaded before opens in a viewer
        File pdf = new File(Api.downLoadFilePath + "/F7.pdf/F7.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes("ISO-8859-1"));
        phone.openfile("F7", "起诉状", "pdf", "https://api.service.example/app/file/F7.pdf");
        idle();
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // the checks the bridge makes on what the page hands over
        phone.createproject("");
        assertEquals("[数据出错了]", toast());
        phone.saveImage("{}");
        assertEquals("[保存失败:图片地址错误]", toast());
    }
}
