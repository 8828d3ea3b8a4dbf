/*
 * Runs the app's Tencent IM client against V2TIMCloud. One test checks that starting the app logs
 * into IM, and that expiring the sig sends the user back to LoginFragment with the stored id and
 * IM login cleared. The other test sends a message as one member, then switches the same phone to
 * a second member by storing their session and posting the sig-login event. It checks that the
 * conversation in MessagePresenter's map shows one unread message, which drops to zero after the
 * chat is opened. loggedIn writes the same session keys as ChatWorkTest.loggedIn, and openChat
 * opens chat type 0 for object id "1".
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.presenter.MessagePresenter;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.tencentIm.msgDemo.MessageFactory;
import com.fenmero.xw.business.main.tencentIm.msgDemo.TextMessage;
import com.fenmero.xw.business.main.tencentIm.ui.ChatInputView;
import com.fenmero.xw.core.app.model.busentity.EventBusForTim;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;

import java.time.Duration;
import java.util.Arrays;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.simple.eventbus.EventBus;

/** The app's Tencent IM client (TimCallService, ChatPresenter, MessagePresenter) against the IM stand-in. */
public class ImChatTest extends AppTest {

    /** Stores the session the phone login leaves behind (as LoginUtilNew does) for a user of the stand-in backend. */
    private static String loggedIn(String phone) {
        Store store = SERVER.store();
        Store.User u = store.userForPhone(phone);
        SPUtils sp = SpUserTable.getInstance().getUserSp();
        sp.put("firstenterapp", false);
        sp.put("identify", String.valueOf(u.userid));
        sp.put("sig", store.newSig(u));
        sp.put("token", store.newToken(u));
        SPUtils.getInstance().put("shoplogintoken", store.newShopToken(u));
        return String.valueOf(u.userid);
    }

    @Test
    public void startLogsInToImAndAnExpiredSigSendsTheUserBackToLogin() {
        String a = loggedIn("13900005001");
        LarkActivity activity = start();
        // Start alone is enough to log in, because loggedIn already stored the sig and identifier.
        waitFor(() -> a.equals(V2TIMManager.getInstance().getLoginUser()));

        // Expiring the sig from the cloud side is what triggers the logout path.
        V2TIMCloud.expireSig(a);
        waitFor(() -> top(activity) instanceof LoginFragment);
        // An empty user id shows the stored session was cleared, not just the screen changed.
        assertEquals("", SpUserTable.getInstance().getUserId());
        assertNull(V2TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void aSentMessageIsUnreadForTheOtherMemberUntilTheyOpenTheChat() {
        String b = String.valueOf(SERVER.store().userForPhone("13900005003").userid);
        String a = loggedIn("13900005002");
        String group = "w5-group-" + a;
        V2TIMCloud.createGroup(group, "律师协作团队", Arrays.asList(a, b));
        // the chat's loading spinner turns for as long as the chat is open: frames must not move the clock
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        LarkActivity activity = start();
        waitFor(() -> a.equals(V2TIMManager.getInstance().getLoginUser()));

        MsgChatFragment chat = openChat(activity, group);
        ChatInputView input = find(chat.getView(), ChatInputView.class);
        find(input, EditText.class).setText("开庭材料已上传");
        // button matches Button instances by exact, untrimmed text.
        button(input, "发送").performClick();
        // The cloud's stored message list confirms the send reached the group, independent of the
        // UI.
        waitFor(() -> V2TIMCloud.getGroupMessages(group).size() == 1);

        // user B logs in on this phone (the login screen posts this event)
        loggedIn("13900005003");
        // Posting the event makes the app log into IM again with the newly stored sig.
        EventBus.getDefault().post(new EventBusForTim().setTimSigLogin(true));
        waitFor(() -> b.equals(V2TIMManager.getInstance().getLoginUser())
                && unread(MessagePresenter.conversationArrayMap.get(group)) == 1);
        V2TIMConversation c = MessagePresenter.conversationArrayMap.get(group);
        assertEquals("开庭材料已上传", ((TextMessage) MessageFactory.getMessage(c.getLastMessage())).getSummary());

        openChat(activity, group);
        // After the cached entry is removed, the wait reads the count through getConversation.
        MessagePresenter.remove(group);
        waitFor(() -> unread(MessagePresenter.getConversation(group)) == 0);
    }

    private static int unread(V2TIMConversation c) {
        // -1 keeps a missing conversation apart from one with zero unread messages.
        return c == null ? -1 : c.getUnreadCount();
    }

    private static MsgChatFragment openChat(LarkActivity activity, String group) {
        activity.start(MsgChatFragment.create(new ChatStartCacheEntity("", 0, "", true, false, 0, "1", 0, group,
                "律师协作团队", 0, "", true)));
        idle();
        return (MsgChatFragment) top(activity);
    }

    private static Button button(View v, String text) {
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
            return (Button) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button found = button(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
