/*
 * Binds one conversation row of the nested search-result list: a head badge, a title and a message
 * summary, each tinted blue where the search term appears. convert first hides the optional views,
 * then sets the bottom view and the title-head layout by chat type. It calls initHeadImg for the
 * badge, then builds the title and summary. initHeadImg picks circle, square or oval badges by
 * group type. It hands task-style conversations to initTaskChat, which shows the time left or
 * overdue relative to now and colours the badge by completion and lateness.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search.chat;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.MsgConversation;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.utils.TimeUtil;

import java.util.List;

public class GlobalMsgItemAdapter extends BaseQuickAdapter<MsgConversation, BaseViewHolder> {

    public GlobalMsgItemAdapter(int layoutResId, @Nullable List<MsgConversation> data) {
        super(layoutResId, data);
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

        // These five views are hidden on every bind so a recycled row starts with them gone;
        // nothing in this adapter makes them visible again.
        mTextViewMsg_name.setVisibility(View.GONE);
        mTextView_msgs_draft.setVisibility(View.GONE);
        mTextViewAt.setVisibility(View.GONE);
        mTextViewMsgCount.setVisibility(View.GONE);
        mTextViewTime.setVisibility(View.GONE);

        // For a null item only the hiding above runs; badge, title and summary keep whatever a
        // previous bind left.
        if (item != null) {
            // The bottom view shows only for chattype 0, while the title-head layout below hides
            // only for chattype 1, so any other chattype gets no bottom view but a visible title
            // head.
            if (item.getChattype() == 0) {
                id_view_bottom.setVisibility(View.VISIBLE);
            } else {
                id_view_bottom.setVisibility(View.GONE);
            }

            initHeadImg(item, mImgHead);

            if (item.getChattype() == 1) {
                idLnTitleHead.setVisibility(View.GONE);
            } else {
                idLnTitleHead.setVisibility(View.VISIBLE);
            }


            // title
            if (!TextUtils.isEmpty(item.getColorText())
                    && !TextUtils.isEmpty(item.getGroupname())
                    && item.getGroupname().contains(item.getColorText())) {
                // The match index is found in the bare group name; in the chattype 1 branch a time
                // prefix goes in front of it, so the index must shift by the prefix length.
                int startIndex = item.getGroupname().indexOf(item.getColorText());
                SpannableStringBuilder style;
                // Unlike the plain branch below, the highlighted chattype 1 title always includes
                // the group name, whatever isIsavtive returns.
                if (item.getChattype() == 1) {
                    String msgTime = item.getBegintime();
                    // A 19-character begin time is cut to 16 and followed by two tabs, an
                    // 18-character prefix, so a match at index 2 of the group name starts at 20;
                    // any other length drops the prefix and the shift is 0.
                    if (!msgTime.equals("")
                            && msgTime.length() == 19) {
                        msgTime = msgTime.substring(0, 16);
                        msgTime = msgTime + "\t\t";
                    } else {
                        msgTime = "";
                    }

                    style = new SpannableStringBuilder(msgTime + item.getGroupname());
                    // 时间前缀使匹配位置后移
                    startIndex += msgTime.length();
                } else {
                    style = new SpannableStringBuilder(item.getGroupname());
                }

                // The span covers exactly the colour text's length from the shifted start,
                // matching the characters of the first occurrence.
                style.setSpan(new ForegroundColorSpan(LarkConfig.getApplicationContext().getResources()
                                .getColor(R.color.blue)),
                        startIndex,
                        startIndex + item.getColorText().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTextViewTitle.setText(style);
            } else {
                // Without a highlight, chattype 1 shows only the trimmed time unless isIsavtive is
                // true, in which case two tabs and the group name follow; a time not 19 long with
                // isIsavtive false leaves the title empty.
                if (item.getChattype() == 1) {
                    String msgTime = "";
                    String msgTimes = item.getBegintime();
                    if (!msgTimes.equals("")
                            && msgTimes.length() == 19) {
                        msgTime = msgTimes.substring(0, 16);
                    }
                    if (item.isIsavtive()) {
                        msgTime = msgTime + "\t\t" + item.getGroupname();
                    }
                    mTextViewTitle.setText(msgTime);
                } else {
                    mTextViewTitle.setText(item.getGroupname());
                }
            }


            // A relcount above one shows a count of related messages instead of content; exactly
            // one shows the content with its first match tinted; zero or negative clears the text.
            if (item.getRelcount() > 1) {
                mTextViewMsg.setText(item.getRelcount() + "条相关聊天记录");
            } else if (item.getRelcount() == 1) {

                String content = item.getContent();
                if (!TextUtils.isEmpty(item.getColorText()) && content.contains(item.getColorText())) {
                    int startIndex = content.indexOf(item.getColorText());
                    SpannableStringBuilder style = new SpannableStringBuilder(content);
                    style.setSpan(new ForegroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue)), startIndex, startIndex + item.getColorText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextViewMsg.setText(style);
                } else {
                    mTextViewMsg.setText(content);
                }
            } else {
                mTextViewMsg.setText("");
            }
        }
    }

    /**
     * Picks the badge style. For chattype 0, grouptype 1 gets a circle and 2 or 3 a square, each
     * showing the current stage name in blue, defaulting to "委托" or "律师" when null or empty, or
     * "完成" in green once complete. Grouptype 0, and every chattype 1 conversation, get the
     * time-based oval from initTaskChat. Other grouptype or chattype values leave the badge as a
     * recycled row had it.
     */
    private void initHeadImg(MsgConversation item, TextView mImgHead) {
        if (item.getChattype() == 0) {
            if (item.getGrouptype() == 1) {
                String currentchatstagename = item.getCurrentchatstagename();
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


    /**
     * Shows the time distance between begintime1 and now as badge text and colours it by state.
     * The span is taken in milliseconds with begintime1 first; a positive value takes the first
     * branch, zero or negative the overdue branch, where the magnitude decides the colour.
     */
    private void initTaskChat(String begintime1, boolean iscomplete,
                              TextView mImgHead) {
        long abs = TimeUtils.getTimeSpan(begintime1, TimeUtils.getNowString(), TimeConstants.MSEC);
        if (abs > 0) {
            // 距离当前时间 还有 * 天 时 分 秒
            mImgHead.setText(TimeUtil.create().dateDiff1(Math.abs(abs)));
            // The difference text is set first and then replaced by "完成" for complete items, so
            // completion overrides the countdown whatever the time.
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
