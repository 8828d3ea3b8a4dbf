/*
 * Tests the office tab's global search end to end on a logged-in LarkActivity. openSearch writes a
 * session minted by the test store into SpUserTable and SPUtils, starts the activity, waits for
 * the IM login and opens the search screen. Each test then types a key and follows hits into the
 * show-all list, a group's message list, the chat, a contact's profile, a project or a task,
 * reading the screen in front through top(activity). shown lets the main looper run for 50 ms
 * before reading texts so list rows are laid out. tap clicks the exact text or its nearest
 * clickable parent, and highlighted reports which chat message the chat screen marked.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.search.chat.GlobalChatListFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.tencentIm.msgDemo.HistoryMessage;
import com.fenmero.xw.business.main.tencentIm.msgDemo.Message;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.squareup.picasso.PicassoProvider;
import com.tencent.imsdk.v2.V2TIMManager;

import java.net.HttpURLConnection;
import java.net.URL;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lark.AppTest;
import lark.server.Store;
import lark.server.TaskHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** Global search over chats, projects, tasks and contacts, search inside a chat group and a person's profile opened from a contact hit. */
public class GlobalSearchTest extends AppTest {

    /**
     * Set by openSearch so each test can reach whichever fragment is on top after navigating.
     */
    private LarkActivity activity;

