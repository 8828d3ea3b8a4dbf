/*
 * Binds one group row under a project or task in the conversation list. For each MsgConversation
 * it picks a badge by chat type and group type, builds the title, and shows either the saved draft
 * or the last message with a status prefix. It also sets the time and the unread count. The title
 * passed to the constructor is shared by every row and is used only as a fallback prefix for task
 * chats. Task badges compare the begin time with now to show a countdown, an overdue time, or a
 * completed state.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.msgnew;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.db.util.CacheManager;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.utils.TimeUtil;

import java.util.List;

/**
 * 会话列表中一个项目/任务下的群组: 头像 (阶段/完成/任务倒计时), 群名, 草稿或最后一条消息, 时间, 未读数
 */
public class MsgItemAdapter extends BaseQuickAdapter<MsgConversation, BaseViewHolder> {

    /** 所在项目/任务的标题 (阶段名或任务时间) */
    private final String title;

    /**
     * The title applies to every row this adapter binds.
     */
    public MsgItemAdapter(int layoutResId, @Nullable List<MsgConversation> data, String title) {
        super(layoutResId, data);
        this.title = title;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgConversation item) {
        View id_view_bottom = helper.getView(R.id.id_view_bottom);

        TextView mImgHead = (TextView) helper.getView(R.id.id_img_head);

        TextView mTextViewTitle = (TextView) helper.getView(R.id.id_tv_title1);
        TextView mTextViewMsg_name = (TextView) helper.getView(R.id.id_tv_msgs_name);
        TextView mTextViewMsg = (TextView) helper.getView(R.id.id_tv_msgs);
        TextView mTextView_msgs_draft = (TextView) helper.getView(R.id.id_tv_msgs_draft);
        TextView mTextViewAt = (TextView) helper.getView(R.id.id_tv_at);
        TextView mTextViewTime = (TextView) helper.getView(R.id.id_tv_time);

        TextView mTextViewMsgCount = (TextView) helper.getView(R.id.id_img_count);

        LinearLayout idLnTitleHead = (LinearLayout) helper.getView(R.id.id_ln_title_head);

        // A null item returns before any view is updated, so a recycled row keeps its previous
        // content.
        if (item == null) {
            return;
        }
        // 分隔线: 不是最后一个群组时显示
        id_view_bottom.setVisibility(item.isVisItemLine() ? View.VISIBLE : View.GONE);

        initHeadImg(item, mImgHead);

        // The title head is hidden for task chats (chat type 1) and shown for every other chat
        // type.
        idLnTitleHead.setVisibility(item.getChattype() == 1 ? View.GONE : View.VISIBLE);

        // 群名; 任务群在前面加上开始时间
        if (item.getChattype() == 1) {
            String begin = item.getBegintime() == null ? "" : item.getBegintime();
            // A 19-character begin time is cut to its first 16 characters. For a yyyy-MM-dd
            // HH:mm:ss value, that drops the seconds. Values of other lengths are kept as they
            // are.
            if (begin.length() == 19) {
                begin = begin.substring(0, 16);
            }
            // Without its own begin time, the row uses the adapter's title. If both are empty,
            // only the group name is shown. Otherwise the two parts are joined by two tabs.
            if (TextUtils.isEmpty(begin) && !TextUtils.isEmpty(title)) {
                begin = title;
            }
            mTextViewTitle.setText(TextUtils.isEmpty(begin) ? item.getGroupname() : begin + "\t\t" + item.getGroupname());
        } else {
            mTextViewTitle.setText(item.getGroupname());
        }

        // @我
        mTextViewAt.setVisibility(item.isHasAtStatus() ? View.VISIBLE : View.GONE);

        // 草稿优先于最后一条消息
        String draft = item.getGroupid() == null ? "" : CacheManager.getInstance().getDraft(item.getGroupid());
        if (!TextUtils.isEmpty(draft)) {
            mTextView_msgs_draft.setVisibility(View.VISIBLE);
            mTextView_msgs_draft.setText("[草稿]");
            // The sender name is hidden while a draft is shown, because the text line is the
            // user's own draft.
            mTextViewMsg_name.setVisibility(View.GONE);
            mTextViewMsg.setText(draft);
        } else {
            mTextView_msgs_draft.setVisibility(View.GONE);
            String summary = item.getLastMessageSummary();
            // A failed send takes precedence over a pending one, so only one status prefix is
            // added.
            if (item.getLastFail()) {
                summary = "[发送失败] " + summary;
            } else if (item.getLastSending()) {
                summary = "[发送中] " + summary;
            }
            // The sender label, the name followed by a colon, appears only when both the name and
            // the summary are non-empty.
            if (!TextUtils.isEmpty(item.getSenderName()) && !TextUtils.isEmpty(summary)) {
                mTextViewMsg_name.setVisibility(View.VISIBLE);
                mTextViewMsg_name.setText(item.getSenderName() + ":");
            } else {
                mTextViewMsg_name.setVisibility(View.GONE);
            }
            mTextViewMsg.setText(summary);
        }

        // 时间
        long time = item.getLastMessageTime();
        // A time of zero or less means there is no last message, so the time view is hidden.
        if (time > 0) {
            mTextViewTime.setVisibility(View.VISIBLE);
            mTextViewTime.setText(TimeUtil.getTimeStr(time));
        } else {
            mTextViewTime.setVisibility(View.GONE);
        }

        // 未读数; 不计数的新消息显示小红点
        long unread = item.getUnreadNum();
        // For example, 7 unread shows "7" and 150 shows "99+". With no unread count but the dot
        // flag set, the badge shows with empty text as a dot. Otherwise it is hidden.
        if (unread > 0) {
            mTextViewMsgCount.setVisibility(View.VISIBLE);
            mTextViewMsgCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else if (item.getMHasDot()) {
            mTextViewMsgCount.setVisibility(View.VISIBLE);
            mTextViewMsgCount.setText("");
        } else {
            mTextViewMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * Chat type 0 with group type 1 gets a circle badge, and group types 2 or 3 get a square
     * badge. Chat type 0 with group type 0, and chat type 1, get the task badge. Any other
     * combination leaves the badge as the recycled row left it.
     */
    private void initHeadImg(MsgConversation item, TextView mImgHead) {
        if (item.getChattype() == 0) {
            if (item.getGrouptype() == 1) {
                String currentchatstagename = item.getCurrentchatstagename();
                // An empty stage name falls back to a default label.
                if (currentchatstagename == null || currentchatstagename.equals("")) {
                    currentchatstagename = "委托";
                }
                if (item.isIscomplete()) {
                    mImgHead.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_circle_green));
                    mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                    // 完成 绿色
                    mImgHead.setText("完成");
                } else {
                    mImgHead.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_circle_blue));
                    mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                    mImgHead.setText(currentchatstagename + "");
                }
            } else if (item.getGrouptype() == 2 || item.getGrouptype() == 3) {
                String currentchatstagename = item.getCurrentchatstagename();
                if (currentchatstagename == null || currentchatstagename.equals("")) {
                    currentchatstagename = "律师";
                }
                if (item.isIscomplete()) {
                    mImgHead.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_square_green));
                    mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                    // 完成 绿色
                    mImgHead.setText("完成");
                } else {
                    mImgHead.setBackground(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_tv_square_blue));
                    mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
                    mImgHead.setText(currentchatstagename + "");
                }
            } else if (item.getGrouptype() == 0) {
                // 任务 - 任务组
                initTaskChat(item.getBegintime(), item.isIscomplete(), mImgHead);
            }
        } else if (item.getChattype() == 1) {
            initTaskChat(item.getBegintime(), item.isIscomplete(), mImgHead);
        }
    }


    private void initTaskChat(String begintime1, boolean iscomplete,
                              TextView mImgHead) {
        // The code treats a positive span in milliseconds as a begin time still ahead, and zero or
        // negative as a begin time already reached. Math.abs below turns the span into a displayed
        // duration.
        long abs = TimeUtils.getTimeSpan(begintime1, TimeUtils.getNowString(), TimeConstants.MSEC);
        if (abs > 0) {
            // 距离当前时间 还有 * 天 时 分 秒
            mImgHead.setText(TimeUtil.create().dateDiff1(Math.abs(abs)));
            if (iscomplete) {
                // 完成 绿色
                mImgHead.setText("完成");
                mImgHead.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_green));
                mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
            } else {
                // 距离当前时间 还有 * 天 时 分 秒
                mImgHead.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_blue));
                mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            }
        } else {
            // 超期	超过任务节点 * 天 时 分 秒
            mImgHead.setText(TimeUtil.create().dateDiff1(Math.abs(abs)));
            if (iscomplete) {
                // 完成 绿色
                mImgHead.setText("完成");
                mImgHead.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_green));
                mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
            } else {
                // 超一天用红色
                if (Math.abs(abs) > 86400000L) {
                    mImgHead.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_red));
                    mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.red_color));
                } else {
                    mImgHead.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_oval_orange));
                    mImgHead.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.color_orange));
                }
            }
        }
    }
}
