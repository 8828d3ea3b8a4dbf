/*
 * Creates a task from the office screen and checks what the test server stored. office writes a
 * session minted by the store into SpUserTable and SPUtils, starts the activity and opens the
 * office tab. The test opens NewTaskFragment from the float ball's popup, checks that saving asks
 * first for a start time and then for content, picks the time through TaskCalendarFragment and a
 * TimePickerDialog, and chooses a project stage and a reminder. row scrolls the form's
 * RecyclerView to a position before reading its holder, and tapLater waits out the save button's 3
 * s guard. The saved task is finally read from TaskHandler and its content, time, reminder, host
 * and stage are asserted.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.WorkFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.ProjectOpsTest;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.calendar.TaskCalendarFragment;
import com.haibin.calendarview.CalendarView;

import java.time.Duration;
import java.util.Arrays;

import lark.AppTest;
import lark.server.Store;
import lark.server.TaskHandler;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Office → tasks against the stand-in's task area. */
public class TaskJobsTest extends AppTest {

    /**
     * A TaskHandler over the server's store, whose tasks map holds what the app saved.
     */
    private static TaskHandler tasks() {
        return TaskHandler.of(SERVER.store());
    }

    /** Lets a frame pass (lists lay out their rows on a frame). */
    private static void frame() {
        // Runs main-looper tasks due within 50 ms, moving the clock that far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Depth-first search for a TextView whose trimmed text equals the key; the first match in
     * child order wins and null means none.
     */
    private static View withText(View view, String text) {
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

    /** Taps the view showing this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        // A frame passes first so list rows are laid out before the search.
        frame();
        View v = withText(root, text);
        // v stays null when nothing matched, and the assertion then lists the texts on screen.
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    /** Taps again after a few seconds, as a user does (the save button ignores taps within 3 s of the last, by the wall clock). */
    private static void tapLater(View v) throws InterruptedException {
        // The guard reads the wall clock, so only a real sleep of the full 3 s gets past it;
        // moving the looper clock would not.
        Thread.sleep(3000);
        v.performClick();
        idle();
    }

    /** Picks the start time as a user does: its row opens the calendar; a day of the next month, then 09:30. */
    public static void pickStartTime(LarkActivity activity, RecyclerView rv) {
        // Form row 2 is the start time; tapping it opens the calendar screen.
        row(rv, 2).performClick();
        idle();
        TaskCalendarFragment calendar = (TaskCalendarFragment) top(activity);
        ViewGroup month = find(calendar.getView(), CalendarView.class);
        // The seventh child of the month view's seventh child, which the doc comment above gives
        // as a day of the next month.
        View lastCell = ((ViewGroup) month.getChildAt(6)).getChildAt(6);
        lastCell.performClick();
        frame();
        // The save button is pressed twice: after the day it opens the time picker, after the time
        // it confirms and closes the calendar, leaving the task form on top (493).
        View ok = calendar.getView().findViewById(R.id.id_rl_save);
        ok.performClick();
        idle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 9:30 is why the saved begintime must end in " 09:30:00" (527).
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ok.performClick();
        idle();
    }

    public static View row(RecyclerView rv, int position) {
        // The holder exists only once the row is laid out, so the scroll and a frame come before
        // the lookup; without them findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(position);
        frame();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Starts logged in (the session the SMS login stores; the login screen's own 500 ms keyboard runnable would outlive
     * it when the clock moves on) and opens the office tab.
     */
    private LarkActivity office(String phone) {
        // The same session a login would store, minted by the store for this phone's user.
        Store store = SERVER.store();
        Store.User u = store.userForPhone(phone);
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, String.valueOf(u.userid));
        SpUserTable.getInstance().setToken(store.newToken(u));
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SIG, store.newSig(u));
        SPUtils.getInstance().put("shoplogintoken", store.newShopToken(u));
        LarkActivity activity = start();
        tap(activity.getWindow().getDecorView(), "办公");
        return activity;
    }

    @Test
    public void createATaskWithContentAndAStartTimeFromTheCalendar() throws Exception {
        LarkActivity activity = office("13900013001");
        Store.User me = SERVER.store().userForPhone("13900013001");
        String token = SERVER.store().newToken(me);
        // Two projects of this user: the first with stages 101 and 102, which the stage picker
        // lists, and a second that the "借款" search must filter out.
        String project = ProjectOpsTest.seed(token, "甲诉乙借款纠纷", 1, 101, 102);
        ProjectOpsTest.seed(token, "丙涉嫌盗窃案", 2, 201);
        // The float ball opens a popup whose add-task entry opens NewTaskFragment.
        activity.findViewById(R.id.iv_work_more_float_ball).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_add_task).performClick();
        idle();
        NewTaskFragment task = (NewTaskFragment) top(activity);
        View save = task.getView().findViewById(R.id.id_ln_save);
        // The save button shows only once the form has loaded.
        waitFor(() -> save.getVisibility() == View.VISIBLE);
        RecyclerView rv = task.getView().findViewById(R.id.id_rv_task_new);

        save.performClick(); // nothing filled in
        // With nothing filled in, the start-time check comes before the content check.
        assertEquals("请选择任务开始时间", ShadowToast.getTextOfLatestToast());

        pickStartTime(activity, rv);
        assertTrue(String.valueOf(top(activity)), top(activity) == task);

        tapLater(save); // still no content
        assertEquals("请输入任务内容", ShadowToast.getTextOfLatestToast());
        ((EditText) row(rv, 3).findViewById(R.id.id_ed_content)).setText("准备开庭材料");
        row(rv, 1).performClick(); // 关联项目阶段: my projects with their stages, searched by name
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView projects = picker.findViewById(R.id.id_rv);
        // The picker loads both of the user's projects before any search.
        waitFor(() -> projects.getAdapter() != null && projects.getAdapter().getItemCount() == 2);
        EditText key = picker.findViewById(R.id.id_ed_search_project);
        key.setText("借款");
        // The search runs on the keyboard's done action, not while typing, so the list drops to
        // one project only after this call.
        key.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> projects.getAdapter().getItemCount() == 1);
        frame();
        assertTrue(texts(picker).containsAll(Arrays.asList("甲诉乙借款纠纷", "民", "[咨询]", "[一审]")));
        // The saved task must carry stage 102 (530), so "[一审]" is that stage.
        tap(picker, "[一审]");
        picker.findViewById(R.id.id_sure).performClick();
        idle();
        assertTrue(texts(row(rv, 1)).contains("[一审] 甲诉乙借款纠纷"));
        row(rv, 1).performClick(); // again: the chosen stage is preset, and confirming it untouched keeps it
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView listed = again.findViewById(R.id.id_rv);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 2);
        again.findViewById(R.id.id_sure).performClick();
        idle();
        assertTrue(texts(row(rv, 1)).contains("[一审] 甲诉乙借款纠纷"));
        // Row 7 holds the reminder choices; picking the second one gives exactly one saved
        // reminder (528).
        RecyclerView reminders = row(rv, 7).findViewById(R.id.id_rv_task_new_remind);
        frame();
        reminders.getChildAt(1).performClick(); // 提前15分钟
        tapLater(save);
        // A successful save returns to LarkBottomFragment; a failed check would leave the form on
        // top with a toast.
        waitFor(() -> top(activity) instanceof com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment);

        // Finds the task where this user is a member; the creator must be its host (529).
        TaskHandler.Task saved = tasks().tasks.values().stream().filter(t -> t.member(me.userid) != null).findFirst().get();
        assertEquals("准备开庭材料", saved.content);
        assertTrue(saved.begintime, saved.begintime.endsWith(" 09:30:00"));
        assertEquals(1, saved.reminders.size());
        assertTrue(saved.member(me.userid).host);
        // Project and stage are compared as one string so a failure shows both values.
        assertEquals(project + " 102", saved.projectid + " " + saved.stageid);
    }
}
