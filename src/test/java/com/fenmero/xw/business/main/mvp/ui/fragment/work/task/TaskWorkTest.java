/*
 * Exercises the task list and task detail screens on a tall screen. Each test seeds tasks,
 * friendships or files directly into the server's store and logs in by writing session
 * preferences. It then drives the office tab and waits until the server-side Task objects reflect
 * the change. Screens are reached through shared helpers: taskList taps the tasks tab and waits
 * for a row count, and open taps a row and waits for the detail title to match. Fragments are
 * found with shown, which looks at the activity's visible fragments, and child, which searches
 * nested managers. row scrolls and retries layout until a holder binds.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.contact.ContactDetailFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.calendar.TaskCalendarFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskPerson.TaskAddPersonFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskList.TaskFragment;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.app.model.api.Api;
import com.haibin.calendarview.CalendarView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import lark.AppTest;
import lark.server.Store;
import lark.server.TaskHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Office → tasks: the list, open/edit, complete/restart, members, files, calendar. */
@Config(qualifiers = "w360dp-h1400dp") // a tall screen: the office page's header leaves the task list room
public class TaskWorkTest extends AppTest {

    private static TaskHandler tasks() {
        // Handler over SERVER's store; tests seed tasks with it and read their state back through
        // it.
        return TaskHandler.of(SERVER.store());
    }

    private static void frame() {
        // Moves the main looper 50 ms so posted layout passes run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static View withText(View view, String text) {
        // Same depth-first text search as in the job test: a view before its children, first
        // trimmed match wins, null if none.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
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

    /** Taps the view showing this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        // Lets pending layout finish before searching.
        frame();
        View v = withText(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        // On a miss, lists every text under root.
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    private static void click(View v) {
        // Drains pending work after the click so its effects can be asserted at once.
        v.performClick();
        idle();
    }

    private static View popup() {
        // The latest PopupWindow shown, so it must be read right after the click that opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Confirms the latest TipsDialog. */
    private static void sure() {
        // Presses the confirm button inside the latest dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_sure));
    }

    private static View row(RecyclerView rv, int position) {
        // Scrolls, then retries layout up to 20 times at 50 ms each, one second of looper time,
        // until the holder is bound. If it never binds, the last line throws NullPointerException.
        rv.scrollToPosition(position);
        for (int i = 0; i < 20 && rv.findViewHolderForAdapterPosition(position) == null; i++) {
            rv.requestLayout();
            frame();
        }
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Store.User user(String phone) {
        return SERVER.store().userForPhone(phone);
    }

    /** Starts logged in as the user of this phone (the session an SMS login stores) on the office tab. */
    private LarkActivity office(String phone) {
        Store store = SERVER.store();
        Store.User u = user(phone);
        // The session values are written before start() so the activity comes up logged in.
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, String.valueOf(u.userid));
        SpUserTable.getInstance().setToken(store.newToken(u));
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SIG, store.newSig(u));
        SPUtils.getInstance().put("shoplogintoken", store.newShopToken(u));
        LarkActivity activity = start();
        tap(activity.getWindow().getDecorView(), "办公");
        return activity;
    }

