/*
 * Exercises a project stage's member and file cards as the host lawyer, reading each outcome back
 * from the server's stored stage with helpers shared from ProjectStageWorkTest. Users, friendships
 * (apply, then pass) and projects are seeded on the server first. open writes a login's
 * preferences, starts the activity, pushes the project screen and waits for its member card.
 * member and team find a control by climbing from a name's view to the first ancestor that
 * contains the wanted id. Files are added over HTTP as the app uploads them, and cached reads the
 * project answer the app kept in MMKV.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project;

import static com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectStageWorkTest.all;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectStageWorkTest.byId;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectStageWorkTest.card;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectStageWorkTest.lawyer;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectStageWorkTest.post;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectStageWorkTest.project;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectStageWorkTest.stage;
import static com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectStageWorkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Files.multiple.FilesMultipleFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.Person.AddProjectMemberFragment;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.utils.MMKVUtils;
import com.squareup.picasso.PicassoProvider;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** A stage's members and files against the stand-in's ProjectStageHandler. */
public class ProjectMembersFilesTest extends AppTest {

    @Test
    public void theHostAddsTwoFriendsToTheTeamRemovesOneAndOpensTheOthersProfile() throws InterruptedException {
        Store.User a = lawyer("13900025011", "赵律师");
        Store.User b = lawyer("13900025012", "钱律师");
        Store.User c = lawyer("13900025013", "孙律师");
        // Each apply is passed at once, making both other lawyers friends of the host, which the
        // member picker needs in order to list them.
        SERVER.store().pass(SERVER.store().apply(a.userid, b.userid));
        SERVER.store().pass(SERVER.store().apply(c.userid, a.userid));
        String id = project(a, "李四合同纠纷");
        LarkActivity activity = open(a, id);
        List<View> adds = all(card(activity, "成员"), View.class);
        // Hidden add buttons are dropped, so the index picks among the groups on screen only.
        adds.removeIf(v -> v.getId() != R.id.id_btn_person_add || !v.isShown());
        adds.get(adds.size() - 1).performClick(); // the lawyers' team
        waitFor(() -> top(activity) instanceof AddProjectMemberFragment
                && texts(top(activity).getView()).containsAll(List.of("钱律师", "孙律师")));
        settle(); // the friends load twice: a later answer would clear the picks
        tap(top(activity).getView(), "钱律师");
        tap(top(activity).getView(), "孙律师");
        top(activity).getView().findViewById(R.id.id_add).performClick();
        // Both picks are saved once the server's stage holds three members (the host plus two) and
        // the screen is back on the project.
        waitFor(() -> members(id).size() == 3 && top(activity) instanceof NewProjectFragment);
        // The lawyer added at index 1 joined the team, which the server stores as grouptype 2.
        assertEquals(2, members(id).getJSONObject(1).getIntValue("grouptype"));
        waitFor(() -> texts(card(activity, "成员")).containsAll(List.of("钱律师", "孙律师")));

        List<View> cuts = all(card(activity, "成员"), View.class);
        cuts.removeIf(v -> v.getId() != R.id.id_btn_person_cut || !v.isShown());
        // The team's cut button is found the same way as its add button; after it, the member cell
        // carries the id_delete control clicked next.
        cuts.get(cuts.size() - 1).performClick();
        idle();
        member(card(activity, "成员"), "钱律师", R.id.id_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        // After the confirmed removal only the host and the third lawyer remain, so that lawyer
        // sits at index 1.
        waitFor(() -> members(id).size() == 2 && !texts(card(activity, "成员")).contains("钱律师"));
        assertEquals(c.userid, members(id).getJSONObject(1).getIntValue("userid"));

        // a team lawyer becomes manager only when also in the client side's lawyer group (none without clients)
        member(card(activity, "成员"), "孙律师", R.id.id_tv_person_img).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_manager).performClick();
        idle();
        // Index 0 is the host: the action leaves the team lawyer at index 1 without the flag, as
        // the project has no clients.
        assertTrue(members(id).getJSONObject(0).getBooleanValue("ismanager"));
        assertTrue(!members(id).getJSONObject(1).getBooleanValue("ismanager"));

        // A plain click on the same avatar opens that member's contact profile.
        member(card(activity, "成员"), "孙律师", R.id.id_tv_person_img).performClick();
        idle();
        assertTrue(top(activity) instanceof ContactDetailFragment);
        waitFor(() -> texts(top(activity).getView()).contains("孙律师"));
    }

