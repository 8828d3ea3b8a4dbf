/*
 * Binds each NewProjectEntivity, one stage, to a page holding a tab strip and a nested
 * RecyclerView of that stage's detail rows. convert builds the tabs and the nested
 * NewProjectStageRvAdapter only the first time a view is bound, and afterwards reuses them while
 * refreshing the rows and the footer. The footer's delete, complete, reset and save buttons are
 * shown according to editor mode and the user's role, and clicks are reported through
 * NewProjectAdapterListener. Adapter-wide fields keep tabs and list scrolling in step:
 * isRecyclerScroll separates user scrolls from tab-driven ones, and canScroll with
 * scrollToPosition finish a two-step scroll begun in moveToPosition.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.NewProjectEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.project.TabEntity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.ArrayList;
import java.util.List;

public class NewProjectAdapter extends BaseQuickAdapter<NewProjectEntivity, BaseViewHolder> {
    /**
     * May stay null; every footer click checks it before calling back.
     */
    private NewProjectAdapterListener callBackListener;
    /**
     * Handed to each nested stage adapter created in convert.
     */
    private NewProjectFragment FRAGMENT;
    /**
     * True once the user touches the list and false after a tab is picked. Scroll events move the
     * selected tab only while it is true.
     */
    private boolean isRecyclerScroll;
    /**
     * First visible row at the last user scroll event, so the tab is changed only when that row
     * changes.
     */
    private int lastPos;
    /**
     * Set when moveToPosition had to scroll to a row below the visible range. The next
     * scroll-state change clears it and scrolls again to scrollToPosition.
     */
    private boolean canScroll;
    private int scrollToPosition;

    public void setCallBackListener(NewProjectAdapterListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    private String mProjectId;
    private int mProjectType;
    private String mProjectName;

    public NewProjectAdapter(int layoutResId, @Nullable List<NewProjectEntivity> data, NewProjectFragment fragment, String
            projectId, int type, String projectName) {
        super(layoutResId, data);
        this.FRAGMENT = fragment;
        this.mProjectType = type;
        this.mProjectId = projectId;
        this.mProjectName = projectName;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, NewProjectEntivity item) {
        RecyclerView recyclerView = helper.getView(R.id.id_rlv);
        LinearLayout layoutRv = helper.getView(R.id.id_ln_rv);
        LinearLayout layoutEmp = helper.getView(R.id.id_empty);
        // Non-members see the empty layout instead of the list.
        if (!item.isIsmember()) {
            layoutRv.setVisibility(View.GONE);
            layoutEmp.setVisibility(View.VISIBLE);
        } else {
            layoutRv.setVisibility(View.VISIBLE);
            layoutEmp.setVisibility(View.GONE);
        }
        CommonTabLayout tabLayout = helper.getView(R.id.tl_2);
        // Tabs are filled only while the strip is empty, so a view bound again keeps the tabs it
        // already has. Each tab is one string from getTabItems, and tab 0 is selected.
        if (tabLayout.getTabCount() <= 0) {
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            List<String> tabItems = item.getTabItems();
            for (String s : tabItems) {
                mTabEntities.add(new TabEntity(s, R.drawable.pic_tip_32px, 0));
            }
            tabLayout.setTabData(mTabEntities);
            tabLayout.setCurrentTab(0);
        }
        // On the first bind of this view, the nested adapter is created on the stage's rows and
        // stored on the item. A footer holding the stage buttons is attached and sized to 40dp.
        if (recyclerView.getAdapter() == null) {
            NewProjectStageRvAdapter projectStageRvAdapter = new NewProjectStageRvAdapter(FRAGMENT, getData(), mProjectId, mProjectType, mProjectName,
                    R.layout.item_project_detail, item.getDetailEntivities()
            );
            item.setProjectStageRvAdapter(projectStageRvAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(LarkConfig.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(projectStageRvAdapter);

            View footView = View.inflate(LarkConfig.getApplicationContext(), R.layout.layout_foot, null);
            projectStageRvAdapter.addFooterView(footView);
            ViewGroup.LayoutParams params = footView.getLayoutParams();
            params.height = SizeUtils.dp2px(40);
            footView.setLayoutParams(params);
            initFootView(helper.getAdapterPosition(), item, footView);
        } else {
            // Later binds reuse the existing adapter. It is stored on this item, given this item's
            // rows through setNewData, and its existing footer is set up again for this item.
            item.setProjectStageRvAdapter((NewProjectStageRvAdapter) recyclerView.getAdapter());
            ((NewProjectStageRvAdapter) recyclerView.getAdapter()).setNewData(item.getDetailEntivities());
            View footerLayout = ((NewProjectStageRvAdapter) recyclerView.getAdapter()).getFooterLayout();
            initFootView(helper.getAdapterPosition(), item, footerLayout);
        }
        LinearLayoutManager recyclerViewLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        initRvScroll(recyclerView, tabLayout, recyclerViewLayoutManager);
        // Picking a tab clears isRecyclerScroll before scrolling, so the scroll events that follow
        // do not move the tab selection. Tab index i scrolls to row i.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                isRecyclerScroll = false;
                moveToPosition(((LinearLayoutManager) recyclerView.getLayoutManager()), recyclerView, position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The footer is shown first because a reused footer may have been hidden for a previous item.
     * In edit mode a new stage shows only save. An existing stage shows complete or reset,
     * depending on whether it is complete, to a host or manager, and anyone else gets the whole
     * footer hidden. Outside edit mode only delete is shown.
     */
    private void initFootView(int adapterPosition, NewProjectEntivity item, View footerLayout) {
        LinearLayout deleteLayout = footerLayout.findViewById(R.id.id_ln_delete_stage);
        LinearLayout completeLayout = footerLayout.findViewById(R.id.id_ln_complete_stage);
        LinearLayout resetLayout = footerLayout.findViewById(R.id.id_ln_reset_stage);
        LinearLayout saveLayout = footerLayout.findViewById(R.id.id_ln_save_stage);
        footerLayout.setVisibility(View.VISIBLE);
        if (ProjectEditorTable.create().getProjectEnterStage() == ProjectEditorTable.PROJECT_ENTER_EDIT) {//编辑状态
            deleteLayout.setVisibility(View.GONE);
            if (item.isNewStage()) {
                deleteLayout.setVisibility(View.GONE);
                completeLayout.setVisibility(View.GONE);
                resetLayout.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
            } else {
                if (item.isIslawyerhost() || item.isIslawyermanager()) {
                    deleteLayout.setVisibility(View.GONE);
                    saveLayout.setVisibility(View.GONE);
                    if (item.isStageComplete()) {
                        completeLayout.setVisibility(View.GONE);
                        resetLayout.setVisibility(View.VISIBLE);
                    } else {
                        completeLayout.setVisibility(View.VISIBLE);
                        resetLayout.setVisibility(View.GONE);
                    }
                } else {
                    deleteLayout.setVisibility(View.GONE);
                    completeLayout.setVisibility(View.GONE);
                    resetLayout.setVisibility(View.GONE);
                    saveLayout.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.GONE);
                }
            }
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            completeLayout.setVisibility(View.GONE);
            resetLayout.setVisibility(View.GONE);
            saveLayout.setVisibility(View.GONE);
        }
        // Each button passes the adapterPosition captured at bind time, and save also passes the
        // bound item.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.deleteStage(adapterPosition);
                }
            }
        });
        completeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.completeStage(adapterPosition);
                }
            }
        });
        resetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.resetStage(adapterPosition);
                }
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.saveStage(adapterPosition, item);
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRvScroll(RecyclerView recyclerView, CommonTabLayout tabLayout, LinearLayoutManager layoutManager) {
        // Any touch hides the soft keyboard. A down or move marks scrolling as user-driven, and
        // returning false lets the RecyclerView still handle the touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                KeyboardUtils.hideSoftInput(view);
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    isRecyclerScroll = true;
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Maps the first visible row to the tab with the same index, clamped to the last
                // tab: with 3 tabs and first row 5, tab 2 is selected. A negative position, as
                // when no row is visible, changes nothing.
                if (isRecyclerScroll) {
                    int firstItemPos = layoutManager.findFirstVisibleItemPosition();
                    if (lastPos != firstItemPos) {
                        if (tabLayout != null && tabLayout.getTabCount() > 0) {
                            if (firstItemPos >= 0) {
                                if (firstItemPos > tabLayout.getTabCount() - 1) {
                                    tabLayout.setCurrentTab(tabLayout.getTabCount() - 1);
                                } else {
                                    tabLayout.setCurrentTab(firstItemPos);
                                }
                            }
                        }
                    }
                    // Updated on every user-driven scroll event, whether or not a tab changed.
                    lastPos = firstItemPos;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Second step of a long scroll from moveToPosition. The target is now on screen,
                // so calling it again takes the middle branch and brings that row to the top.
                if (canScroll) {
                    canScroll = false;
                    moveToPosition(layoutManager, recyclerView, scrollToPosition);
                }
            }
        });

    }

    /**
     * Scrolls so that row mIndex ends up at the top. A row at or above the first visible one is
     * reached directly with smoothScrollToPosition. A visible row is scrolled by its child's top
     * offset: with rows 2 to 5 visible and mIndex 4, child 2's top is the distance. A row below
     * the visible range is first scrolled into view, and the flags make onScrollStateChanged
     * finish aligning it.
     */
    public void moveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView mRecyclerView, int mIndex) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (mIndex <= firstItem) {
            mRecyclerView.smoothScrollToPosition(mIndex);
        } else if (mIndex <= lastItem) {
            int top = mRecyclerView.getChildAt(mIndex - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(mIndex);
            scrollToPosition = mIndex;
            canScroll = true;
        }
    }

    /**
     * Receives footer button clicks; each method gets the adapter position of the stage page that
     * was bound.
     */
    public interface NewProjectAdapterListener {
        void deleteStage(int position);

        void completeStage(int position);

        void resetStage(int position);

        void saveStage(int pos, NewProjectEntivity entivity);
    }
}
