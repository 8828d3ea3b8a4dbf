package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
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

/** Job F3: the stage flow chart in a project stage's lawyer group chat: ticking a topic, moving to the next stage. */
@Config(qualifiers = "h1000dp")
public class StageFlowTest extends AppTest {

    @Test
    public void aTickedTopicIsStoredAndTheNextStageFollows() throws Exception {
        String a = loggedIn("13900027001");
        project("13900027001");
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        LarkActivity activity = start();
        waitFor(() -> a.equals(V2TIMManager.getInstance().getLoginUser()));
        View root = activity.getWindow().getDecorView();
        root.findViewWithTag(1).performClick();
        waitFor(() -> texts(root).contains("张三诉李四合同纠纷-咨询(律师)"));
        tap(root, "张三诉李四合同纠纷-咨询(律师)");
        MsgChatFragment chat = (MsgChatFragment) top(activity);
        waitFor(() -> texts(chat.expandView).contains("了解案情"));

        // the chart's item and scroll animations would run forever at one instant with frames that take no time: from
        // here frames are due later, so idle() leaves them queued (the clock does not move)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        String group = ((MsgChatAdapter) chat.recyclerView.getAdapter()).groupId;
        tap(chat.expandView, "了解案情");
        waitFor(() -> stagedetail("13900027001", group, 101).contains("\"topicid\":1011,\"topicname\":\"了解案情\",\"iscomplete\":true"));
        ExpandDataView chart = find(chat.expandView, ExpandDataView.class);
        waitFor(() -> chart.getDate().get(0).isComplete());
        assertEquals("了解案情", chart.getDate().get(0).getTopicname());

        chat.expandView.findViewById(R.id.id_next).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        waitFor(() -> "立案".equals(chart.getDate().get(0).getTopicname()));
        assertTrue(stagedetail("13900027001", group, 101).contains("\"topicname\":\"签订委托合同\",\"iscomplete\":true"));
        assertEquals(102, chart.getmCurrentStage());
    }

    /** What the stand-in answers the app about a stage's topics in the group. */
    private static String stagedetail(String phone, String group, int stage) throws java.io.IOException {
        Store store = SERVER.store();
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/app/api/chat/stagedetail").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", store.newToken(store.userForPhone(phone)));
        c.getOutputStream().write(("{\"groupid\":\"" + group + "\",\"stageid\":" + stage + "}").getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    /** Creates a civil project (stages 咨询 101, 一审 102) with the user as lawyer host; returns its id. */
    private static String project(String phone) {
        Store store = SERVER.store();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/app/api/project/save").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", store.newToken(store.userForPhone(phone)));
            c.getOutputStream().write(("{\"name\":\"张三诉李四合同纠纷\",\"projecttype\":1,\"stages\":"
                    + "[{\"stageid\":101,\"stageorder\":1},{\"stageid\":102,\"stageorder\":2}]}").getBytes("UTF-8"));
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8")).getString("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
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
