/*
 * Robolectric UI tests that work inside one stage of a project, with the app talking to the test
 * server that AppTest exposes as SERVER. Each test gets a user from SERVER's store and saves a
 * project with one stage (stageid 101) through an HTTP POST to project/save. It then starts the
 * app with a stored session (startAs), opens NewProjectFragment (open), and taps through cards,
 * popups and dialogs. Finally it waits until the server's records in ProjectHandler, TaskHandler,
 * FileHandler or V2TIMCloud show the change. The view helpers walk the view tree depth first and
 * match only views that are shown, by exact trimmed text, id or adapter type.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatStartCacheEntity;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.ChatFileUploadNewFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile.selectmodle.selectfolder.SelectFolderFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.ProjectFoldersAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewTask.TaskDetailAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.stages.NewProjectAddStageFrament;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person.PersonDetailAdapter;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.TaskJobsTest;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.tencentIm.ui.ChatInputView;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;
import com.squareup.picasso.PicassoProvider;
import com.tencent.imsdk.v2.V2TIMCloud;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lark.AppTest;
import lark.server.FileHandler;
import lark.server.ProjectHandler;
import lark.server.Store;
import lark.server.TaskHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Work inside a project stage against the stand-in's ProjectStageHandler. */
public class ProjectStageWorkTest extends AppTest {

    @Test
    public void theMemberCardOpensTheStageLawyerGroupChat() {
        Store.User a = lawyer("13900018011", "赵律师");
        String id = project(a, "钱六劳动争议");
        LarkActivity activity = open(a, id);
        View chatButton = byId(card(activity, "成员"), R.id.id_ln_chat);
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // the chat's spinner turns as long as it is open
        chatButton.performClick();
        idle();
        // The cast fails unless tapping the member card's chat button left MsgChatFragment on top.
        MsgChatFragment chat = (MsgChatFragment) top(activity);
        ChatInputView input = find(chat.getView(), ChatInputView.class);
        find(input, EditText.class).setText("请上传证据目录");
        tap(input, "发送");
        // the card's one chat button (no clients yet): the stage's group the lawyer is in
        waitFor(() -> V2TIMCloud.getGroupMessages(stage(id).getString("clientgroup")).size()
                + V2TIMCloud.getGroupMessages(stage(id).getString("lawyergroup")).size() == 1);
    }

    @Test
    public void aLawyerFilesADocumentIntoAStageFolderAndOpensIt() throws Exception {
        Store.User a = lawyer("13900018021", "赵律师");
        String id = project(a, "孙七房屋买卖");
        LarkActivity activity = open(a, id);
        // The add button of the files card opens a popup window; its file entry then starts the
        // file picker for a result, and pickFile answers that request.
        byId(card(activity, "资料"), R.id.id_add).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_ln_file).performClick();
        idle();
        pickFile(activity, shadowOf(activity).getNextStartedActivityForResult().intent, "起诉状.pdf");
        // The picker result leads to SelectFolderFragment, which lists the stage's folders once
        // they load; the file goes into the one tapped next.
        waitFor(() -> top(activity) instanceof SelectFolderFragment && texts(top(activity).getView()).contains("委托材料"));
        tap(top(activity).getView(), "委托材料");
        top(activity).getView().findViewById(R.id.id_comfit).performClick();
        idle();
        assertTrue(top(activity) instanceof ChatFileUploadNewFragment);
        top(activity).getView().findViewById(R.id.id_comfit_new).performClick();
        // items(id, 0) reads folder 0 of the server's first stage, so one item there means the
        // upload was filed.
        waitFor(() -> items(id, 0).size() == 1);
        // The test expects the card to list the uploaded name with a leading dash.
        waitFor(() -> texts(card(activity, "资料")).contains("-起诉状.pdf"));
        JSONObject item = items(id, 0).getJSONObject(0);
        assertEquals("pdf", item.getString("extension"));
        // pickFile wrote "%PDF " followed by the name up to its dot, so "起诉状.pdf" yields "%PDF
        // 起诉状". The server must hold exactly those bytes under the item's uploadfileid.
        assertEquals("%PDF 起诉状", new String(FileHandler.of(SERVER.store()).uploads.get(item.getString("uploadfileid")).data,
                StandardCharsets.UTF_8));

