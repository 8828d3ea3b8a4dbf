/*
 * Holds two Robolectric tests. The first saves a task list under task_list while user 7 is the
 * stored server user id; user 8 then reads null for that key, while user 7 reads the task back.
 * The second binds two cause rows in a CauseAdapter and checks the rows' texts. It then checks
 * that the more and select buttons report their view id and row position to the item child click
 * listener. Last, it checks that the row without children hides its more button.
 */
package com.fenmero.xw.business.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.util.CacheManager;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.CauseEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskListEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.cause.CauseAdapter;
import com.fenmero.xw.core.app.model.user.SpContents;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import lark.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** MMKV (CacheManager's per-user cache of the task list) and BaseRecyclerViewAdapterHelper (the cause picker's rows). */
public class CacheAndListTest extends AppTest {

    /**
     * The full generic list type handed to get, so the cached list comes back with its element
     * type.
     */
    private static final Type TASKS = new TypeToken<List<TaskListEntivity.DataBean>>() {}.getType();

    /**
     * Switches the current user by writing the server user id into the user store, which the cache
     * lookups then follow.
     */
    private static void user(String id) {
        SpUserTable.getInstance().getUserSp().put(SpContents.SP_USER_SERVER_USER_ID, id);
    }

    @Test
    public void theTaskListCacheIsKeptPerUser() {
        TaskListEntivity.DataBean task = new TaskListEntivity.DataBean();
        task.setContent("提交证据目录");
        user("7");
        CacheManager.getInstance().save("task_list", Arrays.asList(task));

        user("8");
        // Same key, different user: nothing is cached.
        assertNull(CacheManager.getInstance().get("task_list", TASKS));
        user("7");
        List<TaskListEntivity.DataBean> cached = CacheManager.getInstance().get("task_list", TASKS);
        assertEquals("提交证据目录", cached.get(0).getContent());
    }

    private static CauseEntivity.DataBean cause(int id, String name, boolean hasChild) {
        CauseEntivity.DataBean bean = new CauseEntivity.DataBean();
        bean.setRecid(id);
        bean.setRecname(name);
        bean.setHaschild(hasChild);
        return bean;
    }

    @Test
    public void causeRowsAreBoundAndTheirButtonsDispatched() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CauseAdapter adapter = new CauseAdapter(R.layout.item_cause,
                Arrays.asList(cause(1, "合同纠纷", true), cause(2, "借款合同纠纷", false)));
        // An array, because the lambda can only change the contents of an effectively final local.
        final int[] clicked = new int[2];
        adapter.setOnItemChildClickListener((a, view, position) -> {
            clicked[0] = view.getId();
            clicked[1] = position;
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        idle();

        assertEquals(2, list.getChildCount());
        // Row 0 has children, so its more button is listed; row 1 has none.
        assertEquals(Arrays.asList("更多", "选择", "合同纠纷"), texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("选择", "借款合同纠纷"), texts(list.getChildAt(1)));
        list.getChildAt(0).findViewById(R.id.id_more).performClick();
        assertArrayEquals(new int[] {R.id.id_more, 0}, clicked);
        list.getChildAt(1).findViewById(R.id.id_select).performClick();
        assertArrayEquals(new int[] {R.id.id_select, 1}, clicked);
        // The childless row keeps its more view, but it is GONE.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.id_more).getVisibility());
    }
}
