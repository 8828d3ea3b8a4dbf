/*
 * Drives one lawyer through a project stage's flow chart in the lawyer group chat: the test logs
 * in, waits for the IM login and the chart's first topic, ticks that topic, then moves to the next
 * stage through a confirm dialog. Each UI step is checked against what the server answers for the
 * stage's topics. stagedetail fetches that answer directly with a token made for the same phone,
 * so the test reads the server's state and not only the chart's.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import static com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.ChatWorkTest.lawyerGroup;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.ChatWorkTest.loggedIn;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.ChatWorkTest.project;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.ChatWorkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.flowChart.ExpandDataView;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.tencent.imsdk.v2.V2TIMManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The stage flow chart in a project stage's lawyer group chat: ticking a topic, moving to the next stage. */
@Config(qualifiers = "h1000dp")
public class StageFlowTest extends AppTest {

    @Test
    public void aTickedTopicIsStoredAndTheNextStageFollows() throws Exception {
        String a = loggedIn("13900027001");
        project("13900027001");
        // Frames take no time while the activity, the IM login and the group chat come up, so the
        // waits below never stall on a pending frame.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        LarkActivity activity = start();
        // The group chat is opened only after the IM SDK reports the account returned by loggedIn
        // as its login user.
        waitFor(() -> a.equals(V2TIMManager.getInstance().getLoginUser()));
        MsgChatFragment chat = lawyerGroup(activity);
        waitFor(() -> texts(chat.expandView).contains("了解案情"));

        // the chart's item and scroll animations would run forever at one instant with frames that take no time: from
        // here frames are due later, so idle() leaves them queued (the clock does not move)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // The adapter's group id addresses the server query; stage 101 is expected before the move
        // and 102 after it.
        String group = ((MsgChatAdapter) chat.recyclerView.getAdapter()).groupId;
        tap(chat.expandView, "了解案情");
        // Waiting for the server to record topic 1011 as complete shows the tap's request was
        // handled before the chart is read.
        waitFor(() -> stagedetail("13900027001", group, 101).contains("\"topicid\":1011,\"topicname\":\"了解案情\",\"iscomplete\":true"));
        ExpandDataView chart = find(chat.expandView, ExpandDataView.class);
        waitFor(() -> chart.getDate().get(0).isComplete());
        assertEquals("了解案情", chart.getDate().get(0).getTopicname());

        // Next opens a confirm dialog; idle() lets it show, so the latest dialog is the one whose
        // sure button gets clicked.
        chat.expandView.findViewById(R.id.id_next).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        // The chart's first topic changing to the next stage's first topic shows the chart
        // reloaded for stage 102, and the move also leaves the other stage-101 topic complete on
        // the server.
        waitFor(() -> "立案".equals(chart.getDate().get(0).getTopicname()));
        assertTrue(stagedetail("13900027001", group, 101).contains("\"topicname\":\"签订委托合同\",\"iscomplete\":true"));
        assertEquals(102, chart.getmCurrentStage());
    }

    /** What the stand-in answers the app about a stage's topics in the group. */
    private static String stagedetail(String phone, String group, int stage) throws java.io.IOException {
        Store store = SERVER.store();
        // Posts {groupid, stageid} as JSON with a token for that phone's user and returns the raw
        // body, so callers match substrings of the serialized answer, which depends on its field
        // order and spacing.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/app/api/chat/stagedetail").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", store.newToken(store.userForPhone(phone)));
        c.getOutputStream().write(("{\"groupid\":\"" + group + "\",\"stageid\":" + stage + "}").getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