    @Test
    public void aLawyerRenamesAndDeletesAFileAndAddsACustomFolder() {
        Store.User a = lawyer("13900025021", "赵律师");
        String id = project(a, "王五借款纠纷");
        // Both files go into folder 101-1, which items reads as the stage's first folder.
        addFile(a, id, "101-1", "借条");
        addFile(a, id, "101-1", "收据");
        LarkActivity activity = open(a, id);
        // The shown name is the filename addFile builds: date, name, original flag, pages and
        // copies joined by dashes.
        waitFor(() -> texts(card(activity, "资料")).contains("20300102-借条-有原件-3页-1份.txt"));
        // A long press on the file opens the multi-select screen that holds rename and delete.
        member(card(activity, "资料"), "20300102-借条-有原件-3页-1份.txt", R.id.id_pic_content).performLongClick();
        idle();
        assertTrue(top(activity) instanceof FilesMultipleFragment);
        top(activity).getView().findViewById(R.id.id_ln_rename).performClick();
        idle();
        // The rename field sits in the latest popup window, and an empty name must leave the
        // stored filename unchanged.
        View rename = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) rename.findViewById(R.id.ed_file_name)).setText("");
        rename.findViewById(R.id.id_sure).performClick(); // no name: the window stays, nothing is sent
        // Waiting until the server is idle makes sure any request the click sent was handled
        // before asserting nothing changed.
        waitFor(() -> !SERVER.busy());
        assertEquals("20300102-借条-有原件-3页-1份.txt", items(id).getJSONObject(0).getString("filename"));
        ((EditText) rename.findViewById(R.id.ed_file_name)).setText("借条原件");
        rename.findViewById(R.id.id_sure).performClick();
        // Only the name part of the filename is replaced; the date, original, page and copy parts
        // stay as they were.
        waitFor(() -> "20300102-借条原件-有原件-3页-1份.txt".equals(items(id).getJSONObject(0).getString("filename")));

        top(activity).getView().findViewById(R.id.id_ln_delete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        // Deleting the first file leaves the second as the only item.
        waitFor(() -> items(id).size() == 1);
        assertEquals("20300102-收据-有原件-3页-1份.txt", items(id).getJSONObject(0).getString("filename"));
        // Going back leaves the multi-select screen, so the file card is on screen again.
        activity.onBackPressed();
        idle();

        // The card's add button opens a popup whose folder entry opens a second popup with a name
        // field.
        byId(card(activity, "资料"), R.id.id_add).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_ln_fileCatalog).performClick();
        idle();
        View folder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        folder.findViewById(R.id.id_sure).performClick(); // no name: nothing is sent
        waitFor(() -> !SERVER.busy());
        // The stage starts with two folders, and an empty name must add none.
        assertEquals(2, stage(id).getJSONArray("folders").size());
        ((EditText) folder.findViewById(R.id.id_ed_name)).setText("鉴定材料");
        folder.findViewById(R.id.id_sure).performClick();
        waitFor(() -> stage(id).getJSONArray("folders").size() == 3);
        // The new folder is appended third, at index 2.
        assertEquals("鉴定材料", stage(id).getJSONArray("folders").getJSONObject(2).getString("foldername"));
    }

    @Test
    public void theHostAddsAClientAndHandsALawyerOfBothSidesManagerThenHost() throws InterruptedException {
        Store.User a = lawyer("13900025031", "赵律师");
        Store.User b = lawyer("13900025032", "钱女士");
        Store.User c = lawyer("13900025033", "孙律师");
        SERVER.store().pass(SERVER.store().apply(b.userid, a.userid));
        // Both users apply to the host and are passed, making them friends the client picker can
        // list.
        SERVER.store().pass(SERVER.store().apply(c.userid, a.userid));
        String id = project(a, "周七股权纠纷");
        for (String g : new String[]{"2,\"innergrouptype\":0", "1,\"innergrouptype\":2"}) { // the team, the client side's lawyers
            // Each round adds the third lawyer through project/addmember: first to the team
            // (grouptype 2, innergrouptype 0), then to the client side's lawyer group (grouptype
            // 1, innergrouptype 2).
            post(a, "project/addmember", JSON.parseObject("{\"projectid\":\"" + id + "\",\"stageid\":101,\"members\":[{\"userid\":"
                    + c.userid + ",\"ishost\":false,\"grouptype\":" + g + "}]}"));
        }
        LarkActivity activity = open(a, id);
        // The client group's add button is found from the group's label, since member climbs until
        // a cell contains that button.
        member(card(activity, "成员"), "委托人组", R.id.id_btn_person_add).performClick();
        waitFor(() -> top(activity) instanceof AddProjectMemberFragment && texts(top(activity).getView()).contains("钱女士"));
        settle(); // the friends load twice
        tap(top(activity).getView(), "钱女士");
        top(activity).getView().findViewById(R.id.id_add).performClick();
        // Four members are expected: the host, the third lawyer in two groups, and the new client.
        waitFor(() -> members(id).size() == 4 && top(activity) instanceof NewProjectFragment);
        // The new client is stored with grouptype 1 and innergrouptype 1; comparing the pair's
        // string checks both values at once.
        assertEquals("[1, 1]", List.of(members(id).getJSONObject(3).getIntValue("grouptype"),
                members(id).getJSONObject(3).getIntValue("innergrouptype")).toString());

        // team takes the last shown group list, because the same name also shows in the client
        // side's lawyer group.
        team(card(activity, "成员"), "孙律师", R.id.id_tv_person_img).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_manager).performClick();
        // the app refreshes from its cache of the last project/detail and caches the new answer for the next opening
        waitFor(() -> members(id).getJSONObject(1).getBooleanValue("ismanager") && cached(id, "$.data.stagedatas[0].members[1].ismanager"));
        activity.onBackPressed(); // reopened: the app shows the answer it cached
        activity.start(NewProjectFragment.create(id));
        waitFor(() -> top(activity) instanceof NewProjectFragment && texts(top(activity).getView()).contains("律师代理组"));
        // The reopened screen must place each person in the expected group and show the manager
        // badge only on the team lawyer.
        assertTrue(texts(member(card(activity, "成员"), "委托人组", R.id.id_detail_person_rv)).contains("钱女士"));
        assertTrue(texts(member(card(activity, "成员"), "律师代理组", R.id.id_detail_person_rv)).contains("孙律师"));
        assertTrue(team(card(activity, "成员"), "孙律师", R.id.id_img_manager).isShown());
        assertTrue(!team(card(activity, "成员"), "赵律师", R.id.id_img_manager).isShown());

        team(card(activity, "成员"), "孙律师", R.id.id_tv_person_img).performLongClick(); // now the host only hands over host
        idle();
        // Once that lawyer is manager the manager action is hidden, and only the host handover is
        // left.
        assertTrue(!ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_manager).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_host).performClick();
        // The host flag must move from index 0 to index 1 on the server, and the cached answer
        // must already carry it.
        waitFor(() -> members(id).getJSONObject(1).getBooleanValue("ishost") && !members(id).getJSONObject(0).getBooleanValue("ishost")
                && cached(id, "$.data.stagedatas[0].members[1].ishost"));
    }

    /** A value of the project/detail answer the app cached (it shows the cache when it reopens or refreshes a project). */
    private static boolean cached(String projectId, String path) {
        // Reads the cached answer stored in MMKV under the project's key; only a value equal to
        // Boolean.TRUE counts, so a missing path or a non-boolean value gives false.
        return Boolean.TRUE.equals(JSONPath.eval(JSON.parseObject(MMKVUtils.getString("project_cache", "project_cache_" + projectId, "")), path));
    }

    @Test
    public void theHostShowsACustomFolderToTheClientsAndHidesItAgain() {
        Store.User a = lawyer("13900025041", "赵律师");
        String id = project(a, "吴八劳动争议");
        // The custom folder is created directly on the server, and the folderid from the answer
        // becomes addFile's target.
        String folder = post(a, "project/savefolder", JSON.parseObject("{\"projectid\":\"" + id + "\",\"stageid\":101,"
                + "\"foldername\":\"鉴定材料\",\"isclientfolder\":false,\"clientid\":\"\"}")).getJSONObject("data").getString("folderid");
        addFile(a, id, folder, "鉴定意见"); // the app offers the setting on custom folders with files only
        LarkActivity activity = open(a, id);
        waitFor(() -> texts(card(activity, "资料")).contains("鉴定材料"));
        // Toggles client visibility on, then off. The icon at id_img_folder shows exactly when the
        // folder is visible to clients, so before each toggle it must differ from the target state
        // and after it match.
        for (boolean shown : new boolean[]{true, false}) {
            assertTrue(member(card(activity, "资料"), "鉴定材料", R.id.id_img_folder).isShown() != shown);
            member(card(activity, "资料"), "鉴定材料", R.id.id_folder_more).performClick();
            idle();
            View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The menu label depends on the folder's current state: the first text while hidden,
            // the second while visible.
            assertEquals(shown ? "设为委托人可见" : "设为委托人(不)可见", ((TextView) more.findViewById(R.id.id_tv_ismember)).getText());
            more.findViewById(R.id.id_ln_membervis).performClick();
            // The folder is at index 2 after the two standard folders; also waiting for an idle
            // server keeps the next round from starting while a request is still running.
            waitFor(() -> stage(id).getJSONArray("folders").getJSONObject(2).getBooleanValue("isclientfolder") == shown
                    && member(card(activity, "资料"), "鉴定材料", R.id.id_img_folder).isShown() == shown && !SERVER.busy());
        }
    }

    private static JSONArray items(String projectId) {
        // Returns the files of the stage's first folder, in stored order.
        return stage(projectId).getJSONArray("folders").getJSONObject(0).getJSONArray("items");
    }

    /** Uploads a file as the app does (file/upload) and files it into a folder of the stage (project/v2/addfile). */
    private static void addFile(Store.User u, String projectId, String folderId, String name) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER.url() + "/app/api/file/upload").openConnection();
            c.setDoOutput(true);
            // A hand-built multipart body with boundary b0 carries one text part whose content is
            // the name itself.
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + ".txt\"\r\n"
                        + "Content-Type: text/plain\r\n\r\n" + name + "\r\n--b0--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // The upload's fileid links the stored upload to the item filed next.
            String up = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getString("fileid");
            // The display filename and the sourcefilename JSON carry the same date, name,
            // original, page and copy values. For the name "receipt" this gives
            // 20300102-receipt-有原件-3页-1份.txt.
            JSONObject item = new JSONObject().fluentPut("uploadfileid", up).fluentPut("extension", "txt")
                    .fluentPut("filename", "20300102-" + name + "-有原件-3页-1份.txt").fluentPut("sourcefilename",
                            "{\"date\":\"20300102\",\"name\":\"" + name + "\",\"original\":\"有\",\"page\":\"3\",\"piece\":\"1\"}");
            // The item is filed into the given folder of stage 101, sent by post as user u.
            post(u, "project/v2/addfile", new JSONObject().fluentPut("projectid", projectId).fluentPut("stageid", 101)
                    .fluentPut("files", new JSONArray().fluentAdd(new JSONObject().fluentPut("folderid", folderId)
                            .fluentPut("items", new JSONArray().fluentAdd(item)))));
        } catch (java.io.IOException e) {
            // An I/O failure fails the test and is not reported as a checked exception.
            throw new AssertionError(e);
        }
    }

    private static JSONArray members(String projectId) {
        // Returns the stage's members in stored order; the tests treat index 0 as the host.
        return stage(projectId).getJSONArray("members");
    }

    /** The view of this id in the member cell of the lawyers' team (the card's last group) showing this name. */
    private static View team(View card, String name, int viewId) {
        // Only shown member lists count, and the last of them is taken; no shown list makes the
        // get throw IndexOutOfBoundsException.
        List<View> groups = all(card, View.class);
        groups.removeIf(v -> v.getId() != R.id.id_detail_person_rv || !v.isShown());
        return member(groups.get(groups.size() - 1), name, viewId);
    }

    /** The view of this id in the member cell showing this name. */
    private static View member(View card, String name, int viewId) {
        // The assert fails first when the name is absent; otherwise the climb stops at the nearest
        // ancestor containing viewId, and the first such view there is returned.
        View v = ProjectStageWorkTest.find(card, name);
        assertTrue(name + " in " + texts(card), v != null);
        while (v.findViewById(viewId) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(viewId);
    }

    private LarkActivity open(Store.User u, String projectId) {
        LarkActivity activity = startAs(u);
        // Pushes the project screen straight from its id, skipping the project list, and waits
        // until the member card's label shows.
        activity.start(NewProjectFragment.create(projectId));
        waitFor(() -> top(activity) instanceof NewProjectFragment && texts(top(activity).getView()).contains("成员"));
        return activity;
    }

    /** Stores what the login stores for this account, then starts the program as the launcher does. */
    private LarkActivity startAs(Store.User u) {
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, String.valueOf(u.userid));
        SpUserTable.getInstance().setToken(SERVER.store().newToken(u));
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SIG, SERVER.store().newSig(u));
        SPUtils.getInstance().put("shoplogintoken", SERVER.store().newShopToken(u));
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A nonzero frame delay keeps repeating animations from running forever at one instant
        // during idle calls.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(15));
        return start();
    }
}
