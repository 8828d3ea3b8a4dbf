/*
 * A LinearLayout that inflates a layout holding a vertical RecyclerView and lists a stage's topics
 * through MsgChatTabAdapter. Callers load topics with initData, which also stores the permission
 * flags, resizes the view and posts a refresh event, or with setData. Both paths sort incomplete
 * topics ahead of completed ones. A tap by a permitted user builds the checked state of every
 * topic, with the tapped one flipped, and passes it to ExpandDataListener. A long press forwards
 * the topic name together with the project and stage details stored through setprojectdata. The
 * shown height depends on a stored preference.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.flowChart;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabStageEntivity;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChecktopicPost;
import com.fenmero.xw.core.app.model.busentity.EventBusForMsgChat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ExpandDataView extends LinearLayout {

    private ExpandDataListener mExpandDataListener;
    private RecyclerView mRv;
    private MsgChatTabAdapter tabMsgAdapter;
    /**
     * Stage id reported back in setItemCompleteCallBack; it is set by initData and setData, not by
     * setprojectdata.
     */
    private int mCurrentStage;
    private boolean isCanOperate;//能否操作
    private boolean mIslawyer;//是否是律师
    private boolean mIsComplete;//项目状态是否为结束

    public boolean ismIslawyer() {
        return mIslawyer;
    }
    public boolean ismIsComplete() {
        return mIsComplete;
    }

    public boolean isCanOperate() {
        return isCanOperate;
    }

    public int getmCurrentStage() {
        return mCurrentStage;
    }

    public void setmExpandDataListener(ExpandDataListener mExpandDataListener) {
        this.mExpandDataListener = mExpandDataListener;
    }

    /**
     * Inflation must come first, because initRv looks up the RecyclerView among the inflated
     * children.
     */
    public ExpandDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fragment_work_msg_chat_tab, this);
        initRv();
    }

    private void initRv() {
        mRv = findViewById(R.id.id_char_tab_rlv);
        // The adapter starts empty; setNewData in initData or setData later replaces this list.
        LinkedList<ChatTabStageEntivity.DataBean.TopicsBean> datas = new LinkedList<>();
        tabMsgAdapter = new MsgChatTabAdapter(getContext(), R.layout.item_work_msg_char_tab, datas);
        LinearLayoutManager managerc = new LinearLayoutManager(
                getContext(), OrientationHelper.VERTICAL, false);
        mRv.setLayoutManager(managerc);
        mRv.setAdapter(tabMsgAdapter);

        tabMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap does anything only when the project is not complete, the user is a lawyer
                // and operation is allowed; any failed check returns silently.
                if (mIsComplete) {
                    return;
                }else if (!mIslawyer) {
                    return;
                }

                if (!isCanOperate) {
                    return;
                }

                if (mExpandDataListener != null) {
                    // The tapped topic is not changed here. With topics [done, open, open],
                    // tapping position 1 gives isCompleate true and the list [true, true, false];
                    // the item is changed only if setItemComplete is called.
                    boolean isCompleate = !tabMsgAdapter.getData().get(position).isComplete();
                    List<ChecktopicPost.TopicsBean> list = new ArrayList<>();
                    for (int i = 0; i < tabMsgAdapter.getData().size(); i++) {
                        ChatTabStageEntivity.DataBean.TopicsBean topicsBean = tabMsgAdapter.getData().get(i);
                        if (i == position) {
                            list.add(new ChecktopicPost.TopicsBean()
                                    .setIschecked(isCompleate)
                                    .setTopicid(topicsBean.getTopicid()));
                        } else {
                            list.add(new ChecktopicPost.TopicsBean()
                                    .setIschecked(topicsBean.isComplete())
                                    .setTopicid(topicsBean.getTopicid()));
                        }
                    }
                    mExpandDataListener.setItemCompleteCallBack(position, mCurrentStage, isCompleate, list);
                }
            }
        });

        tabMsgAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (mExpandDataListener != null) {
                    mExpandDataListener.itemLongClickCallBack(view,
                            tabMsgAdapter.getData().get(position).getTopicname(),
                            tabMsgAdapter.getProjectName(),
                            tabMsgAdapter.getProjectid(),
                            tabMsgAdapter.getStageName(),
                            tabMsgAdapter.getStageId());
                }
                // Returning true marks the long press as handled.
                return true;
            }
        });

    }

    public void setprojectdata(String projectName, String projectid, String stageName, int stageId) {
        if (tabMsgAdapter == null) {
            return;
        }
        tabMsgAdapter.setProjectName(projectName);
        tabMsgAdapter.setProjectid(projectid);
        tabMsgAdapter.setStageName(stageName);
        tabMsgAdapter.setStageId(stageId);
    }


    /**
     * The order matters: the flags must be stored before anything reads them, and setLayoutExpand
     * also sorts the new data. Each call posts one refresh event on the default EventBus.
     */
    public void initData(List<ChatTabStageEntivity.DataBean.TopicsBean> data,
                         int currentStage, boolean isCanOprate, boolean mIslawyer, boolean mIsComplete) {
        tabMsgAdapter.setNewData(data);
        this.mCurrentStage = currentStage;
        this.isCanOperate = isCanOprate;
        this.mIslawyer = mIslawyer;
        this.mIsComplete = mIsComplete;
        setLayoutExpand();

        EventBus.getDefault().post(new EventBusForMsgChat().setFreshChat(true));
    }


    /**
     * Unlike initData, this keeps the lawyer and completion flags, leaves the height unchanged and
     * posts no event.
     */
    public void setData(List<ChatTabStageEntivity.DataBean.TopicsBean> data, int currentStage, boolean isCanOprate) {
        tabMsgAdapter.setNewData(data);
        this.mCurrentStage = currentStage;
        this.isCanOperate = isCanOprate;
        sortWithComplete(tabMsgAdapter.getData());
    }

    /**
     * position must lie within the current list; only an empty list is guarded. The list is not
     * resorted here, so a newly completed topic keeps its place until the next sort.
     */
    public void setItemComplete(int position, boolean isComplete) {
        if (tabMsgAdapter == null || tabMsgAdapter.getData() == null || tabMsgAdapter.getData().isEmpty()) {
            return;
        }
        tabMsgAdapter.getData().get(position).setComplete(isComplete);
        tabMsgAdapter.notifyItemChanged(position);
    }

    /**
     * The view must already have layout params, as it does when inflated from XML. With status "0"
     * and at least three items, the height is 3 × 30dp, e.g. 180 px at density 2.0. Status "1",
     * the default, wraps the content, and any other value keeps the current height.
     */
    public void setLayoutExpand() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        //准备获取动态布局
        int itemHeight = SizeUtils.dp2px(30);
        int size = tabMsgAdapter.getData().size();
        String tag = SPUtils.getInstance("expandview").getString("expandviewstatus", "1");
        if (tag.equals("0")) {
            if (size >= 3) {
                layoutParams.height = itemHeight * 3;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            mRv.smoothScrollToPosition(0);
        } else if (tag.equals("1")) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(layoutParams);
        sortWithComplete(tabMsgAdapter.getData());
    }

    public List<ChatTabStageEntivity.DataBean.TopicsBean> getDate() {
        return tabMsgAdapter.getData();
    }

    /**
     * 排序
     */
    private void sortWithComplete(List<ChatTabStageEntivity.DataBean.TopicsBean> data) {
        // Incomplete topics sort before completed ones, and Collections.sort is stable, so [A
        // done, B open, C done, D open] becomes [B, D, A, C].
        Collections.sort(data, new Comparator<ChatTabStageEntivity.DataBean.TopicsBean>() {
            @Override
            public int compare(ChatTabStageEntivity.DataBean.TopicsBean o1, ChatTabStageEntivity.DataBean.TopicsBean o2) {
                boolean equete = o1.isComplete();
                if (equete ^ o2.isComplete()) {
                    return o1.isComplete() ? 1 : -1;
                } else {
                    return 0;
                }
            }
        });
        // The sort reorders the adapter's list in place, so the whole list is redrawn.
        tabMsgAdapter.notifyDataSetChanged();
    }

    /**
     * An empty list counts as not complete.
     */
    public boolean isAllComplete() {
        if (tabMsgAdapter.getData().isEmpty()) {
            return false;
        }
        for (ChatTabStageEntivity.DataBean.TopicsBean topicsBean : tabMsgAdapter.getData()) {
            if (!topicsBean.isComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * This view only ever calls the six-argument itemLongClickCallBack; nothing here calls the
     * one-argument overload.
     */
    public interface ExpandDataListener {

        void setItemCompleteCallBack(int position, int stageId, boolean isCompleate, List<ChecktopicPost.TopicsBean> list);

        void itemLongClickCallBack(View view, String name, String projectName, String projectid, String stageName, int stageId);

        void itemLongClickCallBack(String tabName);
    }
}
