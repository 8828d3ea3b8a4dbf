/*
 * Popup that filters the task list by a single status choice. show anchors it below and to the
 * right of a view and selects the status saved in the user's WorkFilterEntity. On confirm it
 * stores the chosen index and hands it to a listener.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.bean.WorkFilterEntity;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.ui.choice.single.SingleSelectView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class TaskListFilterDialog extends BasePopupWindow {

    public interface TaskFilterListener {
        void callBack(int dispsetstate);
    }

    private TaskListFilterDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    private WorkFilterEntity filterEntity;

    /**
     * Sized to the screen width less 120 dp, with wrap-content height.
     */
    public static TaskListFilterDialog create(Context context) {
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120);
        TaskListFilterDialog dialog = new TaskListFilterDialog(context, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_task_filter);
    }

    public void show(View alignTo, TaskFilterListener listener) {

        setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
        setOffsetY(10);

        showPopupWindow(alignTo);

        SingleSelectView msgState = findViewById(R.id.id_select_task_state);
        Button cancel = findViewById(R.id.id_cancel);
        Button commit = findViewById(R.id.id_commit);

        filterEntity = WorkFilterEntity.queryByUserIdSingle(SpUserTable.getInstance().getUserId());

        List<String> state = new ArrayList<>();
        state.add("所有任务");
        state.add("进行中");
        state.add("已完成");
        msgState.initView(state);
        // Without a saved entity the list opens on index 1 (in progress); index 0 is all tasks and
        // index 2 is completed.
        if (filterEntity != null) {
            msgState.setSelect(filterEntity.getTaskstate(), true);
        } else {
            msgState.setSelect(1, true);
        }

        cancel.setOnClickListener(v -> dismiss());

        commit.setOnClickListener(v -> {
            // When listener is null the choice is neither saved nor reported, and the popup just
            // closes.
            if (listener != null) {
                int stateValue = msgState.getSelect().get(0);

                if (filterEntity == null) {
                    filterEntity = new WorkFilterEntity();
                }
                // Only taskstate changes here. The project and message fields already on a loaded
                // entity are written back unchanged by insertOrReplace.
                filterEntity.setTaskstate(stateValue);

                WorkFilterEntity.insertOrReplace(filterEntity);
                listener.callBack(stateValue);
            }
            dismiss();
        });

    }
}
