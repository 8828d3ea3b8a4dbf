/*
 * Popup that filters the project list by status and by project type. It preloads both choices from
 * the current user's saved WorkFilterEntity. On confirm it saves the new pair and then passes it
 * to a listener. Callers build the popup with create and open it with show, which anchors it below
 * and to the right of the given view and wires up the choice lists and buttons.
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

public class ProjectListFilterDialog extends BasePopupWindow {

    public interface ProjectFilterListener {
        void callBack(int dispsetstate,int projectType);
    }

    private ProjectListFilterDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    private WorkFilterEntity filterEntity;

    /**
     * Width is the screen width minus 120 dp; height wraps the content.
     */
    public static ProjectListFilterDialog create(Context context) {
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120);
        ProjectListFilterDialog dialog = new ProjectListFilterDialog(context, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_project_filter);
    }


    public void show(View alignTo, ProjectFilterListener listener) {
        setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
        setOffsetY(10);

        showPopupWindow(alignTo);

        SingleSelectView selectState = findViewById(R.id.id_select_state);
        SingleSelectView selectType = findViewById(R.id.id_select_type);
        Button cancel = findViewById(R.id.id_cancel);
        Button commit = findViewById(R.id.id_commit);
        String userId = SpUserTable.getInstance().getUserId();
        // If the lookup throws, the stack trace is printed and filterEntity keeps its previous
        // value. That is null on a first show, so the defaults below apply.
        try {
            filterEntity = WorkFilterEntity.queryByUserIdSingle(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        List<String> state = new ArrayList<>();
        state.add("所有项目");
        state.add("进行中");
        state.add("已完成");
        selectState.initView(state);
        // With nothing saved, status opens on index 1 (in progress) and type opens on index 0 (all
        // projects).
        selectState.setSelect(filterEntity!=null?filterEntity.getProjectstate():1 , true);

        List<String> type = new ArrayList<>();
        type.add("所有项目");
        type.add("民事行政项目");
        type.add("刑事项目");
        type.add("法律顾问项目");
        type.add("专项项目");
        selectType.initView(type);
        selectType.setSelect(filterEntity!=null?filterEntity.getProjecttype():0, true);


        cancel.setOnClickListener(v -> dismiss());

        // Without a listener the popup only closes and saves nothing.
        commit.setOnClickListener(v -> {
            if (listener != null) {
                int stateValue = selectState.getSelect().get(0);
                int typeValue = selectType.getSelect().get(0);

                // The entity is written before the listener runs, so a callback that rereads
                // WorkFilterEntity sees the new status and type.
                if (filterEntity == null) {
                    filterEntity = new WorkFilterEntity();
                }
                filterEntity.setProjectstate(stateValue);

                filterEntity.setProjecttype(typeValue);
                WorkFilterEntity.insertOrReplace(filterEntity);
                listener.callBack(stateValue,typeValue);
            }


            dismiss();
        });
    }
}
