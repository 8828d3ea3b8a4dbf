/*
 * Robolectric tests that drive LarkActivity against the test server `SERVER` and check four
 * things: the bottom tab bar, where push notifications lead, the notification-permission settings
 * page, and the office menu's hotline and PC hint. Helpers find the tab bar inside
 * `LarkBottomFragment`'s view, tap a tab and report which child page is visible, and search a view
 * tree for an exact text. `push` hands `NotificationMessage` objects straight to the push
 * receiver. Each test starts a logged-in activity with `startLoggedIn`, then uses `idle`,
 * `waitFor` and `settle` to let main-looper work and background loads finish before it asserts.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.jpush.MyJPushMessageReceiver;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.kefu.ChatKeFuFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.shopping.ShoppingWebFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.UserFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactApplyFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactsFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.setting.PermissionSettingFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.WorkFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvp.ui.scanqr.QrLoginFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.webviews.ShCustomWebViewActivity;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import cn.jpush.android.api.NotificationMessage;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import lark.AppTest;
import lark.server.SessionHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main shell: bottom tabs, push notifications, notification settings, hotline. */
public class MainShellTest extends AppTest {

    /**
     * Shared by `push` and `started`: the receiver callbacks are given this context, and its
     * shadow records the activities started and the popup windows shown.
     */
    private final Application APP = RuntimeEnvironment.getApplication(); // this test's application

    private static View tab(LarkActivity activity, int i) {
        // The tab bar is the third child (index 2) of the bottom fragment's root view, and tab `i`
        // is its `i`-th child; the first test shows index 1 opening `WorkFragment` and index 2
        // opening `UserFragment`.
        ViewGroup bar = (ViewGroup) ((ViewGroup) activity.findFragment(LarkBottomFragment.class).getView()).getChildAt(2);
        return bar.getChildAt(i);
    }

    private static void is(Class<?> expected, Fragment shown) {
        // The failure message is the shown fragment's string, so a failing check names the page
        // that was actually visible, or "null" when none was.
        assertTrue(String.valueOf(shown), expected.isInstance(shown));
    }