        // Tapping the file's picture opens it; the test then waits for the user's id to appear in
        // the item's viewers array.
        byId(card(activity, "资料"), R.id.id_pic_content).performClick();
        waitFor(() -> item.getJSONArray("viewers").contains(a.userid));
    }

    @Test
    public void aStageTaskOpensFromTheTaskCardAndALongPressDeletesIt() throws InterruptedException {
        Store.User a = lawyer("13900018031", "赵律师");
        String id = project(a, "周八股权转让");
        // The task is created directly in the store and linked to the project and to stage 101,
        // the stageid that project() saves, so the task card lists it without any UI step.
        TaskHandler.Task t = TaskHandler.of(SERVER.store()).create(a.userid, "整理股权转让协议", "2030-05-06 09:00");
        t.projectid = id;
        t.stageid = 101;
        LarkActivity activity = open(a, id);
        View card = card(activity, "任务");
        tap(card, "整理股权转让协议");
        assertTrue(top(activity) instanceof NewTaskFragment);
        settle(); // the task's own load, which back would race
        activity.onBackPressed();
        waitFor(() -> top(activity) instanceof NewProjectFragment);

        // The matched text view need not take long clicks itself, so the loop climbs to the
        // ancestor row that does.
        View row = find(card(activity, "任务"), "整理股权转让协议");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        idle();
        // The long press opens a dialog; its delete entry must remove the task from the server's
        // tasks map, keyed by recid.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_project_task_delete).performClick();
        waitFor(() -> !TaskHandler.of(SERVER.store()).tasks.containsKey(t.recid));
    }

    @Test
    public void aPictureFromATaskChatIsFiledIntoTheTask() throws Exception {
        Store.User a = lawyer("13900018041", "赵律师");
        TaskHandler.Task t = TaskHandler.of(SERVER.store()).create(a.userid, "补充证据", "2030-05-06 09:00");
        // The group id carries the task's recid, and the same recid and group go into the chat's
        // start entity below.
        String group = "w18-task-" + t.recid;
        V2TIMCloud.createGroup(group, "补充证据", Arrays.asList(String.valueOf(a.userid)));
        LarkActivity activity = startAs(a);
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // the chat's spinner turns as long as it is open
        activity.start(MsgChatFragment.create(new ChatStartCacheEntity("", 0, "", true, false, 1, t.recid, 0, group,
                "补充证据", 0, "2030-05-06 09:00", true)));
        idle();
        MsgChatFragment chat = (MsgChatFragment) top(activity);
        // The test starts the file picker from the chat fragment itself with request code 1000, so
        // the result that pickFile delivers reaches that fragment. The test then expects the
        // upload screen on top.
        chat.startActivityForResult(new Intent(activity, LFilePickerActivity.class), 1000);
        pickFile(activity, shadowOf(activity).getNextStartedActivityForResult().intent, "借条.jpg");
        assertTrue(top(activity) instanceof ChatFileUploadNewFragment);
        top(activity).getView().findViewById(R.id.id_comfit_new).performClick();
        waitFor(() -> t.files.size() == 1);
        // pickFile named the file "借条.jpg"; the server records it with a leading dash and the
        // extension taken from the name.
        assertTrue(t.files.getJSONObject(0).getString("filename").startsWith("-借条"));
        assertEquals("jpg", t.files.getJSONObject(0).getString("extension"));
    }

    @Test
    public void aHostAddsAStageToTheProjectThenCompletesAndRestartsIt() {
        Store.User a = lawyer("13900018051", "赵律师");
        String id = project(a, "吴九合同纠纷");
        // p is the server's own project object, so the waits below read its stages list as the
        // server changes it.
        ProjectHandler.Project p = ProjectHandler.of(SERVER.store()).projects.get(id);
        LarkActivity activity = open(a, id);
        View view = top(activity).getView();
        // The add button opens the stage picker; the test waits until that picker lists the stage
        // it taps.
        view.findViewById(R.id.id_btn_add).performClick();
        waitFor(() -> top(activity) instanceof NewProjectAddStageFrament && texts(top(activity).getView()).contains("执行"));
        tap(top(activity).getView(), "执行");
        top(activity).getView().findViewById(R.id.id_sure).performClick();
        // Stage position 1 is the newly added second stage. Its save button shows only once the
        // picker has closed and the project screen has rebound its rows.
        waitFor(() -> top(activity) instanceof NewProjectFragment && footer(view, 1, R.id.id_ln_save_stage) != null);
        footer(view, 1, R.id.id_ln_save_stage).performClick();
        // Saving must add the stage on the server (two stages) and switch the footer to the
        // complete button.
        waitFor(() -> p.stages.size() == 2 && footer(view, 1, R.id.id_ln_complete_stage) != null);
        assertEquals(Arrays.asList("咨询", "执行"), Arrays.asList(p.stages.get(0).getString("stagename"), p.stages.get(1).getString("stagename")));
        assertTrue(texts(view).contains("执行"));

        footer(view, 1, R.id.id_ln_complete_stage).performClick();
        // Complete and reset each ask for confirmation in a dialog whose sure button applies the
        // change.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        waitFor(() -> p.stages.get(1).getBooleanValue("iscomplete") && footer(view, 1, R.id.id_ln_reset_stage) != null);
        // After completion the tab row still lists both stages in stage order.
        assertEquals(Arrays.asList("咨询", "执行"), texts(view.findViewById(R.id.id_tab)));
        footer(view, 1, R.id.id_ln_reset_stage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        waitFor(() -> !p.stages.get(1).getBooleanValue("iscomplete") && footer(view, 1, R.id.id_ln_complete_stage) != null);
    }

    @Test
    public void aTaskCreatedFromTheStageTaskCardIsSavedAndShownInTheCard() throws Exception {
        Store.User a = lawyer("13900018061", "赵律师");
        String id = project(a, "郑十借款纠纷");
        LarkActivity activity = open(a, id);
        // The add button of the task card opens NewTaskFragment for a new task in this stage.
        byId(card(activity, "任务"), R.id.id_add).performClick();
        idle();
        NewTaskFragment task = (NewTaskFragment) top(activity);
        View save = task.getView().findViewById(R.id.id_ln_save);
        // The save button stays hidden until the task form has loaded.
        waitFor(() -> save.getVisibility() == View.VISIBLE);
        RecyclerView rv = task.getView().findViewById(R.id.id_rv_task_new);
        // TaskJobsTest's helpers fill the start time. Row 3 of the form list holds the content
        // field, and the second child of row 7's remind list is tapped.
        TaskJobsTest.pickStartTime(activity, rv);
        ((EditText) TaskJobsTest.row(rv, 3).findViewById(R.id.id_ed_content)).setText("调取借款转账记录");
        ((RecyclerView) TaskJobsTest.row(rv, 7).findViewById(R.id.id_rv_task_new_remind)).getChildAt(1).performClick();
        save.performClick();
        waitFor(() -> top(activity) instanceof NewProjectFragment);
        // The new task is found by its projectid; get() throws if the save created none.
        TaskHandler.Task saved = TaskHandler.of(SERVER.store()).tasks.values().stream()
                .filter(t -> id.equals(t.projectid)).findFirst().get();
        assertEquals("调取借款转账记录", saved.content);
        // A task made from the stage's card carries stageid 101, the stage that project() saved.
        assertEquals(101, saved.stageid);
        waitFor(() -> find(card(activity, "任务"), "调取借款转账记录") != null);
    }

    /**
     * Sets the display name on the store's user for this phone, the name the screens then show.
     */
    static Store.User lawyer(String phone, String name) {
        Store.User u = SERVER.store().userForPhone(phone);
        u.name = name;
        return u;
    }

    /** Answers the file picker's request with one new file of this name. */
    private static void pickFile(LarkActivity activity, Intent request, String name) throws Exception {
        // The file goes into the app's cache dir. Its content is "%PDF " plus the name before the
        // first dot, so the name must contain a dot or substring throws.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), ("%PDF " + name.substring(0, name.indexOf('.'))).getBytes(StandardCharsets.UTF_8));
        // The result carries RESULT_OK and a "paths" string list holding the single file's path.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(f.getPath()))));
        waitFor(() -> true);
    }

    /**
     * Signs in as u and opens the project screen. It returns once that screen shows the members
     * tab, which means the project detail has loaded.
     */
    private LarkActivity open(Store.User u, String projectId) {
        LarkActivity activity = startAs(u);
        activity.start(NewProjectFragment.create(projectId));
        waitFor(() -> top(activity) instanceof NewProjectFragment && texts(top(activity).getView()).contains("成员"));
        return activity;
    }

    /** Taps the stage's tab of this card and returns the card's list. */
    static View card(LarkActivity activity, String tab) {
        // Tapping the tab scrolls the stage to that card; two seconds of main-looper time let the
        // scroll finish before the lists are searched.
        View root = top(activity).getView();
        tap(root, tab);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the list scrolls to the card
        for (RecyclerView rv : all(root, RecyclerView.class)) {
            // "成员" maps to PersonDetailAdapter, "资料" to ProjectFoldersAdapter and any other tab to
            // TaskDetailAdapter. Only a shown list with id_rv_detail_item and that adapter counts.
            Class<?> type = tab.equals("成员") ? PersonDetailAdapter.class : tab.equals("资料") ? ProjectFoldersAdapter.class
                    : TaskDetailAdapter.class;
            if (rv.getId() == R.id.id_rv_detail_item && type.isInstance(rv.getAdapter()) && rv.isShown()) {
                return rv;
            }
        }
        // The failure message lists every shown text, so a missing card can be diagnosed from the
        // output.
        throw new AssertionError(tab + " card not shown: " + texts(root));
    }

    /** A shown button of the stage's footer (below its cards), or null while the stages reload. */
    private static View footer(View project, int stage, int id) {
        // stage is an adapter position in the project's stage list. Scrolling to it and letting 50
        // ms pass binds its row; an unbound row gives null.
        RecyclerView stages = project.findViewById(R.id.id_new_project_rv);
        stages.scrollToPosition(stage);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder row = stages.findViewHolderForAdapterPosition(stage);
        RecyclerView cards = row == null ? null : row.itemView.findViewById(R.id.id_rlv);
        if (cards == null) {
            return null;
        }
        // The footer buttons sit after the last card, so the row's inner list scrolls to its end
        // first. A hidden or absent button returns null, and callers keep polling with waitFor.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View v = cards.findViewById(id);
        return v != null && v.isShown() ? v : null;
    }


    /**
     * Collects matches depth first, root first, so all(root, View.class) returns every view in the
     * tree in preorder.
     */
    static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) v).getChildAt(i), type));
        }
        return out;
    }

    /**
     * Returns the first shown view with this id in preorder and throws with the tree's texts if
     * none matches.
     */
    static View byId(View root, int id) {
        for (View v : all(root, View.class)) {
            if (v.getId() == id && v.isShown()) {
                return v;
            }
        }
        throw new AssertionError("no view " + id + " in " + texts(root));
    }

    /**
     * The server's first stage (index 0) of the project; an unknown project id makes projects.get
     * return null.
     */
    static JSONObject stage(String projectId) {
        return ProjectHandler.of(SERVER.store()).projects.get(projectId).stages.get(0);
    }

    private static JSONArray items(String projectId, int folder) {
        JSONArray folders = stage(projectId).getJSONArray("folders");
        // Before the stage has any folders, an empty array is returned, so callers that wait on
        // the item count keep polling instead of failing.
        return folders == null ? new JSONArray() : folders.getJSONObject(folder).getJSONArray("items");
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    static void tap(View root, String text) {
        // The match is an exact trimmed text on a shown TextView. The loop climbs to the nearest
        // clickable ancestor, and the assertion fails when there is no match or no clickable
        // ancestor.
        View v = find(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    static View find(View view, String text) {
        // Depth first, and the first match wins; a text that appears twice always resolves to the
        // earlier view in the tree.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A project of the owner with the first standard stage of civil projects, saved as project/save does. */
    static String project(Store.User owner, String name) {
        // An empty projectid asks for a new project. The single stage is 101, order 1, with empty
        // info lists, and the response's data field holds the new project's id.
        JSONObject body = new JSONObject().fluentPut("projectid", "").fluentPut("projecttype", 1).fluentPut("name", name)
                .fluentPut("stages", JSON.parseArray("[{\"stageid\":101,\"stageorder\":1,\"info\":{\"client\":[],"
                        + "\"litigant\":[],\"fullcourt\":[],\"clerk\":[],\"remarks\":[]}}]"));
        return post(owner, "project/save", body).getString("data");
    }

    static JSONObject post(Store.User u, String path, JSONObject body) {
        try {
            // The request is authorized with a fresh token for u. setDoOutput makes
            // HttpURLConnection send a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/app/api/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("Authorization", SERVER.store().newToken(u));
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            // An error status makes getInputStream throw IOException, which, like any other I/O
            // failure, becomes an AssertionError.
            return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores what the login stores for this account, then starts the program as the launcher does. */
    private LarkActivity startAs(Store.User u) {
        // Fills the same preferences a login fills (user id, token, signature, shop token) before
        // start(), since the app reads them at launch. The guide state is set to false first.
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, String.valueOf(u.userid));
        SpUserTable.getInstance().setToken(SERVER.store().newToken(u));
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SIG, SERVER.store().newSig(u));
        SPUtils.getInstance().put("shoplogintoken", SERVER.store().newShopToken(u));
        // PicassoProvider is registered for the screens' images, and the storage permissions are
        // granted for file picking.
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 15 ms frame delay; the tests that open a chat set it to zero afterwards.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(15));
        return start();
    }
}
