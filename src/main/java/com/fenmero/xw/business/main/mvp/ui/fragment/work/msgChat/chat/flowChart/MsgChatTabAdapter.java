/*
 * Binds a stage's topics to rows, showing each topic's name and a check icon. Completed topics are
 * drawn gray with strikethrough and a green filled icon; open topics are drawn black with a gray
 * outline icon. convert never reads the project and stage fields; they only hold values for
 * callers.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat.flowChart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatTabStageEntivity;

import java.util.List;

public class MsgChatTabAdapter extends BaseQuickAdapter<ChatTabStageEntivity.DataBean.TopicsBean, BaseViewHolder> {
    /**
     * Used to resolve the icon strings and colors in the two style methods.
     */
    private Context mcontext;
    private String projectName;
    private String projectid;
    private int stageId;
    private String stageName;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public int getStageId() {
        return stageId;
    }

    public void setStageId(int stageId) {
        this.stageId = stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public MsgChatTabAdapter(Context mcontext, int layoutResId, @Nullable List<ChatTabStageEntivity.DataBean.TopicsBean> data) {
        super(layoutResId, data);
        this.mcontext = mcontext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTabStageEntivity.DataBean.TopicsBean item) {
        TextView tv_item_work_msg = helper.getView(R.id.id_item_work_msg);
        IconTextView id_itv_check = helper.getView(R.id.id_itv_check);
        tv_item_work_msg.setText(item.getTopicname());
        // Both branches set every styled property, so recycled rows never keep a previous topic's
        // look.
        if (!item.isComplete()) {
            setTextNotComplete(tv_item_work_msg, id_itv_check);
        } else {
            setTextComplete(tv_item_work_msg, id_itv_check);
        }
    }

    public void setTextNotComplete(TextView textView, IconTextView iconTextView) {
        textView.setTextColor(Color.BLACK);
        // setFlags(0) clears every paint flag, strikethrough included, so anti-aliasing is turned
        // back on right after.
        textView.getPaint().setFlags(0);
        textView.getPaint().setAntiAlias(true);
        iconTextView.setText(mcontext.getResources().getString(R.string.fa_circle_o));
        iconTextView.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
    }

    public void setTextComplete(TextView textView, IconTextView iconTextView) {
        textView.setTextColor(mcontext.getResources().getColor(R.color.text_gray1));
        // Replaces all paint flags with strikethrough alone, so anti-aliasing must be set again as
        // well.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        iconTextView.setText(mcontext.getResources().getString(R.string.circle));
        iconTextView.setTextColor(mcontext.getResources().getColor(R.color.green));
    }
}