    /** The view showing exactly this text, or null. */
    private static TextView text(View v, String text) {
        // Depth-first search that returns the first match in child order; the text must match
        // exactly, with no trimming.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The loop condition re-checks `instanceof`, so for a leaf view the loop runs zero times
        // and the method returns null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = text(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the bottom tab as a user does; returns the tab page shown then. */
    private static Fragment tap(LarkActivity activity, int i) {
        // `idle` runs the queued main-looper work, such as the fragment transaction, before the
        // visible page is read.
        tab(activity, i).performClick();
        idle();
        return shown(activity);
    }

    private static Fragment shown(LarkActivity activity) {
        List<Fragment> pages = activity.findFragment(LarkBottomFragment.class).getChildFragmentManager().getFragments();
        // The tab pages are sibling child fragments that are shown or hidden. The first one not
        // hidden, in the manager's list order, counts as shown; null if every page is hidden or
        // there are none.
        return pages.stream().filter(f -> !f.isHidden()).findFirst().orElse(null);
    }

    @Test
    @Config(qualifiers = "h1000dp") // the list's rows get room under the office page's header rows
    public void tabsSwitchWhenLoggedInAndOfficeCountsUnreadMessages() {
        // User ids are looked up by phone in the server store. The group id carries `me`, so each
        // test user gets its own group.
        String me = String.valueOf(SERVER.store().userForPhone("13900010001").userid);
        String other = String.valueOf(SERVER.store().userForPhone("13900010011").userid);
        V2TIMCloud.createGroup("w10-group-" + me, "合同纠纷案", Arrays.asList(me, other));
        LarkActivity activity = startLoggedIn("13900010001");
        is(UserFragment.class, tap(activity, 2));
        is(WorkFragment.class, tap(activity, 1));
        assertTrue(texts(tab(activity, 1)).stream().noneMatch(t -> t.contains("{"))); // the tab icons' font is registered

        TextView badge = (TextView) ((ViewGroup) tab(activity, 1)).getChildAt(1); // over the 办公 icon
        // Waits for the IM login before posting, so the message reaches a logged-in user and is
        // counted as unread.
        waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser()));
        // Waits until the conversation list shows the group's title, so the badge is counted
        // against a loaded list.
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("合同纠纷案")); // the list has loaded
        V2TIMCloud.postTextMessage("w10-group-" + me, other, "庭审时间已确定");
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // One message posted by the other member gives a badge of exactly "1".
        assertEquals("1", badge.getText().toString());

        SpUserTable.getInstance().clearUserTable(); // the session is gone (logged out)
        // With the stored session cleared, the test expects a tab tap to put `LoginFragment` on
        // top.
        tap(activity, 0);
        is(LoginFragment.class, top(activity));
    }

    /** Whether the PC-login screen's next check is queued. */
    private static boolean polls(QrLoginFragment screen) throws ReflectiveOperationException {
        // Reads two private fields by reflection; if either field name changes in
        // `QrLoginFragment`, this throws `NoSuchFieldException`.
        Field handler = QrLoginFragment.class.getDeclaredField("handler");
        Field poll = QrLoginFragment.class.getDeclaredField("pollingRunnable");
        handler.setAccessible(true);
        poll.setAccessible(true);
        // True only while the polling runnable is queued on the screen's handler, that is, while
        // another check is pending.
        return ((Handler) handler.get(screen)).hasCallbacks((Runnable) poll.get(screen));
    }

    /**
     * `opened` chooses the callback: `onNotifyMessageOpened` for a push the user tapped,
     * `onNotifyMessageArrived` for one that only arrived. `idle` then lets any navigation the
     * receiver posted run.
     */
    private void push(boolean opened, String content, String extras) {
        NotificationMessage m = new NotificationMessage();
        m.notificationContent = content;
        m.notificationExtras = extras;
        MyJPushMessageReceiver receiver = new MyJPushMessageReceiver(); // as the manifest registers it
        if (opened) {
            receiver.onNotifyMessageOpened(APP, m);
        } else {
            receiver.onNotifyMessageArrived(APP, m);
        }
        idle();
    }

    @Test
    public void tappedPushesOpenTheirScreens() throws Exception {
        LarkActivity activity = startLoggedIn("13900010002");
        WebView mall = find(activity.getWindow().getDecorView(), WebView.class);
        // The first URL loaded with a non-empty `token` query parameter is kept as the mall's home
        // page.
        waitFor(() -> String.valueOf(shadowOf(mall).getLastLoadedUrl()).matches(".*token=.+")); // the mall has loaded
        String home = shadowOf(mall).getLastLoadedUrl();
        tap(activity, 1);
        // Moving the mall away from home lets the order push's reload be seen: after the push the
        // last URL equals `home` again.
        mall.loadUrl("https://mall-h5.example/#/order"); // where the user left the mall
        push(true, "您的订单已发货", "{\"pushType\":\"order\"}");
        is(ShoppingWebFragment.class, shown(activity));
        assertEquals(home, shadowOf(mall).getLastLoadedUrl()); // the mall reloaded

        push(true, "张律师申请添加您为好友", "{\"pushType\":\"addFriend\"}");
        is(ContactApplyFragment.class, top(activity));
        push(true, "任务提醒", "{\"pushType\":\"taskAlert\",\"taskid\":\"42\"}");
        is(NewTaskFragment.class, top(activity));
        assertEquals("42", ((NewTaskFragment) top(activity)).getTaskId());
        settle(); // the task screen's loads, one after the other
        // A `taskAlert` without a `taskid` leaves the open task screen where it is, so its id is
        // still "42".
        push(true, "任务提醒", "{\"pushType\":\"taskAlert\"}"); // no task named: stays
        assertEquals("42", ((NewTaskFragment) top(activity)).getTaskId());
        push(true, "李律师已同意您的好友申请", "{\"pushType\":\"addFriendConfirm\"}");
        is(ContactsFragment.class, top(activity));
        // A `webrelogin` push acts on arrival: `opened` is false here, yet the QR login screen
        // opens with the pushed key.
        push(false, "电脑端登录确认", "{\"pushType\":\"webrelogin\",\"key\":\"k-42\"}"); // arrives: confirm the PC login
        is(QrLoginFragment.class, top(activity));
        assertEquals("k-42", top(activity).getArguments().getString("key"));
        // a scanned PC login waits for its PC when a push asks for another: the waiting screen closes with its spinner
        // and stops asking, and confirming the pushed one logs that PC in and leaves the screen
        activity.start(QrLoginFragment.create(SessionHandler.newPcKey(), true));
        idle();
        QrLoginFragment scanned = (QrLoginFragment) top(activity);
        scanned.getView().findViewById(R.id.id_login).performClick();
        // Tapping login on the scanned screen starts its polling; the test waits until the next
        // check is queued.
        waitFor(() -> polls(scanned));
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Advancing the main looper's clock by one second lets a queued poll run before the second
        // key is pushed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // its next check goes out
        String pc = SessionHandler.newPcKey();
        push(false, "电脑端登录确认", "{\"pushType\":\"webrelogin\",\"key\":\"" + pc + "\"}");
        settle();
        // After the push for another PC, the scanned screen's poll is no longer queued and its
        // spinner dialog is closed.
        assertFalse(polls(scanned));
        assertFalse(spinner.isShowing());
        assertEquals(pc, top(activity).getArguments().getString("key"));
        top(activity).getView().findViewById(R.id.id_login).performClick();
        waitFor(() -> !(top(activity) instanceof QrLoginFragment));
        // A non-null `pcPoll` for the pushed key shows the server recorded that PC's login.
        assertNotNull(SessionHandler.pcPoll(pc));

        // Empties the started-activity queue, so the next read returns the web page's intent and
        // not an earlier one.
        shadowOf(APP).clearNextStartedActivities();
        push(true, "新功能", "{\"pushType\":\"pushWeb\",\"url\":\"https://www.lawservice.example/news/1\"}");
        Intent web = shadowOf(APP).getNextStartedActivity();
        assertEquals(ShCustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.lawservice.example/news/1", web.getStringExtra("url"));
    }

    @Test
    public void officeNoticesAreKeptAndShown() {
        LarkActivity activity = startLoggedIn("13900010003");
        // Both pushes only arrive, with no tap, so nothing navigates; the test expects both texts
        // later in the office notices.
        push(false, "张律师申请添加您为好友", "{\"pushType\":\"addFriend\"}");
        push(false, "快下班咯，请尽快处理今日工作", "{\"pushType\":\"notice\"}");
        WorkFragment work = (WorkFragment) tap(activity, 1);
        waitFor(() -> text(work.getView(), "快下班咯，请尽快处理今日工作") != null);
        ((View) text(work.getView(), "办公通知").getParent().getParent()).performClick();
        idle();
        is(ChatKeFuFragment.class, top(activity));
        List<String> shown = texts(top(activity).getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张律师申请添加您为好友", "快下班咯，请尽快处理今日工作")));
    }

    @Test
    public void permissionSettingsOpenTheSystemPages() {
        // Notifications are turned off before the activity starts, so the bottom fragment shows
        // its "not enabled" prompt.
        shadowOf((NotificationManager) APP.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        LarkActivity activity = startLoggedIn("13900010004");
        text(activity.findFragment(LarkBottomFragment.class).getView(), "消息通知未开启，点击开启").performClick();
        idle();
        is(PermissionSettingFragment.class, top(activity));
        // Tapping the prompt leaves `isMsgset` true in the default preferences.
        assertTrue(SPUtils.getInstance().getBoolean("isMsgset"));
        View page = top(activity).getView();

        // Package URI expected as the data of the battery and app-details intents.
        String app = "package:" + APP.getPackageName();
        page.findViewById(R.id.id_rl_notification).performClick();
        // The notification-settings intent carries no data, so `getDataString` gives null and the
        // joined string ends in " null".
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS + " null", started());
        page.findViewById(R.id.id_rl_baimingdan).performClick();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS + " " + app, started());
        page.findViewById(R.id.id_rl_allset).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " " + app, started());
    }

    /** The action and data of the next activity the app started. */
    private String started() {
        // Pops one intent from the shadow's queue; if nothing was started it returns null and the
        // next line throws, which fails the test.
        Intent intent = shadowOf(APP).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void officeMenuGivesTheHotlineAndThePcHint() {
        LarkActivity activity = startLoggedIn("13900010005");
        tap(activity, 1);
        // The status bar colour is read before the popup opens and checked after, so opening the
        // menu must not change it.
        int statusBar = activity.getWindow().getStatusBarColor();
        activity.findViewById(R.id.iv_work_more_float_ball).performClick();
        idle();
        PopupWindow menu = shadowOf(APP).getLatestPopupWindow();
        assertNotNull(menu.getBackground());
        assertEquals(statusBar, activity.getWindow().getStatusBarColor());
        menu.getContentView().findViewById(R.id.id_question).performClick();
        idle();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_tips);
        assertEquals("办公如有疑问请拨打:400-000-0000", tips.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        // The dial intent's data is "tel:" followed by the `callphoneNum` string resource.
        assertEquals(Intent.ACTION_DIAL + " tel:" + APP.getString(R.string.callphoneNum), started());

        activity.findViewById(R.id.iv_work_more_float_ball).performClick();
        idle();
        shadowOf(APP).getLatestPopupWindow().getContentView().findViewById(R.id.id_pc_downloadurl).performClick();
        // Reads the texts of the latest toast's view; the list must hold exactly that one message.
        assertEquals(Arrays.asList("请先安装微信"), texts(ShadowToast.getLatestToast().getView()));
    }
}
