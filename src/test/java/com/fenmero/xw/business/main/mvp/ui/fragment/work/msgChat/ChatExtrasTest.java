/*
 * Robolectric tests of the chat input's extras and of pushed notices, with the IM side held in
 * V2TIMCloud and the HTTP side in SERVER. A chat is opened by storing a session and a group,
 * starting LarkActivity, waiting until V2TIMManager reports the user logged in, and pushing
 * MsgChatFragment for the group. Helpers then find views by their shown text and drive them with
 * clicks and synthetic touches. Results are read from what V2TIMCloud holds for the group, from
 * the intents the app started, and from toasts and on-screen texts.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.NotificationMessage;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.lib_tx_trtc.model.UserModel;
import com.fenmero.lib_tx_trtc.ui.TRTCVideoCallActivityNew;
import com.fenmero.xw.business.main.mvp.jpush.MyJPushMessageReceiver;
import com.fenmero.xw.business.main.mvp.ui.fragment.kefu.ChatKeFuFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.map.SendLocationMapFragment;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.tencentIm.msgDemo.LocationMessage;
import com.fenmero.xw.business.main.tencentIm.ui.ChatInputView;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import lark.AppTest;
import lark.server.ChatHandler;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The chat input's extras: location, voice notes, quick replies, calls, office notices. */
public class ChatExtrasTest extends AppTest {

    @Test
    @Config(qualifiers = "h1000dp") // a phone-sized screen: the office header leaves the conversation list little room
    public void aQuickReplyInAProjectsLawyerGroupPutsTheChosenAnswerInTheInput() {
        // Sets up the question and the two answers the quick-reply panel is expected to list.
        ChatHandler.question("开庭时间定了吗", "下周三上午九点开庭", "还在等法院通知");
        String a = ChatWorkTest.loggedIn("13900021001");
        ChatWorkTest.project("13900021001");
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        LarkActivity activity = start();
        // loggedIn returns the IM user id the app must log in as; waiting on it means the session
        // from storage has been used.
        waitFor(() -> a.equals(V2TIMManager.getInstance().getLoginUser()));
        MsgChatFragment chat = ChatWorkTest.lawyerGroup(activity);
        ChatInputView input = find(chat.getView(), ChatInputView.class);
        tap(input, "常用语");
        // The panel lists questions first. Choosing one opens a popup of its answers, and id_sure
        // puts the chosen answer into the input's EditText.
        waitFor(() -> texts(input).contains("开庭时间定了吗"));
        tap(input, "开庭时间定了吗");
        waitFor(() -> popup() != null && texts(popup()).contains("还在等法院通知"));
        tap(popup(), "还在等法院通知");
        popup().findViewById(com.fenmero.xw.business.R.id.id_sure).performClick();
        idle();
        assertEquals("还在等法院通知", find(input, EditText.class).getText().toString());
    }

