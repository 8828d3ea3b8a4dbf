/*
 * Robolectric tests for the group chat screen `MsgChatFragment`, run against the test server
 * `SERVER` and the `V2TIMCloud` IM calls. Tests set up their data by creating groups and posting
 * messages through `V2TIMCloud`, and by sending HTTP posts to the server's API. `loggedIn` writes
 * the session preferences, and `startIm` starts the activity and waits for the IM login. Chats
 * open either directly through `open` or through the conversation list in `lawyerGroup`. The tests
 * cover history paging, the long-press message menu, drafts, picture and file picks, the stage
 * flow chart, and file notices. Helpers find views by trimmed text and tap the nearest clickable
 * ancestor.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileUploadNewFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.tencentIm.ui.ChatInputView;
import com.fenmero.xw.core.app.model.api.Api;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import lark.AppTest;
import lark.server.ProjectHandler;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The group chat's work: history, message menu, draft, picks, the stage flow chart, file bubbles. */
@Config(qualifiers = "h2000dp") // the plain chat layout stacks its header, flow chart and panels above the list
public class ChatWorkTest extends AppTest {

    @Test
    public void loadMoreShowsOlderMessagesAndASendersAvatarOpensTheirProfile() {
        String b = id("13900020102");
        // Only the viewing user `a` gets a stored session; `b` is needed just as a sender id.
        String a = loggedIn("13900020101");
        String g = "w20-history-" + a;
        V2TIMCloud.createGroup(g, "律师协作团队", Arrays.asList(a, b));
        // Fifteen messages, so the first page cannot hold them all.
        for (int i = 1; i <= 15; i++) {
            V2TIMCloud.postTextMessage(g, b, "第" + i + "条");
        }
        LarkActivity activity = startIm(a);
        MsgChatFragment chat = open(activity, g, 1, "");
        MsgChatAdapter messages = (MsgChatAdapter) chat.recyclerView.getAdapter();
        // The first page holds 10 messages, the newest ones, so with 15 posted the oldest on
        // screen is message 6.
        waitFor(() -> messages.getData().size() == 10);
        assertEquals("第6条", messages.getData().get(0).getMessage().getSummary());

        // Loading more, plus one second of looper time, brings in the remaining 5, making 15 with
        // message 1 first.
        chat.refreshLayout.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> messages.getData().size() == 15);
        assertEquals("第1条", messages.getData().get(0).getMessage().getSummary());