    /** The fragment of this type among the children (at any depth) of the given one, or null. */
    private static <T> T child(Fragment in, Class<T> type) {
        // Depth-first over child fragment managers. A nested match inside an earlier fragment wins
        // over a direct match in a later one.
        for (Fragment f : in.getChildFragmentManager().getFragments()) {
            Object found = type.isInstance(f) ? f : child(f, type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    /** The screen of this type on top (Glide adds fragments of its own over it). */
    private static <T extends Fragment> T shown(LarkActivity activity, Class<T> type) {
        // Keeps the last fragment of this type in the manager's list that is added and not hidden;
        // null if none.
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** The office tab's task page, once it shows this many tasks. */
    private static RecyclerView taskList(LarkActivity activity, int count) {
        // The tasks tab is tapped each time, and TaskFragment is looked up inside the visible
        // LarkBottomFragment.
        tap(activity.getWindow().getDecorView(), "任务");
        RecyclerView rv = child(shown(activity, com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment.class), TaskFragment.class).getView().findViewById(R.id.id_rlv);
        // The list loads from the server asynchronously, so the wait is on the row count. A count
        // that never appears leaves waitFor to fail.
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        frame();
        return rv;
    }

    /** Opens a task from the task list (as its row is tapped) and waits for its detail. */
    private static RecyclerView open(LarkActivity activity, String content, int count) {
        RecyclerView list = taskList(activity, count);
        tap(list, content);
        NewTaskFragment task = shown(activity, NewTaskFragment.class);
        TextView title = task.getView().findViewById(R.id.id_titles);
        // The rows only describe this task once the title shows its content.
        waitFor(() -> content.equals(title.getText().toString()));
        frame();
        return task.getView().findViewById(R.id.id_rv_task_new);
    }

    @Test
    public void browseTheTaskListFilterByStatusAndQuickCompleteATask() {
        Store.User me = user("13900019001");
        // Three in-progress tasks hosted by this user, plus one marked done on the next line.
        TaskHandler.Task a = tasks().create(me.userid, "提交证据目录", "2030-01-02 09:00:00");
        tasks().create(me.userid, "会见当事人", "2030-01-01 10:00:00");
        TaskHandler.Task done = tasks().create(me.userid, "立案", "2029-12-01 10:00:00");
        // Status 2 is the completed state that the 已完成 filter below lists; restarting later sets
        // 1.
        done.status = 2;
        // This user joins a task hosted by someone else, so it is listed but without
        // quick-complete.
        tasks().join(tasks().create(user("13900019002").userid, "阅卷", "2030-01-03 10:00:00"), me.userid);

        LarkActivity activity = office("13900019001");
        // Three rows sorted by start time: 01-01 会见当事人, then 01-02 提交证据目录, then 01-03 阅卷.
        RecyclerView rv = taskList(activity, 3); // in progress by default, by start time
        assertEquals("会见当事人", ((TextView) row(rv, 0).findViewById(R.id.id_tv_task_content)).getText().toString());
        assertEquals(View.INVISIBLE, row(rv, 2).findViewById(R.id.id_ln_todo).getVisibility()); // not host of 阅卷

        click(row(rv, 1).findViewById(R.id.id_ln_todo)); // quick-complete 提交证据目录
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Completing it removes it from the in-progress list, leaving 2 rows.
        waitFor(() -> a.status == 2 && rv.getAdapter().getItemCount() == 2);
        assertFalse(texts(rv).contains("提交证据目录"));

        click(activity.findViewById(R.id.id_btn_filter));
        tap(popup(), "已完成");
        click(popup().findViewById(R.id.id_commit));
        // The completed filter shows the seeded done task plus the one just completed, 2 rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 && texts(rv).contains("立案"));
        assertTrue(texts(rv).toString(), texts(rv).contains("提交证据目录"));
    }

    @Test
    public void openATaskEditItsContentAndRemindersThenCompleteAndRestartIt() {
        Store.User me = user("13900019011");
        TaskHandler.Task t = tasks().create(me.userid, "准备质证意见", "2030-02-03 14:30:00");
        LarkActivity activity = office("13900019011");
        RecyclerView rv = open(activity, "准备质证意见", 1);
        // The start time is shown as year, month and day, then HH:mm.
        assertTrue(texts(rv).toString(), texts(rv).contains("2030年02月03日 14:30"));

        // The first click on row 0's edit button enters edit mode; the second click below saves.
        click(row(rv, 0).findViewById(R.id.id_rl_file_edit)); // 编辑 the info, then 保存
        ((EditText) row(rv, 3).findViewById(R.id.id_ed_content)).setText("准备质证意见及证据清单");
        click(row(rv, 0).findViewById(R.id.id_rl_file_edit));
        waitFor(() -> t.content.equals("准备质证意见及证据清单"));

        click(row(rv, 6).findViewById(R.id.id_rl_file_edit)); // 编辑 the reminders, pick 提前1小时
        // Reminder child 2 is saved as aheadtype "2", just as child 1 was the 15-minute choice in
        // the job test.
        click(((RecyclerView) row(rv, 7).findViewById(R.id.id_rv_task_new_remind)).getChildAt(2));
        click(row(rv, 6).findViewById(R.id.id_rl_file_edit));
        waitFor(() -> t.reminders.size() == 1);
        assertEquals("2", t.reminders.getJSONObject(0).getString("aheadtype"));

        // The more menu leads to complete and then restart, each confirmed by a TipsDialog.
        click(activity.findViewById(R.id.id_rl_more));
        click(popup().findViewById(R.id.id_ln_complete_task));
        sure();
        waitFor(() -> t.status == 2);
        click(activity.findViewById(R.id.id_rl_more));
        click(popup().findViewById(R.id.ln_restart_task));
        sure();
        waitFor(() -> t.status == 1);
    }

    @Test
    public void aMemberWhoIsNeitherHostNorManagerHasNoTaskActions() {
        Store.User host = user("13900019021");
        TaskHandler.Task t = tasks().create(host.userid, "出庭", "2030-03-01 09:00:00");
        Store.User me = user("13900019022");
        tasks().join(t, me.userid);
        LarkActivity activity = office("13900019022");
        RecyclerView rv = open(activity, "出庭", 1);
        // A plain member gets neither the more menu nor the edit button.
        assertEquals(View.GONE, activity.findViewById(R.id.id_rl_more).getVisibility());
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.id_rl_file_edit).getVisibility());
    }

    @Test
    public void addFriendsAsMembersRemoveOneMakeAnotherManagerAndHostAndOpenTheirProfile() {
        Store store = SERVER.store();
        Store.User me = user("13900019031");
        Store.User f = user("13900019032");
        Store.User g = user("13900019033");
        // apply then pass makes f and g friends of this user, so they can be picked as members.
        store.pass(store.apply(f.userid, me.userid));
        store.pass(store.apply(g.userid, me.userid));
        TaskHandler.Task t = tasks().create(me.userid, "调查取证", "2030-04-01 09:00:00");
        LarkActivity activity = office("13900019031");
        RecyclerView rv = open(activity, "调查取证", 1);
        // Row 9 holds the member grid, a nested RecyclerView sharing the form's id.
        RecyclerView members = row(rv, 9).findViewById(R.id.id_rv_task_new);

        // With only the host in the grid, position 1 holds the add button.
        click(row(members, 1).findViewById(R.id.id_btn_person_add));
        View picker = shown(activity, TaskAddPersonFragment.class).getView();
        waitFor(() -> withText(picker, f.name) != null && withText(picker, g.name) != null);
        tap(picker, f.name);
        tap(picker, g.name);
        click(picker.findViewById(R.id.id_add));
        waitFor(() -> t.member(f.userid) != null && t.member(g.userid) != null && shown(activity, NewTaskFragment.class) != null);

        // Looked up again after the picker closes, since the row may have been rebound.
        RecyclerView shown = row(rv, 9).findViewById(R.id.id_rv_task_new);
        // The last grid item is the remove button; it puts delete marks on members.
        click(row(shown, shown.getAdapter().getItemCount() - 1).findViewById(R.id.id_btn_person_cut)); // 删除 marks
        click(row(shown, memberAt(shown, g)).findViewById(R.id.id_delete));
        sure();
        waitFor(() -> t.member(g.userid) == null);

        // f's position is read after g's removal, since positions shift.
        int fAt = memberAt(shown, f);
        row(shown, fAt).findViewById(R.id.id_tv_person_img).performLongClick(); // f: 设为管理员, then 负责人
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_manager));
        // Making f manager also takes the role from this user; the host role below moves the same
        // way.
        waitFor(() -> t.member(f.userid).manager && !t.member(me.userid).manager);
        row(shown, fAt).findViewById(R.id.id_tv_person_img).performLongClick();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_host));
        waitFor(() -> t.member(f.userid).host && !t.member(me.userid).host);

        // A plain tap on the avatar opens the contact profile.
        click(row(shown, fAt).findViewById(R.id.id_tv_person_img));
        assertTrue(shown(activity, ContactDetailFragment.class) != null);
    }

    /** The position of the user in a task's member grid. */
    private static int memberAt(RecyclerView members, Store.User u) {
        // The adapter is cast to BaseQuickAdapter and each entry to MembersBean, then matched by
        // user id. Throws AssertionError naming the user when not shown.
        java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) members.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (((com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity.MembersBean) data.get(i)).getUserid() == u.userid) {
                return i;
            }
        }
        throw new AssertionError(u.name + " not shown");
    }

    /** Uploads a file as the user does (file/upload) and adds it to the task (task/v2/addfile). */
    private static void attach(Store.User u, TaskHandler.Task t, String name, String text) throws Exception {
        // Two direct HTTP calls to SERVER's url; only addfile carries the Authorization header.
        OkHttpClient http = new OkHttpClient();
        String token = SERVER.store().newToken(u);
        RequestBody file = RequestBody.create(MediaType.parse("text/plain"), text.getBytes("UTF-8"));
        String up = http.newCall(new Request.Builder().url(SERVER.url() + "/app/api/file/upload").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", name + ".txt", file).build()).build()).execute().body().string();
        // The upload's JSON answer carries the fileid that addfile refers to.
        String id = com.alibaba.fastjson.JSON.parseObject(up).getString("fileid");
        String source = "{\"date\":\"20300102\",\"name\":\"" + name + "\",\"sign\":\"\",\"mark\":\"\",\"original\":\"有\",\"page\":\"3\",\"piece\":\"1\",\"remark\":\"\"}";
        com.alibaba.fastjson.JSONObject f = new com.alibaba.fastjson.JSONObject();
        f.put("uploadfileid", id);
        // The display name joins date, name and the metadata. For "证据目录" that gives
        // "20300102-证据目录-有原件-3页-1份.txt", which the file test expects.
        f.put("filename", "20300102-" + name + "-有原件-3页-1份.txt");
        f.put("sourcefilename", source);
        f.put("extension", "txt");
        String body = "{\"taskid\":\"" + t.recid + "\",\"files\":[" + f.toJSONString() + "]}";
        // The response is closed without checks; the test's own assertions show whether the file
        // was added.
        http.newCall(new Request.Builder().url(SERVER.url() + "/app/api/task/v2/addfile").header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
    }

    @Test
    public void openATaskFileToDownloadItRenameItAndDeleteIt() throws Exception {
        Store.User me = user("13900019041");
        TaskHandler.Task t = tasks().create(me.userid, "整理案卷", "2030-05-01 09:00:00");
        attach(me, t, "证据目录", "证据一：借条");
        LarkActivity activity = office("13900019041");
        RecyclerView rv = open(activity, "整理案卷", 1);
        // Row 11 holds the task's file list.
        RecyclerView files = row(rv, 11).findViewById(R.id.id_rv_task_new);
        String shown = "20300102-证据目录-有原件-3页-1份.txt";
        assertTrue(texts(files).toString(), texts(files).contains(shown));

        click(row(files, 0).findViewById(R.id.id_pic_content)); // open: download, marked viewed
        // The download lands in a folder named after the file, inside downLoadFilePath.
        File saved = new File(Api.downLoadFilePath + "/" + shown + "/" + shown);
        String fileid = t.files.getJSONObject(0).getString("fileid");
        // Opening is recorded as viewed under "userid:fileid".
        waitFor(() -> saved.isFile() && t.viewed.contains(me.userid + ":" + fileid));
        assertEquals("证据一：借条", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        row(files, 0).findViewById(R.id.id_pic_content).performLongClick(); // 重命名
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_rename));
        ((EditText) popup().findViewById(R.id.ed_file_name)).setText("借条");
        click(popup().findViewById(R.id.id_sure));
        // Renaming replaces only the name part: "借条" becomes "20300102-借条-有原件-3页-1份.txt".
        waitFor(() -> t.files.getJSONObject(0).getString("filename").equals("20300102-借条-有原件-3页-1份.txt"));

        row(files, 0).findViewById(R.id.id_pic_content).performLongClick(); // 删除
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_ln_delete));
        sure();
        // Both the server's files and the shown list must be empty.
        waitFor(() -> t.files.isEmpty() && files.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theStartTimeCalendarShowsTheTasksOfTheDayTapped() {
        Store.User me = user("13900019051");
        // Two tasks on the 12th and one on the 13th, so the day list can be checked for both
        // inclusion and exclusion.
        tasks().create(me.userid, "开庭", "2030-06-12 09:00:00");
        tasks().create(me.userid, "庭后小结", "2030-06-12 16:00:00");
        tasks().create(me.userid, "递交代理词", "2030-06-13 10:00:00");
        LarkActivity activity = office("13900019051");
        RecyclerView rv = open(activity, "开庭", 3);
        // Edit mode comes first, so that tapping the start-time row opens the calendar.
        click(row(rv, 0).findViewById(R.id.id_rl_file_edit));
        click(row(rv, 2)); // 开始时间 → the calendar at the task's day
        TaskCalendarFragment calendar = shown(activity, TaskCalendarFragment.class);
        View month = find(calendar.getView(), CalendarView.class);
        // The 12th's cell text carries a second line that marks a day with tasks.
        waitFor(() -> withText(month, "12\n务") != null);
        tap(month, "12\n务");
        RecyclerView day = calendar.getView().findViewById(R.id.recyclerView);
        frame();
        assertTrue(texts(day).toString(), texts(day).containsAll(java.util.Arrays.asList("本日已有任务", "开庭", "庭后小结")));
        assertFalse(texts(day).contains("递交代理词"));
        // The 14th has no tasks, so the list shows its empty text.
        tap(month, "14");
        assertTrue(texts(day).toString(), texts(day).contains("本日暂无任务") && !texts(day).contains("开庭"));
    }
}
