/*
 * Stage flow-chart panel for a chat group. A row of main stage tabs and a row of branch tabs sit
 * above an ExpandDataView that lists the topics of the selected stage. Each tab tap, branch change
 * or stage move loads topics through ExpandDataUtil, fills the data view in the callback, then
 * scrolls msgChatFragment to its last item, so setMsgChatFragment and init must be called before
 * setTabTitleData. Prev/next moves ask in a dialog how to mark the current topics, post them, and
 * show the new stage. The expand/collapse state is kept in the "expandview" SPUtils store as "0"
 * or "1".
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.flowChart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabNextstagePost;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabTitleEntity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChecktopicPost;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.MsgChatFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.NewTaskFragment;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.fenmero.xw.core.ui.dialogs.TipsDialog;
import com.fenmero.xw.core.ui.tabRecycleview.TabRvEntivity;
import com.fenmero.xw.core.ui.tabRecycleview.TabRvLayout;
import com.zengyu.popupwindowlist.PopupWindowList;

import java.util.ArrayList;
import java.util.List;

public class ExpandViewNews extends LinearLayout implements ExpandDataView.ExpandDataListener {

    private Button btn_expand;
    private boolean isLawyer;
    private TabRvLayout commonTabLayout;
    private TabRvLayout branchTabLayout;
    private BaseDelegate DELEGATE;
    private String mGroupId;
    MsgChatFragment msgChatFragment;
    private LinearLayout btn_next;
    private LinearLayout btn_pre;
    private ExpandDataView expandDataView;
    /**
     * Main stage list from setTabTitleData; the index of a tab in commonTabLayout matches its
     * index here.
     */
    private List<ChatTabTitleEntity.DataBean> titleEntity;
    List<TabRvEntivity> mTitles;
    /**
     * Index in titleEntity of the working stage; only this tab loads as modifiable, and prev/next
     * move from here.
     */
    private int currentPosition;
    /**
     * Stage id of the tab at currentPosition; removeBranchTab falls back to it once the last
     * branch is gone.
     */
    private int currentStageId;
    private boolean mIsComplete;
    private LinearLayout ln_branch;
    /**
     * Shown branch tabs; only entries with branchstatus 1 are kept.
     */
    private List<TabRvEntivity> branchItems;

    /**
     * Direction flags passed through setDialog into startNext.
     */
    private static final int FLAG_PRE = 0;
    private static final int FLAG_NEXT = 1;

    public MsgChatFragment getMsgChatFragment() {
        return msgChatFragment;
    }

    public void setMsgChatFragment(MsgChatFragment msgChatFragment) {
        this.msgChatFragment = msgChatFragment;
    }

    public ExpandViewNews(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_work_msg_char_tp_new, this); //初始化
        initView();
    }

    private void initView() {
        btn_expand = (Button) findViewById(R.id.id_btn_expand);
        // Seeds "0" (collapsed) on first run so the equals checks in setExpand and
        // setFragmentExpandState always find a value.
        if (SPUtils.getInstance("expandview").getString("expandviewstatus", "").equals("")) {
            SPUtils.getInstance("expandview").put("expandviewstatus", "0");
        }
        commonTabLayout = (TabRvLayout) findViewById(R.id.id_tab_work);
        expandDataView = (ExpandDataView) findViewById(R.id.id_content_work_fg);
        expandDataView.setmExpandDataListener(this);
        ln_branch = (LinearLayout) findViewById(R.id.id_ln_branch);
        branchTabLayout = (TabRvLayout) findViewById(R.id.id_tab_branch);
        btn_next = (LinearLayout) findViewById(R.id.id_next);
        btn_pre = (LinearLayout) findViewById(R.id.id_pre);
        btn_next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A completed chat, or a user who is not a lawyer, cannot move stages; both
                // buttons do nothing then.
                if (mIsComplete)
                    return;
                if (isLawyer) {
                    setNext();
                }
            }
        });
        btn_pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsComplete)
                    return;
                if (isLawyer) {
                    setPre();
                }
            }
        });
        setExpand();
    }

    public void init(BaseDelegate delegate, String groupid, boolean isLawyer, boolean isComplete) {
        this.mIsComplete = isComplete;
        this.isLawyer = isLawyer;
        DELEGATE = delegate;
        mGroupId = groupid;
        // INVISIBLE rather than GONE keeps the buttons' space so the tab row layout stays the same
        // for every user.
        if (!this.isLawyer) {
            btn_next.setVisibility(View.INVISIBLE);
            btn_pre.setVisibility(View.INVISIBLE);
        }
    }

    public void setprojectInfo(String projectName, String projectid, String stageName, int stageid) {
        expandDataView.setprojectdata(projectName, projectid, stageName, stageid);
        msgChatFragment.scrollToLast();
    }

    //设置流程图
    public void setTabTitleData(List<ChatTabTitleEntity.DataBean> data, List<ChatTabTitleEntity.DataBean> branchdata, int stageId) {
        this.titleEntity = data;
        initCommentTab(stageId);
        // A null branch list becomes empty so initBranch still runs and hides the branch row.
        if (branchdata == null) {
            branchdata = new ArrayList<>();
        }
        initBranch(branchdata);
    }

    private void initBranch(List<ChatTabTitleEntity.DataBean> branchdata) {
        branchItems = new ArrayList<>();
        for (int i = 0; i < branchdata.size(); i++) {
            // Only branches with branchstatus 1 become tabs; they start with no selection.
            if (branchdata.get(i).getBranchstatus() == 1) {
                branchItems.add(new TabRvEntivity().setText(branchdata.get(i).getStagename()).setViewSelect(false).setRealSelect(false).setStageId(branchdata.get(i).getStageid()));
            }
        }
        branchTabLayout.setData(branchItems);
        branchTabLayout.setSingleAndAllBoldText(true);
        // The row is shown only when at least one branch tab exists; otherwise it is GONE.
        if (branchTabLayout.getTabCount() > 0) {
            ln_branch.setVisibility(VISIBLE);
            branchTabLayout.setAllTextBlod();
            branchTabLayout.setNoIndicator();
        } else {
            ln_branch.setVisibility(GONE);
        }
        branchTabLayout.addOnViewSelectListener(new TabRvLayout.BaseOnTabSelectedListener() {
            @Override
            public void onViewTabSelected(int position, int tag) {
                // The two tab rows act as one selection: picking a branch clears the main row's
                // indicator, and the branch loads as modifiable.
                commonTabLayout.setNoIndicator();
                setStageData(mGroupId, tag, true);
            }
        });
    }

    private void initCommentTab(int stageId) {
        // With no main stages nothing is built, and currentPosition and currentStageId keep their
        // previous values.
        if (titleEntity == null || titleEntity.isEmpty()) {
            return;
        }
        mTitles = new ArrayList<>();
        for (int i = 0; i < titleEntity.size(); i++) {
            mTitles.add(new TabRvEntivity().setText(titleEntity.get(i).getStagename()).setRealSelect(false).setViewSelect(false).setStageId(titleEntity.get(i).getStageid()));
        }
        commonTabLayout.setData(mTitles);
        commonTabLayout.setVisableIndicator(true);
        commonTabLayout.setUseBoldText(false);
        commonTabLayout.addOnViewSelectListener(new TabRvLayout.BaseOnTabSelectedListener() {
            @Override
            public void onViewTabSelected(int position, int stageID) {
                branchTabLayout.setNoIndicator();
                LogUtils.d(stageID);
                // Only the tab at currentPosition loads modifiable; any other stage is shown
                // read-only.
                if (position == currentPosition) {
                    setStageData(mGroupId, stageID, true);
                } else { // only the current stage can be modified
                    setStageData(mGroupId, stageID, false);
                }
            }
        });
        initTabStageData(stageId);
    }

    private void initTabStageData(int stageId) {
        // Defaults to the first tab, then picks the tab whose id equals stageId. Example: ids [10,
        // 20, 30] with stageId 20 give position 1 and id 20; stageId 99 matches nothing, so
        // position 0 and id 10 stay.
        currentStageId = stageId;
        if (!titleEntity.isEmpty()) {
            commonTabLayout.setRealItemSelect(0);
            commonTabLayout.smoothScrollToPosition(0);
            currentPosition = 0;
            currentStageId = titleEntity.get(0).getStageid(); //默认值
        }
        for (int i = 0; i < titleEntity.size(); i++) {
            if (isHave(stageId)) {
                if (titleEntity.get(i).getStageid() == stageId) { //匹配
                    commonTabLayout.setRealItemSelect(i);
                    commonTabLayout.smoothScrollToPosition(i);
                    currentPosition = i;
                    currentStageId = stageId;
                }
            }
        }
        initTopData(mGroupId, currentStageId, true);
    }

    private void initTopData(String groupid, int stageId, boolean isModify) {
        ExpandDataUtil.create().initTabStageData(groupid, stageId, new ExpandDataUtil.ExpandDataUtilListener() {
            @Override
            public void initTabStageDataCallBack(ChatTabStageEntivity.DataBean pro) {
                // Passes the lawyer and complete flags along so the data view can decide whether
                // topics may be checked.
                expandDataView.initData(pro.getTopics(), stageId, isModify, isLawyer, mIsComplete);
                msgChatFragment.scrollToLast();
            }
        });
    }

    private boolean isHave(int stageId) {
        boolean isContain = false;
        for (int i = 0; i < titleEntity.size(); i++) {
            if (titleEntity.get(i).getStageid() == stageId) {
                isContain = true;
            }
        }
        return isContain;
    }

    /**
     * Each tap flips the stored state and swaps the arrow icon; both branches call the same
     * setLayoutExpand, so the icon and the stored value are what differ here.
     */
    private void setExpand() {//设置展开和合并
        setFragmentExpandState();
        btn_expand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SPUtils.getInstance("expandview").getString("expandviewstatus").equals("0")) {
                    SPUtils.getInstance("expandview").put("expandviewstatus", "1");
                    expandTabView();
                } else if (SPUtils.getInstance("expandview").getString("expandviewstatus").equals("1")) {
                    SPUtils.getInstance("expandview").put("expandviewstatus", "0");
                    shrinkTabView();
                }
            }
        });
    }

    private void shrinkTabView() {
        btn_expand.setBackground(LarkConfig.getApplicationContext().getDrawable(R.mipmap.pic_down_gray_32px));
        expandDataView.setLayoutExpand();
    }

    private void expandTabView() {
        btn_expand.setBackground(LarkConfig.getApplicationContext().getDrawable(R.mipmap.pic_up_32px));
        expandDataView.setLayoutExpand();
    }

    private void setPre() {
        // Position 0 has no previous stage, so nothing happens.
        if (currentPosition <= 0) {
            return;
        }
        setDialog(currentPosition, FLAG_PRE);

    }

    private void setNext() {
        // The last tab has no next stage, so nothing happens.
        if (currentPosition >= commonTabLayout.getTabCount() - 1) {
            return;
        }
        setDialog(currentPosition, FLAG_NEXT);
    }

    private void setDialog(final int currentPosition, final int statuFlag) {
        View dialogView = LayoutInflater.from(DELEGATE.getContext()).inflate(R.layout.diaglo_work_char_tab, null, false);
        final AlertDialog builder = new AlertDialog.Builder(DELEGATE.getContext()).setView(dialogView).create();
        TextView id_text = (TextView) dialogView.findViewById(R.id.id_text);
        TextView id_tv_next = (TextView) dialogView.findViewById(R.id.id_tv_next);
        TextView id_tv_pre = (TextView) dialogView.findViewById(R.id.id_tv_pre);
        TextView id_tv_cancel = (TextView) dialogView.findViewById(R.id.id_tv_cancel);
        LinearLayout layout_cancel = (LinearLayout) dialogView.findViewById(R.id.id_cancel);
        Button id_sure = (Button) dialogView.findViewById(R.id.id_sure);
        Button id_fou = (Button) dialogView.findViewById(R.id.id_fou);
        Button id_btn_dismiss = (Button) dialogView.findViewById(R.id.id_btn_dismiss);
        id_btn_dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        if (statuFlag == FLAG_PRE) {
            id_text.setText(DELEGATE.getContext().getString(R.string.work_dialog_tips_pre));
            id_tv_next.setText("是，将所有工作设为未完成并进入上一流程");
            id_tv_pre.setText("否，保留当前工作完成情况并进入上一流程");
            id_tv_cancel.setText("取消，放弃操作");
        } else {
            id_text.setText(DELEGATE.getContext().getString(R.string.work_dialog_tips_next));
            id_tv_next.setText("是，将所有工作设为已完成并进入下一流程");
            id_tv_pre.setText("否，保留当前工作完成情况并进入下一流程");
            id_tv_cancel.setText("取消，放弃操作");
        }
        layout_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // "Yes" runs startNext with isComplete true (all topics checked when moving forward, all
        // unchecked when moving back); "No" keeps each topic's own state.
        id_sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startNext(currentPosition, true, statuFlag);//全部完成
                builder.dismiss();
            }
        });

        id_fou.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startNext(currentPosition, false, statuFlag);//未全部完成
                builder.dismiss();
            }
        });
        builder.show();
        // The width is set after show(), once the dialog window exists: screen width minus 40 px,
        // with height wrapping the content.
        builder.getWindow().setLayout(ScreenUtils.getScreenWidth() - 40, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The currentPosition parameter hides the field: it holds the old position, while
     * this.currentPosition becomes the target. Example: ids [10, 20, 30] at position 1 with
     * FLAG_NEXT select tab 2 right away and post current 20, next 30.
     */
    private void startNext(int currentPosition, boolean isComplete, int statusFlag) {
        int nextStageId;
        if (statusFlag == FLAG_PRE) {
            int targetPosition = currentPosition - 1;
            // titleEntity.get throws if the target is out of range; setPre and setNext check the
            // bounds first.
            nextStageId = titleEntity.get(targetPosition).getStageid();//下一个id是什么初始化也是哪个
            currentStageId = nextStageId;
            this.currentPosition = targetPosition;
            commonTabLayout.setRealItemSelect(this.currentPosition);
            commonTabLayout.smoothScrollToPosition(this.currentPosition);
        } else {
            int targetPosition = currentPosition + 1;
            nextStageId = titleEntity.get(targetPosition).getStageid();//下一个id是什么初始化也是哪个
            currentStageId = nextStageId;
            this.currentPosition = targetPosition;
            commonTabLayout.setRealItemSelect(this.currentPosition);
            commonTabLayout.smoothScrollToPosition(this.currentPosition);
        }

        final ChatTabNextstagePost topicsBean = new ChatTabNextstagePost();
        // Uses the parameter, the stage being left, not the updated field.
        topicsBean.setCurrentstageid(titleEntity.get(currentPosition).getStageid());
        topicsBean.setNextstageid(nextStageId);
        topicsBean.setGroupid(mGroupId);
        List<ChatTabNextstagePost.TopicsBean> postData = new ArrayList<>();
        // Posts every topic shown for the stage being left. NEXT with isComplete sends all true,
        // PRE with isComplete sends all false, and any other case keeps each topic's own state.
        for (int j = 0; j < expandDataView.getDate().size(); j++) {
            boolean isCheck;
            if (statusFlag == FLAG_NEXT) {
                if (isComplete) {
                    isCheck = true;
                } else {
                    isCheck = expandDataView.getDate().get(j).isComplete();
                }
            } else if (statusFlag == FLAG_PRE) {
                if (isComplete) {
                    isCheck = false;
                } else {
                    isCheck = expandDataView.getDate().get(j).isComplete();
                }
            } else {
                isCheck = expandDataView.getDate().get(j).isComplete();
            }
            postData.add(new ChatTabNextstagePost.TopicsBean().setIschecked(isCheck).setTopicid(expandDataView.getDate().get(j).getTopicid()));
        }
        topicsBean.setTopics(postData);
        branchTabLayout.setNoIndicator();
        ExpandDataUtil.create().getTabNextStageData(topicsBean, new ExpandDataUtil.ExpandDataUtilListener() {
            @Override
            public void initTabStageDataCallBack(ChatTabStageEntivity.DataBean pro) {
                // Re-applies the arrow icon from the stored state, then shows the new stage's
                // topics as modifiable.
                setFragmentExpandState();
                expandDataView.setData(pro.getTopics(), topicsBean.getNextstageid(), true);
                msgChatFragment.scrollToLast();
            }
        });
    }

    /**
     * Loads one stage's topics into the data view; isModify decides whether they can be changed.
     */
    private void setStageData(String groupid, int stageid, boolean isModify) {
        ExpandDataUtil.create().initTabStageData(groupid, stageid, new ExpandDataUtil.ExpandDataUtilListener() {
            @Override
            public void initTabStageDataCallBack(ChatTabStageEntivity.DataBean pro) {
                expandDataView.setData(pro.getTopics(), stageid, isModify);
                msgChatFragment.scrollToLast();
            }
        });
    }


    private void setFragmentExpandState() {
        if (SPUtils.getInstance("expandview").getString("expandviewstatus").equals("1")) {
            btn_expand.setBackground(LarkConfig.getApplicationContext().getDrawable(R.mipmap.pic_up_32px));
        } else if (SPUtils.getInstance("expandview").getString("expandviewstatus").equals("0")) {
            btn_expand.setBackground(LarkConfig.getApplicationContext().getDrawable(R.mipmap.pic_down_gray_32px));
        }
    }

    public void addBranchTab(ChatTabTitleEntity.DataBean stageBranch) {
        // Existing branches keep realSelect but lose viewSelect, so only the new tab appears
        // chosen.
        for (TabRvEntivity item : branchTabLayout.getData()) {
            item.setRealSelect(true).setViewSelect(false);
        }
        branchTabLayout.getData().add(new TabRvEntivity().setStageId(stageBranch.getStageid()).setRealSelect(true).setViewSelect(true).setText(stageBranch.getStagename()));
        branchTabLayout.smoothScrollToPosition(branchTabLayout.getTabCount() - 1);
        // The new branch, now last, is loaded as modifiable and the main row's indicator is
        // cleared.
        setStageData(mGroupId, branchTabLayout.getData().get(branchTabLayout.getTabCount() - 1).getStageId(), true);
        branchTabLayout.notifyDataSetChanged();
        ln_branch.setVisibility(View.VISIBLE);
        commonTabLayout.setNoIndicator();
    }

    public void removeBranchTab(ChatTabTitleEntity.DataBean stageBranch) {
        // Runs backwards so remove(j) does not shift items that are still to be checked; every tab
        // with the matching id is removed.
        for (int j = branchTabLayout.getData().size() - 1; j >= 0; j--) {
            if (branchTabLayout.getData().get(j).getStageId() == stageBranch.getStageid()) {
                branchTabLayout.getData().remove(j);
            }
        }
        if (!branchTabLayout.getData().isEmpty()) {
            // If branches remain, the last one becomes the selected stage.
            branchTabLayout.setSingleLineAllTextBlod(branchTabLayout.getTabCount() - 1); //设置移除分支节点时候的加粗样式,重新选择新的节点
            branchTabLayout.smoothScrollToPosition(branchTabLayout.getTabCount() - 1);
            setStageData(mGroupId, branchTabLayout.getData().get(branchTabLayout.getTabCount() - 1).getStageId(), true);
            commonTabLayout.setNoIndicator();
        } else {
            // With no branches left, the view returns to the working main stage and reselects its
            // tab.
            setStageData(mGroupId, currentStageId, true);
            commonTabLayout.setRealItemSelect(currentPosition);
            commonTabLayout.smoothScrollToPosition(currentPosition);
        }
        branchTabLayout.notifyDataSetChanged();
        if (branchTabLayout.getTabCount() == 0) {
            ln_branch.setVisibility(View.GONE);
        }
    }

    @Override
    public void setItemCompleteCallBack(final int position, final int stageId, final boolean checked, List<ChecktopicPost.TopicsBean> mList) {
        // The completion is posted first; the view is updated only in the success callback.
        ExpandDataUtil.create().setComplate(mGroupId, stageId, mList, new ExpandDataUtil.ExpandDataCompleteListener() {
            @Override
            public void initTabStageDataCallBack() {
                expandDataView.setItemComplete(position, checked);
                // When every topic is done and a later stage exists, it moves to the next stage
                // automatically with all topics marked complete.
                if (expandDataView.isAllComplete()) {
                    if (currentPosition < commonTabLayout.getTabCount() - 1) {
                        startNext(currentPosition, true, FLAG_NEXT);
                    }
                }
            }
        });
    }

    @Override
    public void itemLongClickCallBack(final String content) {
        // After confirmation, opens NewTaskFragment with the pressed text; cancel does nothing.
        TipsDialog.create(getContext()).showDiaglog("是否添加任务?", new TipsDialog.CallBackListener() {
            @Override
            public void positive() {
                DELEGATE.getProxyActivity().start(NewTaskFragment.create(content));
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void itemLongClickCallBack(View view, final String content, final String projectname, final String projectid, final String statename, final int stateid) {
        // Two menu entries; the click handler tells them apart by label text, so the labels here
        // and in onItemClick must match.
        final List<String> dataList = new ArrayList<>();
        dataList.add("复制");
        dataList.add("添加任务");
        final PopupWindowList finalMPopupWindowList = new PopupWindowList(getContext());// init view
        finalMPopupWindowList.setAnchorView(view); // anchor the ListView
        finalMPopupWindowList.setItemData(dataList); // set the data in the ListView
        finalMPopupWindowList.setModal(true); // set the ListView get focus

        finalMPopupWindowList.show();
        finalMPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before either action runs.
                finalMPopupWindowList.hide();
                if (dataList.get(position).equals("复制")) {
                    ClipboardUtils.copyText(content);
                } else {
                    // Any entry other than copy opens a new task that carries the project and
                    // stage of the pressed topic.
                    DELEGATE.getProxyActivity().start(NewTaskFragment.create(content, projectname, projectid, statename, stateid, true));
                }
            }
        });
    }
}