        // Row 0 is a message from `b`, so it uses the left avatar, which opens `b`'s contact page.
        chat.recyclerView.getChildAt(0).findViewById(R.id.leftAvatar).performClick();
        idle();
        assertTrue(top(activity) instanceof ContactDetailFragment);
    }

    @Test
    public void theMessageMenuCopiesTurnsIntoATaskAndRevokes() {
        String a = loggedIn("13900020201");
        String g = "w20-menu-" + a;
        V2TIMCloud.createGroup(g, "律师协作团队", Arrays.asList(a));
        LarkActivity activity = startIm(a);
        MsgChatFragment chat = open(activity, g, 0, "");
        ChatInputView input = find(chat.getView(), ChatInputView.class);
        find(input, EditText.class).setText("周五前提交证据目录");
        tap(input, "发送");
        // One row on screen means the sent message has shown up in the list.
        waitFor(() -> chat.recyclerView.getChildCount() == 1);

        menu(chat, 0, "复制");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("周五前提交证据目录", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        find(input, EditText.class).setText("发错群了");
        tap(input, "发送");
        waitFor(() -> chat.recyclerView.getChildCount() == 2);
        // Revokes the second message (row 1); the list then shows the revoke notice and the stored
        // message gets the local-revoked status.
        menu(chat, 1, "撤回");
        waitFor(() -> texts(chat.recyclerView).contains("你撤回了一条消息"));
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED, V2TIMCloud.getGroupMessages(g).get(1).getStatus());

        // "Add task" on the first message opens `NewTaskFragment`, and the form then shows that
        // message's text.
        menu(chat, 0, "添加任务");
        assertTrue(top(activity) instanceof NewTaskFragment);
        waitFor(() -> texts(top(activity).getView()).contains("周五前提交证据目录")); // shown once the task form has loaded
    }

    @Test
    public void aDraftIsKeptOnLeavingAndShownOnReturning() {
        String a = loggedIn("13900020301");
        // The group id has the form `p<projectId>s101l` for stage 101. The object id is taken back
        // out as the text between the leading `p` and the first `s`; for example, project "7"
        // gives "p7s101l", and `substring(1, 2)` gives "7".
        String g = "p" + project("13900020301") + "s101l";
        LarkActivity activity = startIm(a);
        MsgChatFragment chat = open(activity, g, 0, g.substring(1, g.indexOf('s')));
        find(find(chat.getView(), ChatInputView.class), EditText.class).setText("明天九点开庭");
        // Leaving the chat with unsent input is what keeps the draft.
        chat.ln_back.performClick();
        idle();
        MsgChatFragment again = open(activity, g, 0, g.substring(1, g.indexOf('s')));
        // One second of looper time is allowed before the restored draft is read from the reopened
        // chat's input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("明天九点开庭", find(find(again.getView(), ChatInputView.class), EditText.class).getText().toString());
    }

    @Test
    public void picturesAndFilesPickedInATaskChatGoToItsUploadScreen() throws Exception {
        String a = loggedIn("13900020501");
        String g = "w20-picks-" + a;
        V2TIMCloud.createGroup(g, "任务群", Arrays.asList(a));
        // Storage read permission is granted before any pick, so the picks reach their result
        // handling.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LarkActivity activity = startIm(a);
        MsgChatFragment chat = open(activity, g, 1, "");
        File pic = new File(activity.getCacheDir(), "现场照片.png");
        // A small real file is written so the returned `Uri` points at an existing path.
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        tap(chat.inputView, "图片");
        // Answers the picker intent the chat started with an OK result carrying the file's `Uri`;
        // the upload screen then receives that path in its `filepaths` argument.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pic)));
        idle();
        assertEquals(Arrays.asList(pic.getPath()), top(activity).getArguments().getStringArrayList("filepaths"));

        activity.onBackPressed();
        idle();
        tap(chat.inputView, "文件");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Constant.RESULT_INFO, new ArrayList<>(Arrays.asList("/sdcard/起诉状.docx"))));
        idle();
        assertTrue(top(activity) instanceof ChatFileUploadNewFragment);
        assertEquals(Arrays.asList("/sdcard/起诉状.docx"), top(activity).getArguments().getStringArrayList("filepaths"));

        activity.onBackPressed();
        idle();
        // The send-file action uses a different picker, which answers with a `Uri` like the
        // picture pick.
        chat.sendFile(); // the send-file action: the system's file picker
        File doc = new File(activity.getCacheDir(), "证据清单.pdf");
        Files.write(doc.toPath(), new byte[]{4, 5, 6});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(doc)));
        idle();
        assertEquals(Arrays.asList(doc.getPath()), top(activity).getArguments().getStringArrayList("filepaths"));
    }

    @Test
    public void theStageFlowChartShowsTheStagesTopicsAndOpensABranch() {
        String a = loggedIn("13900020401");
        project("13900020401");
        LarkActivity activity = startIm(a);
        MsgChatFragment chat = lawyerGroup(activity);
        // The flow chart shows the stage name and its first topic once the project's stages have
        // loaded.
        waitFor(() -> texts(chat.expandView).contains("了解案情"));
        assertTrue(texts(chat.expandView).contains("咨询"));

        chat.ln_more.performClick();
        idle();
        // Choosing the branch item in the more-menu popup adds that branch's stage and topic to
        // the flow chart.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "启动财产保全流程");
        waitFor(() -> texts(chat.expandView).contains("提交保全申请"));
        assertTrue(texts(chat.expandView).contains("财产保全"));
    }

    @Test
    public void aFileAddedToAStageFolderShowsInTheStageChatAndOpensMarkedViewed() throws Exception {
        String a = loggedIn("13900020601");
        String id = project("13900020601");
        // The multipart body uses boundary `b0` and a single part named `file`; the answer's
        // `fileid` links the upload to the project file below.
        String upload = post("13900020601", "file/upload", "multipart/form-data; boundary=b0", "--b0\r\nContent-Disposition: "
                + "form-data; name=\"file\"; filename=\"上诉状.pdf\"\r\n\r\n民事上诉状：上诉人张三\r\n--b0--\r\n").getString("fileid");
        // Adds the uploaded file to folder 101-1 of stage 101 of the new project.
        post("13900020601", "project/v2/addfile", "application/json", "{\"projectid\":\"" + id + "\",\"stageid\":101,\"files\":"
                + "[{\"folderid\":\"101-1\",\"items\":[{\"uploadfileid\":\"" + upload + "\",\"filename\":\"上诉状.pdf\",\"extension\":\"pdf\"}]}]}"); // the name as the app sends it, with its extension
        // Keeps a reference to the server's own JSON item, so later changes to its `viewers` list
        // can be watched.
        JSONObject item = ProjectHandler.of(SERVER.store()).projects.get(id).stages.get(0).getJSONArray("folders")
                .getJSONObject(0).getJSONArray("items").getJSONObject(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LarkActivity activity = startIm(a);
        MsgChatFragment chat = lawyerGroup(activity);
        waitFor(() -> texts(chat.recyclerView).contains("13900020601上传了文件 上诉状.pdf")); // the stand-in's notice, the extension once

        tap(chat.recyclerView, "13900020601上传了文件 上诉状.pdf");
        // The downloaded file's expected path is `Api.downLoadFilePath`, then the file name as a
        // folder, then the file name again.
        File file = new File(Api.downLoadFilePath + "/上诉状.pdf/上诉状.pdf");
        waitFor(() -> file.exists() && new String(Files.readAllBytes(file.toPath()), "UTF-8").equals("民事上诉状：上诉人张三"));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Viewing records the user's id, as an `Integer`, in the item's `viewers` list.
        waitFor(() -> item.getJSONArray("viewers").contains(Integer.valueOf(a))); // project/viewfile
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the lawyer group of project()'s first stage from the conversation list, as a user does. */
    static MsgChatFragment lawyerGroup(LarkActivity activity) {
        View root = activity.getWindow().getDecorView();
        // Clicks the first view tagged with the integer 1, which opens the conversation list the
        // stage group appears in.
        root.findViewWithTag(1).performClick();
        waitFor(() -> texts(root).contains("律协-张三诉李四合同纠纷-咨询"));
        tap(root, "律协-张三诉李四合同纠纷-咨询");
        return (MsgChatFragment) top(activity);
    }

    /** Creates a civil project (stages 咨询 101, 一审 102) with the user as lawyer host; returns its id. */
    static String project(String phone) {
        // Project ids come back in the answer's `data` field.
        return post(phone, "project/save", "application/json", "{\"name\":\"张三诉李四合同纠纷\",\"projecttype\":1,\"stages\":"
                + "[{\"stageid\":101,\"stageorder\":1},{\"stageid\":102,\"stageorder\":2}]}").getString("data");
    }

    /** Sends this body to the main API as the user would; returns the answer. */
    static JSONObject post(String phone, String path, String type, String body) {
        Store store = SERVER.store();
        try {
            // `setDoOutput(true)` followed by writing a body makes `HttpURLConnection` send a
            // POST.
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/app/api/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            // The token is sent as the bare `Authorization` value, with no scheme prefix.
            c.setRequestProperty("Authorization", store.newToken(store.userForPhone(phone)));
            c.getOutputStream().write(body.getBytes("UTF-8"));
            // Any I/O failure, including an error status that makes `getInputStream` throw,
            // becomes an `AssertionError` and fails the test.
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Long-presses the first message and picks the item of its context menu. */
    private static void menu(MsgChatFragment chat, int position, String item) {
        // `getChildAt` counts laid-out rows, not adapter positions, so the row must be on screen.
        View row = chat.recyclerView.getChildAt(position);
        // The user's own messages use the right bubble and others' use the left; the visible one
        // gets the long-press.
        View bubble = row.findViewById(R.id.rightMessage).isShown() ? row.findViewById(R.id.rightMessage) : row.findViewById(R.id.leftMessage);
        bubble.performLongClick();
        idle();
        // The menu items are the rows of the `ListView` in the latest dialog.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i).toString())) {
                // Every item whose text matches is clicked, and `getChildAt(i)` assumes all menu
                // rows are laid out.
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        idle();
    }

    private static String id(String phone) {
        return String.valueOf(SERVER.store().userForPhone(phone).userid);
    }

    /** Stores the session the phone login leaves behind for a user of the stand-in backend; returns the user id. */
    static String loggedIn(String phone) {
        Store store = SERVER.store();
        Store.User u = store.userForPhone(phone);
        // The session goes into the user preferences (first-enter flag, identity, IM signature,
        // API token), and the shop token into the default preferences.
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
        // `start` is followed by a wait until the IM login user equals `user`, so chats open with
        // the IM session ready.
        LarkActivity activity = start();
        waitFor(() -> user.equals(V2TIMManager.getInstance().getLoginUser()));
        return activity;
    }

    /** Opens the group chat (chat type 0 project stage, 1 task) as the conversation list does. */
    private static MsgChatFragment open(LarkActivity activity, String group, int chatType, String objectId) {
        // The entity receives the chat type, object id, group id and the title "律师协作团队" in the
        // positions shown; the other arguments are fixed.
        activity.start(MsgChatFragment.create(new ChatStartCacheEntity("", 0, "", true, false, chatType, objectId, 0,
                group, "律师协作团队", 0, "", true)));
        idle();
        return (MsgChatFragment) top(activity);
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    static void tap(View root, String text) {
        View v = view(root, text);
        // Climbs from the matching view to its nearest clickable ancestor; if there is no match at
        // all, `v` stays null and the assert lists every text found.
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    private static View view(View v, String text) {
        // Trims the view's text before comparing, so labels with surrounding spaces still match.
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