    /** Starts with the session the login leaves (the UI login's delayed keyboard call would hit the gone login
     *  page once these tests move the clock) and opens the office tab's search as the user does. */
    private GlobalSearchFragment openSearch(Store.User u) {
        Store store = SERVER.store();
        // The guide flag, user id, token, IM sig and shop token are written as the login would
        // store them, each minted by the store for u.
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, String.valueOf(u.userid));
        SpUserTable.getInstance().setToken(store.newToken(u));
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SIG, store.newSig(u));
        SPUtils.getInstance().put("shoplogintoken", store.newShopToken(u));
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // the chat's spinner must not move the clock
        activity = start();
        String me = String.valueOf(u.userid);
        // Search runs only after the IM session for u exists, since chat and message hits come
        // from the IM side.
        waitFor(() -> me.equals(V2TIMManager.getInstance().getLoginUser()));
        tap(activity.getWindow().getDecorView(), "办公");
        activity.findViewById(R.id.id_img_work_search).performClick();
        idle();
        // The cast fails if the search button opened anything other than GlobalSearchFragment.
        return (GlobalSearchFragment) top(activity);
    }

    /**
     * Only sets the text; the fragment reacts to the change on its own, so callers waitFor the
     * hits and an empty key clears them (218).
     */
    private static void search(GlobalSearchFragment f, String key) {
        ((EditText) f.getView().findViewById(R.id.id_ed_search)).setText(key);
    }

    @Test
    public void searchChatGroupsSeeAllAndOpenAHit() {
        Store.User a = SERVER.store().userForPhone("13900015001");
        String me = String.valueOf(a.userid);
        // Six groups whose names contain the key give the chat section its "显示全部(6)" entry.
        for (int i = 1; i <= 6; i++) {
            V2TIMCloud.createGroup("w15-g" + i + "-" + me, "买卖合同纠纷" + i, Arrays.asList(me));
        }
        // Only the second of these two messages contains "合同", so it is the single message hit
        // and, as the group's second message, has seq 2 at 212.
        V2TIMCloud.postTextMessage("w15-g3-" + me, me, "起诉状草稿");
        V2TIMCloud.postTextMessage("w15-g3-" + me, me, "补充合同原件");
        GlobalSearchFragment search = openSearch(a);

        search(search, "合同");
        waitFor(() -> shown(search.mRv).contains("显示全部(6)"));
        assertTrue(shown(search.mRv).contains("补充合同原件"));
        tap(search.mRv, "显示全部(6)");
        GlobalSearchAllFragment all = (GlobalSearchAllFragment) top(activity);
        assertTrue(shown(all.getView()).containsAll(Arrays.asList("买卖合同纠纷1", "买卖合同纠纷6")));
        // Bundle.writeToParcel throws when the arguments hold a value that cannot be parceled, so
        // this checks the show-all screen's arguments survive being saved.
        Parcel state = Parcel.obtain(); // the system keeps the screen's arguments so when the user leaves the app
        all.getArguments().writeToParcel(state, 0);
        state.recycle();
        tap(all.getView(), "补充合同原件"); // the one message hit opens the chat at it
        MsgChatFragment chat = (MsgChatFragment) top(activity);
        // Opening the message hit must leave seq 2, the "补充合同原件" message, marked in the chat.
        waitFor(() -> highlighted(chat) == 2);

        // The first back leaves the chat, the second leaves the show-all list, returning to the
        // search screen.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        assertEquals(search, top(activity));
        search(search, ""); // an empty key asks nothing and clears the hits
        // After the empty key the adapter holds no hits and the placeholder prompt shows instead.
        assertTrue(((GlobalSearchAdapter) search.mRv.getAdapter()).getData().isEmpty());
        assertTrue(shown(search.mRv).contains("搜索指定内容"));
    }

    @Test
    public void searchMessagesInOneGroupAndJumpToTheHit() {
        Store.User a = SERVER.store().userForPhone("13900015002");
        Store.User b = SERVER.store().userForPhone("13900015003");
        // The sender name set on the store user is what the group's message list must show next to
        // the hits.
        b.name = "吴律师";
        String me = String.valueOf(a.userid);
        String group = "w15-loan-" + me;
        V2TIMCloud.createGroup(group, "借款纠纷", Arrays.asList(me, String.valueOf(b.userid)));
        // Two of the three messages contain "证据", which gives "2条相关聊天记录"; "好的" must not be listed
        // (241).
        V2TIMCloud.postTextMessage(group, me, "证据清单已上传");
        V2TIMCloud.postTextMessage(group, String.valueOf(b.userid), "好的");
        V2TIMCloud.postTextMessage(group, String.valueOf(b.userid), "证据原件明天带来");
        GlobalSearchFragment search = openSearch(a);

        search(search, "证据");
        waitFor(() -> shown(search.mRv).contains("2条相关聊天记录"));
        tap(search.mRv, "2条相关聊天记录");
        GlobalChatListFragment list = (GlobalChatListFragment) top(activity);
        waitFor(() -> shown(list.getView()).containsAll(Arrays.asList("吴律师", "证据原件明天带来", "证据清单已上传")));
        assertTrue(!shown(list.getView()).contains("好的"));
        tap(list.getView(), "证据清单已上传");
        MsgChatFragment chat = (MsgChatFragment) top(activity);
        // "证据清单已上传" is the group's first message, so the chat must mark seq 1.
        waitFor(() -> highlighted(chat) == 1);
    }

    @Test
    public void openAContactHitShowsTheProfileAndDialsThePhone() {
        Store.User a = SERVER.store().userForPhone("13900015004");
        Store.User b = SERVER.store().userForPhone("13900015005");
        // These store fields are what the profile assertion at 265 reads back.
        b.name = "孙律师";
        b.sex = "女";
        b.company = "明理律师事务所";
        b.signature = "专注合同纠纷";
        b.authState = 2;
        b.auth = JSON.parseObject("{\"authtype\":1}");
        // Applying and passing the request makes a and b contacts, so b turns up as a contact hit
        // and the profile shows "好友信息".
        SERVER.store().pass(SERVER.store().apply(a.userid, b.userid));
        GlobalSearchFragment search = openSearch(a);

        search(search, "孙");
        waitFor(() -> shown(search.mRv).contains("孙律师"));
        tap(search.mRv, "孙律师");
        ContactDetailFragment profile = (ContactDetailFragment) top(activity);
        // Waits on the phone number, which appears only once the profile has loaded.
        waitFor(() -> shown(profile.getView()).contains(b.phone));
        assertTrue(shown(profile.getView()).containsAll(Arrays.asList("好友信息", "孙律师", "女", "律师", "明理律师事务所", "专注合同纠纷")));

        profile.tv_account.performClick();
        // Robolectric records started activities; the account tap must start a dial intent whose
        // data is the tel: URI of b's phone.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + b.phone, dial.getDataString());
    }

    @Test
    @Config(qualifiers = "h2000dp") // a screen tall enough to show every section of the hits
    public void searchProjectsAndTasksAndOpenHits() throws Exception {
        Store.User a = SERVER.store().userForPhone("13900015006");
        Store.User other = SERVER.store().userForPhone("13900015007");
        // Only a's own project may appear: the other user's project also contains "工程" but a is
        // not a member of it.
        saveProject(a, "建设工程合同纠纷");
        saveProject(other, "另一起工程纠纷"); // not a member: not found
        for (int i = 1; i <= 6; i++) {
            // Six tasks containing "工程" give the task section "显示全部(6)"; "开庭" lacks the key and
            // must not be a hit.
            TaskHandler.of(SERVER.store()).create(a.userid, "整理工程款证据" + i, "2026-12-2" + i + " 09:00:00");
        }
        TaskHandler.of(SERVER.store()).create(a.userid, "开庭", "2026-12-29 09:00:00");
        Robolectric.setupContentProvider(PicassoProvider.class); // the project screen's images
        GlobalSearchFragment search = openSearch(a);

        search(search, "工程");
        waitFor(() -> shown(search.mRv).contains("显示全部(6)"));
        List<String> hits = shown(search.mRv);
        assertTrue(hits.contains("建设工程合同纠纷") && !hits.contains("另一起工程纠纷") && !hits.contains("开庭"));
        tap(search.mRv, "建设工程合同纠纷");
        // Waits for the project name on the opened screen, then checks that screen is
        // NewProjectFragment.
        waitFor(() -> shown(top(activity).getView()).contains("建设工程合同纠纷"));
        assertTrue(top(activity) instanceof NewProjectFragment);
        activity.onBackPressed();
        idle();

        // The show-all list for the task section must contain the sixth task, and tapping it opens
        // that task's detail.
        tap(search.mRv, "显示全部(6)");
        GlobalSearchAllFragment all = (GlobalSearchAllFragment) top(activity);
        tap(all.getView(), "整理工程款证据6");
        waitFor(() -> top(activity) instanceof NewTaskFragment && shown(top(activity).getView()).contains("整理工程款证据6"));
    }

    /** Saves a one-stage project of the user through the stand-in's project/save, as the project screen does. */
    private static void saveProject(Store.User u, String name) throws Exception {
        // Posts a project as JSON to project/save with the user's token as Authorization; the name
        // is inserted into the JSON unescaped, so it must not contain quotes or backslashes.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/app/api/project/save").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", SERVER.store().newToken(u));
        c.getOutputStream().write(("{\"name\":\"" + name + "\",\"projecttype\":1,\"stages\":[{\"stageid\":101,\"stageorder\":1}]}")
                .getBytes("UTF-8"));
        // Reading the response code also sends the request; anything but 200 fails the test.
        assertEquals(200, c.getResponseCode());
    }

    /** The seq of the chat message the chat screen moved to and marked, or -1 while there is none. */
    private static long highlighted(MsgChatFragment chat) {
        // Returns the first message in the chat adapter's data flagged by isViewColor; a
        // HistoryMessage's seq comes from its history data, any other from its IM message.
        for (ChatMultipleEntivity e : ((MsgChatAdapter) chat.recyclerView.getAdapter()).getData()) {
            Message m = e.getMessage();
            if (m != null && m.isViewColor()) {
                return m instanceof HistoryMessage ? ((HistoryMessage) m).getHistoryData().getMsgseq() : m.message.getSeq();
            }
        }
        return -1;
    }

    /** Taps the view showing exactly this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        // shown is called first only to let a frame pass so list rows exist before the search.
        ArrayList<View> found = new ArrayList<>();
        shown(root);
        // findViewsWithText matches any view whose text contains the key, ignoring case, so the
        // next line keeps only exact trimmed matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString().trim()));
        // On failure the message lists every text under root, showing what was on screen.
        assertTrue(text + " in " + texts(root), !found.isEmpty());
        View v = found.get(0);
        // Walks up the parents until a clickable view, so a label inside a clickable row clicks
        // the row.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The texts of a view tree after a frame has passed (lists lay out their rows on a frame). */
    private static List<String> shown(View view) {
        // idleFor runs every main-looper task due within the next 50 ms, moving the clock forward
        // by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts(view);
    }
}
