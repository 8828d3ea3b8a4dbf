/*
 * Drives the office tab's conversation list in a logged-in LarkActivity against the test server.
 * Groups, their stage data and a completed project are seeded through V2TIMCloud, ChatHandler and
 * ChatWorkTest before the screen opens. A message from another member is then posted, and the test
 * checks the row's unread count, the badge on the office tab, the filter's read-all choice and the
 * completed-projects filter. The helper id turns a phone into the user id that group members and
 * senders use, and row reads a conversation straight from the list adapter's data.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.msgnew.MsgItemAdapter;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;

import java.time.Duration;
import java.util.Arrays;

import lark.AppTest;
import lark.server.ChatHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** Office → messages (jobs 2.F): the conversation list. */
@Config(qualifiers = "h1000dp") // a phone-sized screen: the office header leaves little room on Robolectric's 470dp
public class MsgJobsTest extends AppTest {

    /**
     * Looks up the store's user for the phone and returns its numeric userid as a string, the form
     * that group member lists and message senders take.
     */
    private static String id(String phone) {
        return String.valueOf(SERVER.store().userForPhone(phone).userid);
    }

    /** The list's row of the group. */
    private static MsgConversation row(View v, String group) {
        // A RecyclerView backed by MsgItemAdapter is searched through its data rather than its
        // child views, so a conversation counts even when its row is not laid out; the match on
        // group id is exact and the first one wins.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof MsgItemAdapter) {
            for (MsgConversation c : ((MsgItemAdapter) ((RecyclerView) v).getAdapter()).getData()) {
                if (group.equals(c.getGroupid())) {
                    return c;
                }
            }
        }
        // Otherwise the search recurses depth-first into each child; the loop condition also ends
        // it at once when v is not a ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            MsgConversation found = row(((ViewGroup) v).getChildAt(i), group);
            if (found != null) {
                return found;
            }
        }
        // Returns null when no MsgItemAdapter in the tree holds the group.
        return null;
    }

    @Test
    public void theListShowsTheUsersStageGroupsAnotherMembersMessageAsUnreadUntilAllAreMarkedReadAndCompletedProjectsUnderTheirFilter()
            throws Exception {
        String a = id("13900014001");
        String b = id("13900014002");
        // Suffixing the user's id keeps these group ids apart from groups that other tests create
        // for other users.
        String mine = "w14-list-" + a;
        String theirs = "w14-other-" + a;
        // Both a and b are members of this group, so a's list must show it.
        V2TIMCloud.createGroup(mine, "律师协作群", Arrays.asList(a, b));
        ChatHandler.stageGroup(mine, "p" + a, "张三诉李四案", 3, "一审立案", 2);
        // Only b is a member here, so its stage "调解" must stay out of a's list (checked at 82).
        V2TIMCloud.createGroup(theirs, "别人的群", Arrays.asList(b));
        ChatHandler.stageGroup(theirs, "q" + a, "王五合同纠纷", 4, "调解", 2);
        // Creates a project for the user and completes it, so it should appear only under the
        // "已完成" filter at 105.
        String done = ChatWorkTest.project("13900014001");
        ChatWorkTest.post("13900014001", "project/complete", "application/json", "{\"projectid\":\"" + done + "\"}");
        // Frames run without delay, so waiting on the looper does not drag Robolectric's clock
        // forward through animation frames.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        LarkActivity activity = startLoggedIn("13900014001");
        View root = activity.getWindow().getDecorView();
        // The view tagged 1 is the office tab entry; its second child is the badge read at 84.
        root.findViewWithTag(1).performClick();
        waitFor(() -> texts(root).contains("一审立案"));

        // Posting waits until the IM session is logged in as a, so the message from b reaches a's
        // open list.
        waitFor(() -> a.equals(V2TIMManager.getInstance().getLoginUser()));
        V2TIMCloud.postTextMessage(mine, b, "证据目录已整理");
        waitFor(() -> texts(root).contains("证据目录已整理"));
        // One message from b gives an unread count of "1" on the row.
        assertEquals("1", ((TextView) root.findViewById(R.id.id_img_count)).getText().toString());
        assertTrue(texts(root).contains("律师协作群"));
        assertFalse(texts(root).contains("调解")); // a stage group the user is not in
        assertFalse(texts(root).contains("律协-张三诉李四合同纠纷-咨询")); // 进行中 (the default) leaves out a completed project
        TextView badge = (TextView) ((ViewGroup) root.findViewWithTag(1)).getChildAt(1); // over the 办公 icon
        waitFor(() -> badge.getVisibility() == View.VISIBLE);

        // Opens the filter popup; the latest popup window after idle() is that filter.
        activity.findViewById(R.id.id_btn_filter).performClick(); // the filter's 全部已读: 是
        idle();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RecyclerView) filter.findViewById(R.id.id_select_msg_read).findViewById(R.id.id_mrv)).getChildAt(1).performClick();
        filter.findViewById(R.id.id_commit).performClick();
        // The read-all choice must hide both the row's count and the tab badge.
        waitFor(() -> root.findViewById(R.id.id_img_count).getVisibility() == View.GONE && badge.getVisibility() == View.GONE);
        settle(); // the filter's own reload of the list
        assertEquals(View.GONE, root.findViewById(R.id.id_img_count).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());
        assertTrue(texts(root).contains("证据目录已整理"));
        Thread.sleep(1100); // a message a second after the list was loaded: the row's time is the new one's
        long sent = V2TIMCloud.postTextMessage(mine, b, "庭审提纲已定稿").getTimestamp();
        waitFor(() -> texts(root).contains("庭审提纲已定稿"));
        // row reads the adapter's data, so this compares the stored last-message time with the
        // timestamp the post returned.
        assertEquals(sent, row(root, mine).getLastMessageTime());

        activity.findViewById(R.id.id_btn_filter).performClick();
        idle();
        filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picks the completed-projects filter by its text; committing reloads the list with only
        // completed projects.
        ChatWorkTest.tap(filter, "已完成");
        filter.findViewById(R.id.id_commit).performClick();
        waitFor(() -> texts(root).contains("律协-张三诉李四合同纠纷-咨询"));
        assertFalse(texts(root).contains("律师协作群"));
    }
}
