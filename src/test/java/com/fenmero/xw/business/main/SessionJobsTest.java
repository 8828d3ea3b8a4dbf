package com.fenmero.xw.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter;
import com.fenmero.xw.business.main.mvp.presenter.ProjectPresenter;
import com.fenmero.xw.business.main.mvp.ui.activitys.CustomWebViewActivity2;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginCheckRegisterFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.NewGestureLoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.NewGestureSetPwdFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.NewRegisterFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.VerifyMsgFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.LawsuitCalculateFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.calculate.LawyerCalculateFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectList.ProjectListFragment;
import com.fenmero.xw.business.main.mvp.ui.scanqr.QrLoginFragment;
import com.fenmero.xw.business.main.mvp.ui.scanqr.ScanQrFragmet;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import cn.jpush.android.api.JPushInterface;
import lark.AppTest;
import lark.server.LarkServer;
import lark.server.SessionHandler;
import lark.server.Store;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import me.yokeyword.fragmentation.ISupportFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, staying connected and the end of a session, and logging the PC client in by its QR code. */
public class SessionJobsTest extends AppTest {

    private LarkActivity activity;

    /** Starts the program with the guide already seen: the login screen. */
    private View loginScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("spusertabname", Context.MODE_PRIVATE)
                .edit().putBoolean("firstenterapp", false).commit();
        activity = start();
        return top(activity).getView();
    }

    private void tap(int id) {
        top(activity).getView().findViewById(id).performClick();
        idle();
    }

    private static String toast() {
        idle();
        return String.valueOf(texts(ShadowToast.getLatestToast().getView()));
    }

    private void type(int id, String text) {
        ((EditText) top(activity).getView().findViewById(id)).setText(text);
    }

    private static String loadedUrl(View root) {
        return shadowOf(find(root, WebView.class)).getLastLoadedUrl();
    }

    /** With the phone-state permission the screen tries one-key login; JVerification is not initialised, so the
     *  code's fallback shows the code form, also when the one-key link is tapped. */
    @Test
    public void oneKeyLoginFallsBackToTheCodeForm() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        View screen = loginScreen();
        View form = screen.findViewById(R.id.ll_login_root);
        assertEquals(View.VISIBLE, form.getVisibility());
        form.setVisibility(View.GONE);
        tap(R.id.tv_link);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertNull(ShadowDialog.getLatestDialog()); // no loading dialog: loginAuth was never called
        assertTrue(top(activity) instanceof LoginFragment);
    }

    /** The login screen's agreement and privacy links, and the same links of its agree dialog. */
    @Test
    public void legalDocumentsOpenFromTheLoginScreen() {
        loginScreen();
        tap(R.id.id_tv_agreenment);
        assertTrue(top(activity) instanceof CustomWebViewFragment);
        assertEquals("https://api.service.example/files/useragreement.html", loadedUrl(top(activity).getView()));
        activity.onBackPressed();
        idle();
        tap(R.id.id_tv_privacy_policy);
        assertEquals("https://api.service.example/files/privarypolicy.html", loadedUrl(top(activity).getView()));
        activity.onBackPressed();
        idle();

        // logging in without ticking the agreement shows the agree dialog; its 《用户协议》 opens CustomWebViewActivity2
        type(R.id.id_login_ed_name, "13800000091");
        type(R.id.id_login_ed_pwd, "12345");
        tap(R.id.id_btn_login);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_1);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomWebViewActivity2.class.getName(), intent.getComponent().getClassName());
        CustomWebViewActivity2 page = Robolectric.buildActivity(CustomWebViewActivity2.class, intent).setup().get();
        assertEquals("https://api.service.example/files/useragreement.html", loadedUrl(page.getWindow().getDecorView()));
        assertTrue(texts(page.getWindow().getDecorView()).contains("用户协议"));
    }

    /** The about page's agreement and privacy, the calculators' rule links and the cancellation agreement. */
    @Test
    public void legalDocumentsOpenFromTheMeTab() {
        loginScreen();
        logIn("13800000097");
        openTab("我的");
        tap(R.id.id_ln_about);
        assertEquals("https://api.lawapp.example/app/file/useragreement.html", document(R.id.id_rl_user));
        assertEquals("https://api.lawapp.example/app/file/privarypolicy.html", document(R.id.id_rl_private));
        activity.onBackPressed();
        idle();
        tap(R.id.id_ln_calculate);
        for (android.support.v4.app.Fragment tab : top(activity).getChildFragmentManager().getFragments()) {
            String rules = tab instanceof LawyerCalculateFragment ? "https://api.feecalc.example/file/lawyersfee.html"
                    : "https://api.lawcalc.example/file/litigationcosts.html";
            assertTrue(tab instanceof LawyerCalculateFragment || tab instanceof LawsuitCalculateFragment);
            assertEquals(rules, document(tab.getView().findViewById(R.id.tv_tips_1)));
        }
        activity.onBackPressed();
        idle();
        tap(R.id.id_ln_deluser);
        assertEquals("https://api.service.example/app/file/zuxiao.html", document(R.id.tv_del_xieyi));
    }

    /** Taps the link (a view or its id on the top screen); returns the URL the document page loaded, then goes back. */
    private String document(Object link) {
        android.support.v4.app.Fragment screen = top(activity);
        (link instanceof View ? (View) link : screen.getView().findViewById((Integer) link)).performClick();
        idle();
        assertTrue(top(activity) instanceof CustomWebViewFragment);
        String url = loadedUrl(top(activity).getView());
        activity.onBackPressed();
        idle();
        assertEquals(screen, top(activity));
        return url;
    }

    /** Started with the stored login, the app logs in to IM, caches every conversation (more than one page of 20)
     *  and sets the JPush alias to the user's phone. */
    @Test
    public void staysConnectedWithTheStoredLogin() throws Exception {
        Store.User u = SERVER.store().userForPhone("13800000098");
        String me = String.valueOf(u.userid);
        for (int i = 0; i < 21; i++) {
            V2TIMCloud.createGroup("a6-" + me + "-" + i, "咨询群" + i, java.util.Collections.singletonList(me));
        }
        SPUtils sp = SpUserTable.getInstance().getUserSp();
        sp.put("firstenterapp", false);
        sp.put("identify", me);
        sp.put("username", u.phone);
        sp.put("sig", SERVER.store().newSig(u));
        sp.put("token", SERVER.store().newToken(u));
        activity = start();
        waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser())
                && MessagePresenter.conversationArrayMap.containsKey("a6-" + me + "-20"));
        for (int i = 0; i < 21; i++) {
            assertEquals("咨询群" + i, MessagePresenter.conversationArrayMap.get("a6-" + me + "-" + i).getShowName());
        }
        java.lang.reflect.Field alias = JPushInterface.class.getDeclaredField("alias"); // what the stand-in recorded
        alias.setAccessible(true);
        assertEquals(u.phone, alias.get(null));
    }

    /** Settings → log out: the mall token deleted on the stand-in, user data, IM login and push alias gone. */
    @Test
    public void logOutFromSettings() throws Exception {
        activity = startLoggedIn("13800000092");
        String shopToken = SPUtils.getInstance().getString("shoplogintoken");
        openTab("我的");
        tap(R.id.id_ln_setting);
        tap(R.id.id_ln_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        waitFor(() -> top(activity) instanceof LoginFragment);
        assertEquals("", SpUserTable.getInstance().getUserId());
        assertEquals("", SPUtils.getInstance().getString("shoplogintoken"));
        assertNull(V2TIMManager.getInstance().getLoginUser());
        assertTrue(JPushInterface.isPushStopped(activity));
        HttpURLConnection mall = (HttpURLConnection) new URL(SERVER.url() + "/api/index/user").openConnection();
        mall.setDoOutput(true);
        mall.getOutputStream().write(("token=" + shopToken).getBytes("UTF-8"));
        assertEquals(401, mall.getResponseCode()); // the mall token was deleted
    }

    /** Taps the bottom tab (the item tagged with its index) showing this name. */
    private void openTab(String name) {
        tab(activity.getWindow().getDecorView(), name).performClick();
        idle();
    }

    private static View tab(View v, String name) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tab(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return v.getTag() instanceof Integer && texts(v).contains(name) ? v : null;
    }

    /** The project list (the office tab's first page) of the bottom tabs. */
    private ProjectListFragment projectList() {
        for (android.support.v4.app.Fragment tab : top(activity).getChildFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof ProjectListFragment) {
                    return (ProjectListFragment) page;
                }
            }
        }
        throw new AssertionError("no project list");
    }

    /** Logs in on the login screen with an SMS code, read a second after it was sent, as a user does. */
    private void logIn(String phone) {
        tap(R.id.ll_xieyi);
        type(R.id.id_login_ed_name, phone);
        tap(R.id.id_btn_code);
        waitFor(() -> SERVER.lastCode(phone) != null);
        readingTheSms();
        type(R.id.id_login_ed_pwd, SERVER.lastCode(phone));
        waitFor(() -> top(activity) instanceof LarkBottomFragment);
    }

    /** An expired token (HTTP 401 on the project list) and an IM kick-off each bring the login back. */
    @Test
    public void forcedReLogin() {
        loginScreen();
        logIn("13800000093");
        openTab("办公");
        SERVER.store().expireToken(SpUserTable.getInstance().getTooken());
        ((ProjectPresenter) projectList().mPresenter).getProjectList(0, 0, 1);
        waitFor(() -> top(activity) instanceof LoginFragment);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUserTable.getInstance().getUserId());

        logIn("13800000094");
        waitFor(() -> V2TIMManager.getInstance().getLoginUser() != null);
        V2TIMCloud.kickOffline(V2TIMManager.getInstance().getLoginUser());
        waitFor(() -> top(activity) instanceof LoginFragment);
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
    }

    /** The legacy gesture-password screens (no entry leads to them) inflate and refuse an empty phone. */
    @Test
    public void legacyGestureScreensInflateAndCheckThePhone() {
        loginScreen();
        ISupportFragment[] screens = {LoginCheckRegisterFragment.create(), NewGestureLoginFragment.create("13800000095"),
                NewRegisterFragment.create("13800000095"), NewGestureSetPwdFragment.create("13800000095", false),
                VerifyMsgFragment.create("")};
        for (ISupportFragment screen : screens) {
            activity.start(screen);
            idle();
            assertEquals(screen, top(activity));
            assertTrue(top(activity).getView() != null);
        }
        tap(R.id.id_btn_code); // VerifyMsgFragment with no phone
        assertEquals("[请先输入手机号]", toast());
        activity.popTo(LoginCheckRegisterFragment.class, false);
        idle();
        tap(R.id.id_btn_login);
        assertEquals("[请输入账号]", toast());
    }

    /** Office "+" → scan; the scanner's result opens the confirm page; confirming logs the PC in. */
    @Test
    public void scanQrCodeLogsThePcIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        loginScreen();
        logIn("13800000096");
        openTab("办公");
        tap(R.id.iv_work_more_float_ball); // the "+" (its binding names this view)
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_add_scan).performClick();
        idle();
        String key = SessionHandler.newPcKey();
        ((ScanQrFragmet) top(activity)).onScanQRCodeSuccess(key); // as the camera's decoder would
        idle();
        assertTrue(top(activity) instanceof QrLoginFragment);
        tap(R.id.id_login);
        waitFor(() -> SessionHandler.pcPoll(key) != null);
        assertEquals(SERVER.store().userByPhone("13800000096").userid, (int) SessionHandler.pcPoll(key));
        waitFor(() -> { // the page polls every second
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return !(top(activity) instanceof QrLoginFragment);
        });
        assertTrue(top(activity) instanceof LarkBottomFragment);
        assertEquals("[登录成功]", toast());

        // a used code is refused
        activity.start(QrLoginFragment.create(key, true));
        idle();
        tap(R.id.id_login);
        waitFor(() -> "[验证已过期,请重新扫码登录]".equals(toast()));

        // the server fails the confirmation: the spinner goes and the user is told
        SERVER.route(LarkServer.API + "account/confimweblogin", r -> {
            throw new IllegalStateException("服务器故障");
        });
        try {
            activity.start(QrLoginFragment.create(SessionHandler.newPcKey(), true));
            idle();
            tap(R.id.id_login);
            waitFor(() -> "[服务器连接失败]".equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            new SessionHandler(SERVER.store()).register(SERVER);
        }
    }
}
