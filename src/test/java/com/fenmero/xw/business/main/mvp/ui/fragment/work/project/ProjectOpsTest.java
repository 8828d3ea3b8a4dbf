/*
 * Drives the office tab's project list and project screen as a lawyer. It covers listing,
 * filtering by type, pull to reload, renaming, completing and restarting stages and the project,
 * and editing stage info with the court, cause, client, judge and remark viewer pickers. Projects
 * are seeded by posting to the server's project/save with the user's token, and outcomes are read
 * straight from ProjectHandler's projects. startAs writes the login preferences and starts the
 * activity, then open walks the list by text. Views are found by trimmed text (withText, tap, row)
 * or by id among shown views (find, stageFooter).
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.cause.CauseFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.client.ClientFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.court.CourtFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.remark.ShareViewerFragment;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.Arrays;

import lark.AppTest;
import lark.server.ProjectHandler;
import lark.server.Store;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Office → projects: list and filter, open, rename, stage info and pickers, stage and project operations. */
@Config(qualifiers = "h1000dp") // a phone-sized screen: the office header leaves little room on Robolectric's 470dp
public class ProjectOpsTest extends AppTest {

    private static ProjectHandler projects() {
        // Wraps the server's store in its ProjectHandler, so tests can reach a Project by the id
        // that seed returns.
        return ProjectHandler.of(SERVER.store());
    }

