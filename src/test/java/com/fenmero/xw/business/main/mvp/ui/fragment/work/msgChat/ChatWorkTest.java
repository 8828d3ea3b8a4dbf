package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import java.time.Duration;
import java.util.Arrays;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The group chat's work (jobs F2, F3, F5): history, message menu, draft, picks, the stage flow chart, file bubbles. */
@Config(qualifiers = "h1000dp")
public class ChatWorkTest extends AppTest {

    @Test
    public void loadMoreShowsOlderMessagesAndASendersAvatarOpensTheirProfile() {
        String b = id("13900020102");
        String a = loggedIn("13900020101");
        String g = "w20-history-" + a;
        V2TIMCloud.createGroup(g, "律师协作团队", Arrays.asList(a, b));
        for (int i = 1; i <= 15; i++) {
            V2TIMCloud.postTextMessage(g, b, "第" + i + "条");
        }
        LarkActivity activity = startIm(a);
        MsgChatFragment chat = open(activity, g, 1, "");
        MsgChatAdapter messages = (MsgChatAdapter) chat.recyclerView.getAdapter();
        waitFor(() -> messages.getData().size() == 10);
        assertEquals("第6条", messages.getData().get(0).getMessage().getSummary());

        chat.refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> messages.getData().size() == 15);
        assertEquals("第1条", messages.getData().get(0).getMessage().getSummary());

        chat.recyclerView.getChildAt(0).findViewById(R.id.leftAvatar).performClick();
        idle();
        assertTrue(top(activity) instanceof ContactDetailFragment);
    }

    // ------------------------------------------------------------------ helpers

    private static String id(String phone) {
        return String.valueOf(SERVER.store().userForPhone(phone).userid);
    }

    /** Stores the session the phone login leaves behind for a user of the stand-in backend; returns the user id. */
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

    private LarkActivity startIm(String user) {
        // the chat's loading spinner turns for as long as the chat is open: frames must not move the clock
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        LarkActivity activity = start();
        waitFor(() -> user.equals(V2TIMManager.getInstance().getLoginUser()));
        return activity;
    }

    /** Opens the group chat (chat type 0 project stage, 1 task) as the conversation list does. */
    private static MsgChatFragment open(LarkActivity activity, String group, int chatType, String objectId) {
        activity.start(MsgChatFragment.create(new ChatStartCacheEntity("", 0, "", true, false, chatType, objectId, 0,
                group, "律师协作团队", 0, "", true)));
        idle();
        return (MsgChatFragment) top(activity);
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        View v = view(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    private static View view(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = view(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
