/*
 * Creates a civil project from the office tab as a certified lawyer, then checks that saving needs
 * a name and that the open project list reloads with the new project. The certification is set
 * directly on the server's stored user. startAs then writes the same preferences a login writes
 * and starts the activity. tap and find locate views by their trimmed text in a depth-first walk.
 * tap idles the main looper before and after the click, so popups and fragment changes can settle.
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

import com.alibaba.fastjson.JSONObject;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.NewProjectFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.stages.NewProjectAddStageFrament;

import java.time.Duration;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.squareup.picasso.PicassoProvider;
import org.robolectric.Robolectric;


import lark.AppTest;
import lark.server.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Office tab, projects against the stand-in's ProjectHandler. */
@Config(qualifiers = "h1000dp") // a phone-sized screen: the office header leaves little room on Robolectric's 470dp
public class ProjectJobsTest extends AppTest {

    @Test
    public void aCertifiedLawyerCreatesAProjectWithStandardStages() throws InterruptedException {
        // authState 2 and an auth object with authtype 1 on the stored user make the account count
        // as certified before the activity starts.
        Store.User u = SERVER.store().userForPhone("13900012001");
        u.authState = 2;
        u.auth = new JSONObject().fluentPut("authtype", 1);
        LarkActivity activity = startAs(u);
        tap(activity.getWindow().getDecorView(), "办公");
        tap(activity.getWindow().getDecorView(), "项目"); // the project list is open (and empty) while the project is made
        settle();
        // The floating button opens a popup whose add-project entry opens a second popup of
        // project types, which the wait detects by one of its texts.
        activity.findViewById(R.id.iv_work_more_float_ball).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_add_project).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("刑事项目"));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "民事行政项目");
        // Picking the civil type must leave a NewProjectFragment on top; the cast fails if another
        // screen opened.
        NewProjectFragment project = (NewProjectFragment) top(activity);
        project.getView().findViewById(R.id.id_btn_add).performClick();
        // Two standard stages are picked and confirmed, which returns to the same fragment
        // instance, and its stage list must then hold exactly two items.
        waitFor(() -> top(activity) instanceof NewProjectAddStageFrament);
        View stages = top(activity).getView();
        tap(stages, "咨询");
        tap(stages, "一审");
        stages.findViewById(R.id.id_sure).performClick();
        waitFor(() -> top(activity) == project);
        // Each link is checked in turn because the list, its adapter and its items arrive at
        // different times, and a single lookup could throw before they exist.
        waitFor(() -> project.getView().findViewById(R.id.id_new_project_rv) != null
                && ((RecyclerView) project.getView().findViewById(R.id.id_new_project_rv)).getAdapter() != null
                && ((RecyclerView) project.getView().findViewById(R.id.id_new_project_rv)).getAdapter().getItemCount() == 2);

        View save = project.getView().findViewById(R.id.id_save);
        save.performClick(); // no name yet
        assertEquals("请先编辑项目名称", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the save button ignores taps within 3 s
        try {
            // Real time is moved past 3 s as well as the looper clock, so the tap guard passes
            // whichever clock it reads.
            Thread.sleep(3100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ((EditText) project.getView().findViewById(R.id.id_ed_project_name)).setText("张三诉李四合同纠纷");
        save.performClick();
        // Leaving the project screen shows the save's answer arrived, and only then is the toast
        // read.
        waitFor(() -> top(activity) != project);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> texts(activity.findViewById(R.id.id_work_work_rlv)).contains("张三诉李四合同纠纷")); // the open list reloads

    }

    /** Stores what the login stores for this account, then starts the program as the launcher does. */
    private LarkActivity startAs(Store.User u) {
        Store store = SERVER.store();
        // The guide flag is cleared, then the user id, token, IM signature and shop token are
        // written as a login would. Each is minted by the server's store for this user, so the
        // app's requests are accepted.
        SpUserTable.getInstance().setGuideState(false);
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, String.valueOf(u.userid));
        SpUserTable.getInstance().setToken(store.newToken(u));
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SIG, store.newSig(u));
        SPUtils.getInstance().put("shoplogintoken", store.newShopToken(u));
        Robolectric.setupContentProvider(PicassoProvider.class); // as Android does from the manifest entry
        return start();
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    private static void tap(View root, String text) {
        // Idling 50 ms first lets pending layout and posted work run, so the text is on screen
        // before the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View v = find(root, text);
        // Climbs to the first clickable ancestor, so a label inside a clickable row taps the row.
        // v ends null when nothing is clickable, and the assert then lists every text under root.
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        assertTrue(text + " in " + texts(root), v != null);
        v.performClick();
        idle();
    }

    private static View find(View view, String text) {
        // Only an exact match of the trimmed text counts; the first match in depth-first child
        // order wins, and null means none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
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
}