    @Test
    public void theListShowsMyProjectsFiltersThemByTypeAndReloadsOnPull() throws InterruptedException {
        Store.User u = SERVER.store().userForPhone("13900017001");
        String token = SERVER.store().newToken(u);
        // Each seed gives a project type (1 or 2) and its stage ids. The list is expected to show
        // a type label and a bracketed stage for each project.
        seed(token, "甲诉乙借款纠纷", 1, 101, 102);
        seed(token, "丙涉嫌盗窃案", 2, 201, 202);
        LarkActivity activity = startAs(u, token);
        tap(activity.getWindow().getDecorView(), "办公");
        tap(activity.getWindow().getDecorView(), "项目");
        RecyclerView rv = activity.findViewById(R.id.id_work_work_rlv);
        waitFor(() -> texts(rv).contains("丙涉嫌盗窃案"));
        assertTrue(texts(rv).toString(), texts(rv).containsAll(Arrays.asList("甲诉乙借款纠纷", "民", "刑", "[一审]", "[审查起诉]")));

        for (String type : new String[]{"刑事项目", "所有项目", "刑事项目"}) { // changed while the last loads still run
            // Each round opens the filter popup, picks a type and commits without waiting, so the
            // three loads overlap and the final list must follow the last pick.
            activity.findViewById(R.id.id_btn_filter).performClick();
            View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            tap(filter.findViewById(R.id.id_select_type), type);
            filter.findViewById(R.id.id_commit).performClick();
        }
        // Only the type 2 project remains once the last filter's answer has landed.
        waitFor(() -> texts(rv).contains("丙涉嫌盗窃案") && !texts(rv).contains("甲诉乙借款纠纷"));

        seed(token, "丁涉嫌诈骗案", 2, 201); // the pull's answer is the newest: no older load lands after it
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        waitFor(() -> texts(rv).contains("丁涉嫌诈骗案"));
        // settle lets any load still running land. The list must still show the new project and
        // hold exactly the two type 2 projects.
        settle();
        assertTrue(texts(rv).contains("丁涉嫌诈骗案"));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void aHostOpensRenamesAndCompletesStagesThenTheProject() {
        Store.User u = SERVER.store().userForPhone("13900017002");
        String token = SERVER.store().newToken(u);
        // seed returns the new project's id, which selects the server's Project whose fields are
        // asserted directly.
        ProjectHandler.Project p = projects().projects.get(seed(token, "戊诉己租赁纠纷", 1, 101, 102));
        LarkActivity activity = startAs(u, token);
        NewProjectFragment project = open(activity, "戊诉己租赁纠纷");
        View view = project.getView();
        assertTrue(texts(view).toString(), texts(view).containsAll(Arrays.asList("戊诉己租赁纠纷", "咨询", "信息", "资料", "任务", "成员")));
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.id_new_project_rv)).getAdapter().getItemCount());

        view.findViewById(R.id.id_ln_edit_project_name).performClick();
        ((EditText) view.findViewById(R.id.id_ed_project_name)).setText("戊诉己房屋租赁纠纷");
        // The edit control toggles: the first click opens the name field, and the second click
        // saves the new text.
        view.findViewById(R.id.id_ln_edit_project_name).performClick();
        waitFor(() -> "修改成功".equals(toast()));
        assertEquals("戊诉己房屋租赁纠纷", p.name);

        view.findViewById(R.id.id_more).performClick(); // completing the project with open stages is refused
        popup().findViewById(R.id.id_complete_stage).performClick();
        idle();
        // The refusal dialog names both open stages in their order.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("[咨询、一审]阶段未完成,请先完成该阶段!"));
        ShadowDialog.getLatestDialog().dismiss();

        for (int i = 0; i < 2; i++) {
            // Each stage is completed from its footer and confirmed, and the wait then checks the
            // server flag and the reset button.
            stageFooter(view, i, R.id.id_ln_complete_stage).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
            // A final copy of i for use in the lambda.
            int stage = i;
            waitFor(() -> p.stages.get(stage).getBooleanValue("iscomplete")
                    && stageFooter(view, stage, R.id.id_ln_reset_stage) != null); // the stage reloaded, now restartable
        }
        view.findViewById(R.id.id_more).performClick();
        popup().findViewById(R.id.id_complete_stage).performClick();
        // With both stages complete, the project can now be completed, which the confirm and the
        // toast show.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        waitFor(() -> "项目已完成".equals(toast()));
        assertTrue(p.complete);

        view.findViewById(R.id.id_more).performClick();
        // Restarting from the same menu clears the project's complete flag on the server.
        popup().findViewById(R.id.id_restart_stage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_sure).performClick();
        waitFor(() -> !p.complete);
    }

    @Test
    public void aLawyerPicksACourtBySearchAndSavesTheStageInfo() {
        Store.User u = SERVER.store().userForPhone("13900017003");
        String token = SERVER.store().newToken(u);
        ProjectHandler.Project p = projects().projects.get(seed(token, "庚诉辛买卖合同纠纷", 1, 102, 103));
        LarkActivity activity = startAs(u, token);
        View view = open(activity, "庚诉辛买卖合同纠纷").getView();
        // find returns the first shown editor toggle, which belongs to the first stage.
        find(view, R.id.id_ln_msg_editor).performClick(); // edit the first stage's info
        idle();
        tap(view, "法院");
        waitFor(() -> top(activity) instanceof CourtFragment && texts(top(activity).getView()).contains("上海市高级人民法院"));
        View courts = top(activity).getView();
        // Typing filters the court list; waiting for the other court to vanish shows the search
        // answer arrived before the pick.
        AppTest.find(courts, EditText.class).setText("海淀");
        waitFor(() -> !texts(courts).contains("上海市高级人民法院"));
        tap(courts, "北京市海淀区人民法院");
        waitFor(() -> top(activity) instanceof NewProjectFragment);
        assertTrue(texts(view).contains("北京市海淀区人民法院"));

        find(view, R.id.id_ln_msg_editor).performClick(); // save
        waitFor(() -> "保存成功".equals(toast()));
        // Only the edited first stage gets the court, and the second stage's info has none.
        assertEquals("北京市海淀区人民法院", p.stages.get(0).getJSONObject("info").getString("court"));
        assertEquals(null, p.stages.get(1).getJSONObject("info").getString("court"));
    }

    @Test
    public void aLawyerPicksACauseATitleAPanelJudgeAndRemarkViewersThenSavesTheStageInfo() {
        Store.User u = SERVER.store().userForPhone("13900017004");
        Store.User client = SERVER.store().userForPhone("13900017005");
        String token = SERVER.store().newToken(u);
        ProjectHandler.Project p = projects().projects.get(seed(token, "壬诉癸买卖合同纠纷", 1, 103));
        // Stage info is seeded directly on the server's Project: one client with a member linked
        // to the client user, and one remark by u with no viewers, so the pickers below have data.
        p.stages.get(0).put("info", JSONObject.parseObject("{client:[{clientid:'c1',name:'张三',phone:'13900017005',rectype:1,"
                + "persontype:1,members:[{userid:" + client.userid + ",username:'张三',grouptype:1,innergrouptype:1,clientid:'c1'}]}],"
                + "remarks:[{recid:'1',content:'庭前整理证据',creatorid:" + u.userid + ",creatorname:'" + u.name + "',viewer:[]}]}"));
        LarkActivity activity = startAs(u, token);
        View view = open(activity, "壬诉癸买卖合同纠纷").getView();
        find(view, R.id.id_ln_msg_editor).performClick(); // edit the stage's info
        idle();
        row(view, "案由", R.id.id_ln_more).performClick(); // the cause tree: a branch, then a leaf of it
        waitFor(() -> top(activity) instanceof CauseFragment && texts(top(activity).getView()).contains("合同纠纷"));
        row(top(activity).getView(), "合同纠纷", R.id.id_more).performClick();
        waitFor(() -> texts(top(activity).getView()).contains("买卖合同纠纷"));
        row(top(activity).getView(), "买卖合同纠纷", R.id.id_select).performClick();
        waitFor(() -> top(activity) instanceof NewProjectFragment && texts(view).contains("买卖合同纠纷"));
        tap(view, "委托人");
        waitFor(() -> top(activity) instanceof ClientFragment);
        tap(top(activity).getView(), "保存"); // a civil client needs a party title
        // tap idles after the click, so the toast can be read at once.
        assertEquals("请选择身份", toast());
        tap(top(activity).getView(), "点击选择");
        waitFor(() -> texts(popup()).contains("原告"));
        tap(popup(), "原告");
        tap(top(activity).getView(), "保存");
        waitFor(() -> top(activity) instanceof NewProjectFragment && texts(view).contains("张三(原告)"));
        tap(view, "承办法官");
        // The judge dialog adds a contact by name and phone; the save below stores it in the
        // stage's fullcourt list.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(panel, "添加联系人");
        ((EditText) panel.findViewById(R.id.ed_name)).setText("王法官");
        ((EditText) panel.findViewById(R.id.ed_phone)).setText("010-12345678");
        tap(panel, "保存");
        find(view, R.id.id_rel_sharePerson).performClick(); // who may see my remark
        View viewers = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Picking the client in the viewer dialog and adding it makes that user a viewer of the
        // remark.
        tap(viewers, "张三");
        viewers.findViewById(R.id.id_add).performClick();
        find(view, R.id.id_ln_msg_editor).performClick(); // save
        waitFor(() -> "保存成功".equals(toast()));
        // One save stores all four edits in the stage's info on the server.
        JSONObject info = p.stages.get(0).getJSONObject("info");
        assertEquals("买卖合同纠纷", info.getString("causeofaction"));
        assertEquals("原告", info.getJSONArray("client").getJSONObject(0).getString("title"));
        assertEquals("王法官", info.getJSONArray("fullcourt").getJSONObject(0).getString("name"));
        assertEquals(client.userid, info.getJSONArray("remarks").getJSONObject(0).getJSONArray("viewer").getJSONObject(0).getIntValue("userid"));
        // The remark's share row opens the viewer list, which must name the added viewer.
        find(view, R.id.id_ln_remark_share).performClick();
        waitFor(() -> top(activity) instanceof ShareViewerFragment && texts(top(activity).getView()).contains("张三"));
    }

    /** Opens the office tab's project list and taps the project's row. */
    private NewProjectFragment open(LarkActivity activity, String name) {
        tap(activity.getWindow().getDecorView(), "办公");
        tap(activity.getWindow().getDecorView(), "项目");
        RecyclerView rv = activity.findViewById(R.id.id_work_work_rlv);
        // The project's name must appear in the list before its row is tapped.
        waitFor(() -> texts(rv).contains(name));
        tap(rv, name);
        waitFor(() -> top(activity) instanceof NewProjectFragment && texts(top(activity).getView()).contains(name));
        return (NewProjectFragment) top(activity);
    }

    /** The latest toast's text (utilcode's ToastUtils shows it in a view of its own). */
    private static String toast() {
        // Gives null when no toast was shown; otherwise all texts of the toast's view are joined
        // with no separator.
        return ShadowToast.getLatestToast() == null ? null : String.join("", texts(ShadowToast.getLatestToast().getView()));
    }

    private static View popup() {
        // Returns the content of the latest popup window the application recorded.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A button of the stage's footer (below its info, files, tasks and members cards). */
    private static View stageFooter(View project, int stage, int id) {
        RecyclerView stages = project.findViewById(R.id.id_new_project_rv);
        // The stage row is scrolled into place and the looper idled 50 ms, so the row binds before
        // it is looked up.
        stages.scrollToPosition(stage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView.ViewHolder row = stages.findViewHolderForAdapterPosition(stage);
        // A null return makes the waitFor callers try again.
        if (row == null) {
            return null; // the stages are being reloaded
        }
        RecyclerView cards = row.itemView.findViewById(R.id.id_rlv);
        // The inner card list is scrolled to its last card, where the footer buttons sit.
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return find(cards, id);
    }

    /** The first shown view with this id. */
    private static View find(View v, int id) {
        // A view counts only while shown, so hidden copies in other rows or cells are skipped; the
        // search is depth-first and the first match wins.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Saves a project through the stand-in's own project/save as the app does (stages: standard stage ids of the type). */
    public static String seed(String token, String name, int type, int... stageids) {
        JSONArray stages = new JSONArray();
        // Stages get stageorder 1, 2, … in argument order, each with empty info and members; for
        // 101, 102 this gives 101 at order 1 and 102 at order 2.
        for (int i = 0; i < stageids.length; i++) {
            stages.add(new JSONObject().fluentPut("stageid", stageids[i]).fluentPut("stageorder", i + 1)
                    .fluentPut("info", new JSONObject()).fluentPut("members", new JSONArray()));
        }
        String body = new JSONObject().fluentPut("projectid", "").fluentPut("projecttype", type).fluentPut("name", name)
                .fluentPut("stages", stages).toJSONString();
        try (okhttp3.Response r = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(SERVER.url() + "/app/api/project/save").header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute()) {
            // The answer's data field is returned as the project's id, which tests use as the key
            // into ProjectHandler's projects.
            return JSONObject.parseObject(r.body().string()).getString("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores what the login stores for this account, then starts the program as the launcher does. */
    private LarkActivity startAs(Store.User u, String token) {
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, String.valueOf(u.userid));
        // The caller's token is stored as is, so the app's requests use the same token the seeds
        // were made with.
        SpUserTable.getInstance().setToken(token);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SIG, SERVER.store().newSig(u));
        SPUtils.getInstance().put("shoplogintoken", SERVER.store().newShopToken(u));
        Robolectric.setupContentProvider(PicassoProvider.class);
        return start();
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        // Idling 50 ms first lets pending layout and posted work run, so the text is on screen
        // before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View v = withText(root, text);
        // Climbs to the first clickable ancestor; v ends null when none is clickable, and the
        // assert then lists every text under root.
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    /** A view of the row (the parent of the view showing this text). */
    private static View row(View root, String text, int id) {
        // The parent of the label's view holds the row's controls; a text that is not found makes
        // this throw a NullPointerException.
        return ((View) withText(root, text).getParent()).findViewById(id);
    }

    private static View withText(View view, String text) {
        // Only an exact match of the trimmed text counts, and the first match in depth-first order
        // wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
