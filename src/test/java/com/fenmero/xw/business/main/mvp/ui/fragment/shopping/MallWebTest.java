/*
 * Drives the mall tab under Robolectric through a logged-in LarkActivity: it finds the tab's
 * WebView, takes the AndroidWebInterface registered as "phone", and checks what that object
 * returns to the page and what it sends back by evaluating JavaScript. The first test follows the
 * login data into the page and a WeChat Pay answer back out; the second follows a photo from the
 * system picker through an upload to SERVER and back into the page. Both tests rely on AppTest's
 * startLoggedIn, find, waitFor and idle, and on SERVER's Store.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brarerix.lark.business.law.wxapi.WXPayEntryActivity;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.core.webviews.AndroidWebInterface;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The mall tab: the page it loads and what its JavaScript bridge "phone" answers and does for the page. */
public class MallWebTest extends AppTest {

    static WebView web(View root) {
        return find(root, WebView.class);
    }

    static AndroidWebInterface bridge(WebView web) {
        // Robolectric's shadow keeps the objects passed to addJavascriptInterface by name, so this
        // returns the same object the page's script calls. Calling its methods here does what the
        // page would do; the cast fails if some other type was registered under "phone".
        return (AndroidWebInterface) shadowOf(web).getJavascriptInterface("phone");
    }

    @Test
    public void theMallLoadsWithTheMallTokenAndTheBridgeAnswersFromTheLogin() {
        LarkActivity activity = startLoggedIn("13800000111");
        WebView web = web(activity.getWindow().getDecorView());
        AndroidWebInterface phone = bridge(web);
        // The user info and the loaded URL both arrive asynchronously after login. Waiting until
        // the info is non-empty and the URL carries a non-empty token keeps the asserts below from
        // reading half-loaded state.
        waitFor(() -> phone.loadUserInfo().length() > 0 && shadowOf(web).getLastLoadedUrl().matches(".*token=.+"));

        JSONObject shopUser = JSON.parseObject(phone.loadUserInfo()).getJSONObject("data").getJSONObject("userinfo");
        assertEquals("13800000111", shopUser.getString("mobile"));
        // The loaded URL must embed the very token the bridge reports, so the page and the bridge
        // share one mall session.
        assertEquals("https://mall-h5.example/#/?token=" + shopUser.getString("token"), shadowOf(web).getLastLoadedUrl());

        JSONObject login = JSON.parseObject(phone.islogin());
        Store.User user = SERVER.store().userByPhone("13800000111");
        assertEquals(true, login.getBoolean("islogin"));
        assertEquals(String.valueOf(user.userid), login.getString("userid"));
        assertEquals("13800000111", login.getString("phone"));
        // Looking the token up in the Store shows it is a live token for this same user, not just
        // a well-formed string.
        assertEquals(user, SERVER.store().userByToken(login.getString("token")));

        // WeChat Pay needs the WeChat app, which is not installed here
        phone.pay("wechatpay", "{\"appid\":\"wx1\",\"prepayid\":\"wx2\",\"sign\":\"s\"}");
        // pay leaves work on the main looper; idle runs it so the toast exists before it is read.
        idle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // had it been, WeChat would end the payment by starting WXPayEntryActivity with its answer: paid
        PayResp paid = new PayResp();
        // errCode 0 is the SDK's success code, and the page is expected to receive it as the
        // string argument of payOk.
        paid.errCode = 0;
        Bundle answer = new Bundle();
        paid.toBundle(answer);
        // The extras name WeChat's package and token key, and the value under the checksum extra
        // is the SDK call's result for that same package name, so the intent is built the way
        // WeChat would send it. setup then runs the activity through create, start and resume.
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"))).setup();
        // The answer reaches the page as a JavaScript call on the mall WebView, so the shadow's
        // last evaluated script shows whether WXPayEntryActivity forwarded errCode 0.
        waitFor(() -> "javascript:payOk(\"0\")".equals(shadowOf(web).getLastEvaluatedJavascript()));
    }

    /** Runs the main thread one task at a time (so no call is missed) until the page got a call named so. */
    private static List<String> jsCallsUntil(WebView web, String name) throws InterruptedException {
        List<String> calls = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Ten-second cap: if the named call never comes, the loop ends and the caller's
        // findFirst().get() fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (calls.stream().noneMatch(c -> c.startsWith("javascript:" + name + "(")) && System.currentTimeMillis() < end) {
            // The sleep gives background threads, such as the upload, time to post their results
            // to the main looper before it is drained again.
            Thread.sleep(20);
            while (!looper.isIdle()) {
                // Running tasks one by one and reading the last evaluated script after each
                // catches every evaluation. Draining the looper in one go would leave only the
                // last script visible.
                looper.runOneTask();
                String js = shadowOf(web).getLastEvaluatedJavascript();
                // A script is recorded only when it differs by reference from the last one
                // recorded, so tasks that evaluate nothing do not add the same string again.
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
        // The permission is granted before pickPhoto, and the test then expects the picker request
        // to have been started by the time idle returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        bridge(web).pickPhoto();
        idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());

        File photo = new File(activity.getCacheDir(), "receipt.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        // Answers the picker as the system picker would, with a file Uri to the bytes just
        // written; from there the app must upload them and call photoOk.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        List<String> calls = jsCallsUntil(web, "photoOk");

        String photoOk = calls.stream().filter(c -> c.startsWith("javascript:photoOk(")).findFirst().get();
        // Drops the call prefix and the closing parenthesis. What remains is a JSON array whose
        // first element is itself a JSON string holding the url, hence two parses. For example,
        // photoOk(["{\"url\":\"u\"}"]) yields the array, then the object, then u.
        String arg = photoOk.substring("javascript:photoOk(".length(), photoOk.length() - 1);
        String url = JSON.parseObject(JSON.parseArray(arg).getString(0)).getString("url");
        assertTrue(url, url.matches("https://mall-api\\.example/uploads/\\d+/receipt\\.png"));
        // The url names the public mall host, so only its path is fetched from SERVER. The bytes
        // served must equal the picked bytes; ISO-8859-1 maps each byte to one char, so the
        // comparison is exact.
        try (InputStream in = new URL(SERVER.url() + new URL(url).getPath()).openStream()) {
            assertEquals(new String(bytes, "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }
}