    @Test
    public void aHeldRecordingIsSentAsAVoiceNoteAndATooShortOneIsNot() throws InterruptedException {
        MsgChatFragment chat = chatOf("13900021003", "13900021004");
        String group = "w21-" + SpUserTable.getInstance().getUserId();
        ChatInputView input = find(chat.getView(), ChatInputView.class);
        tap(input, "语音");
        // button matches only shown views, so the record button is found only after switching to
        // voice mode.
        View record = button(input, "按住 说话");
        touch(record, MotionEvent.ACTION_DOWN);
        // A press released at once is too short: nothing is sent and the short-recording hint
        // shows.
        touch(record, MotionEvent.ACTION_UP);
        assertTrue(texts(chat.getView()).contains("说话时间太短"));

        touch(record, MotionEvent.ACTION_DOWN);
        assertTrue(texts(chat.getView()).contains("手指上滑，取消发送"));
        // Both the wall clock (the sleep) and the looper's clock (idleFor) move 1.1 s before
        // release, so timers on either side see more than a second; the note sent then reports a
        // duration of 1.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        touch(record, MotionEvent.ACTION_UP);
        // Sending goes through the IM layer asynchronously; exactly one message also shows that
        // the short try sent none.
        waitFor(() -> V2TIMCloud.getGroupMessages(group).size() == 1);
        V2TIMMessage sent = V2TIMCloud.getGroupMessages(group).get(0);
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND, sent.getElemType());
        assertEquals(1, sent.getSoundElem().getDuration());
    }

    @Test
    public void voiceToTextReportsThatNothingWasRecognised() {
        MsgChatFragment chat = chatOf("13900021005", "13900021006");
        ChatInputView input = find(chat.getView(), ChatInputView.class);
        // Text typed before dictation must survive a failed recognition.
        find(input, EditText.class).setText("请");
        tap(input, "+");
        tap(input, "语音转文字");
        // The toast has a custom view; its texts are compared in a list's string form, which holds
        // one element here.
        assertEquals("[听写失败-21001]", String.valueOf(texts(ShadowToast.getLatestToast().getView())));
        assertEquals("请", find(input, EditText.class).getText().toString());
        assertTrue(texts(input).contains("语音转文字"));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the stage chat's flow chart stands above its message list
    public void aPlaceTheMapScreenListsIsSentAsALocationMessage() throws InterruptedException {
        String a = ChatWorkTest.loggedIn("13900021007");
        String id = ChatWorkTest.project("13900021007");
        // The stage group id is built from the project id; for a project id of 42 it would be
        // p42s101l.
        String group = "p" + id + "s101l";
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.1957);
        here.setLongitude(121.4428);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A last known GPS fix gives the map screen its current place, and the sent message must
        // carry exactly these coordinates.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        MsgChatFragment chat = open(a, group, id);
        waitFor(() -> chat.loading_view.getVisibility() == View.GONE);
        settle(); // the chat has loaded: none of its loads lands after the message
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16)); // the map screen's animations end as frames take time
        tap(chat.inputView, "+");
        tap(chat.inputView, "位置");
        SendLocationMapFragment map = (SendLocationMapFragment) top((LarkActivity) chat.getActivity());
        waitFor(() -> texts(map.mRv).contains("当前位置"));
        // Typing a place name starts a search, and the list must show the result before send is
        // pressed.
        map.ed_search.setText("上海市高级人民法院");
        waitFor(() -> texts(map.mRv).contains("上海市高级人民法院"));
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // back in the chat, its spinner must not move the clock
        map.btn_send.performClick();
        waitFor(() -> V2TIMCloud.getGroupMessages(group).size() == 1);
        V2TIMMessage sent = V2TIMCloud.getGroupMessages(group).get(0);
        // Compared within 1e-9, so only floating-point rounding may differ.
        assertEquals(31.1957, sent.getLocationElem().getLatitude(), 1e-9);
        assertEquals(121.4428, sent.getLocationElem().getLongitude(), 1e-9);
        assertEquals("[位置]上海市高级人民法院", new LocationMessage(sent).getSummary());
        waitFor(() -> texts(chat.recyclerView).contains("上海市高级人民法院"));
    }

    @Test
    public void aCallFromAGroupMemberOpensTheCallScreenWithTheCallersName() {
        MsgChatFragment chat = chatOf("13900021009", "13900021010");
        // chatOf stored a's id as the session user, so a is the one called and b the caller.
        String a = SpUserTable.getInstance().getUserId();
        String b = String.valueOf(SERVER.store().userForPhone("13900021010").userid);
        String group = "w21-" + a;
        V2TIMCloud.setUserInfo(b, "王律师", "");
        // The invite is posted into the group as coming from b, with call-1 as its call id.
        invite(group, b, a, "call-1");
        Intent call = callScreen();
        // callScreen returns null if no call screen was started, and getComponent then fails.
        assertEquals(TRTCVideoCallActivityNew.class.getName(), call.getComponent().getClassName());
        // The caller's name comes from the IM profile set for b just before the invite.
        assertEquals("王律师", ((UserModel) call.getSerializableExtra("beingcall_user_model")).getUserName());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void pushedNoticesAreKeptInTheOfficeNoticesRowAndScreen() {
        LarkActivity activity = startLoggedIn("13900021012");
        View root = activity.getWindow().getDecorView();
        // Tag 1 opens the office tab, whose notices row shows a placeholder text until a notice
        // arrives.
        root.findViewWithTag(1).performClick();
        waitFor(() -> texts(root).contains("暂无通知"));
        notify("李律师请求添加您为好友", "addFriend");
        // Two pushes with different pushType values: the row must show the later one, and the
        // notices screen must list both.
        notify("快下班咯，请尽快处理今日工作", "workremind");
        waitFor(() -> texts(root).contains("快下班咯，请尽快处理今日工作"));
        tap(root, "办公通知");
        assertTrue(top(activity) instanceof ChatKeFuFragment);
        waitFor(() -> texts(top(activity).getView()).containsAll(
                Arrays.asList("李律师请求添加您为好友", "快下班咯，请尽快处理今日工作")));
    }

    /** JPush hands the receiver a notification the server pushed. */
    private static void notify(String content, String pushType) {
        NotificationMessage m = new NotificationMessage();
        m.notificationContent = content;
        // The extras are a JSON object holding only pushType, built by concatenation, so pushType
        // must not contain quotes.
        m.notificationExtras = "{\"pushType\":\"" + pushType + "\"}";
        // Calls the receiver directly with the application context, as JPush would; idle then runs
        // the work it posted.
        new MyJPushMessageReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), m);
        idle();
    }

    /** The call screen the app started, if any. */
    private static Intent callScreen() {
        // Drains the application's queue of started activities in order; intents taken before the
        // call screen are consumed and no longer visible to later reads.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && TRTCVideoCallActivityNew.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    /** The caller's phone sends the call signal into the group (TRTCVideoCallImpl's signalling). */
    private static void invite(String group, String from, String to, String callId) {
        // The signal is JSON built by concatenation, with b as sponsor and a as the only invitee,
        // so the ids must not contain quotes.
        String data = "{\"action\":\"invite\",\"call_id\":\"" + callId + "\",\"call_type\":2,\"sponsor\":\"" + from
                + "\",\"invitees\":[\"" + to + "\"],\"group_id\":\"" + group + "\"}";
        V2TIMCloud.postCustomMessage(group, from, data.getBytes(StandardCharsets.UTF_8), "trtc_call", null);
        // Idled twice, so that work posted while the first pass handles the message also runs
        // before callScreen reads the started activities.
        idle();
        idle();
    }

    // ---- helpers ----

    /** A phone login's session for the first user, a chat group of both users, and the chat opened from the start. */
    private MsgChatFragment chatOf(String phone, String otherPhone) {
        Store store = SERVER.store();
        String b = String.valueOf(store.userForPhone(otherPhone).userid);
        Store.User u = store.userForPhone(phone);
        String a = String.valueOf(u.userid);
        // The session keys are written to the user preferences the app reads at start, with a sig
        // and token the Store issues for u.
        SPUtils sp = SpUserTable.getInstance().getUserSp();
        sp.put("firstenterapp", false);
        sp.put("identify", a);
        sp.put("sig", store.newSig(u));
        sp.put("token", store.newToken(u));
        // The group id is w21- followed by a's id, for example w21-1007 for user 1007; tests
        // rebuild it to read the group's messages.
        String group = "w21-" + a;
        // Both users are members, so messages and calls in the group come from a member.
        V2TIMCloud.createGroup(group, "律师协作团队", Arrays.asList(a, b));
        return open(a, group, "1");
    }

    /** Starts the program with the user's stored session and opens the (project stage) group chat. */
    private MsgChatFragment open(String user, String group, String projectId) {
        // A zero frame delay keeps frames during start from moving the clock forward.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        LarkActivity activity = start();
        waitFor(() -> user.equals(V2TIMManager.getInstance().getLoginUser()));
        // Only projectId and group vary between callers; every other argument is the same for each
        // chat this class opens.
        activity.start(MsgChatFragment.create(new ChatStartCacheEntity("", 0, "", true, false, 0, projectId, 0, group,
                "律师协作团队", 0, "", true)));
        idle();
        return (MsgChatFragment) top(activity);
    }

    private static View popup() {
        android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A dismissed popup stays the latest one, so this returns null unless that popup is still
        // showing.
        return p == null || !p.isShowing() ? null : p.getContentView();
    }

    private static void touch(View v, int action) {
        // The event uses the current uptime as both its down time and its event time, at point
        // 10,10 with no meta state; idle runs what the touch posts.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        idle();
    }

    private static void tap(View root, String text) {
        View v = button(root, text);
        // Walks up to the nearest clickable parent, as ContactsTest's tap does.
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    private static View button(View v, String text) {
        // Unlike ContactsTest's find, only shown views match, so labels on hidden panels are
        // skipped.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
