/*
 * Colours a task-title TextView by comparing a begin time with the current time. A completed task
 * always shows fixed text in green. Otherwise the text shows the span between the two times. It is
 * blue when the begin time is still ahead, orange when it has passed by up to one day, and red
 * when it has passed by more. The ellipse background is set only when isEllipse is true; otherwise
 * the view keeps whatever background it already had.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.chat;

import android.widget.TextView;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.utils.TimeUtil;

public class MsgUtil {
    public static void initSingleTaskTitle(String beginTime, boolean iscomplete, TextView textView,boolean isEllipse) {
        // deta is beginTime minus now in milliseconds, so it is positive only while the begin time
        // is still in the future; zero falls into the overdue branch.
        long deta = TimeUtils.getTimeSpan(beginTime, TimeUtils.getNowString(), TimeConstants.MSEC);

        if (deta > 0) {
            textView.setText(TimeUtil.create().dateDiff1(Math.abs(deta)));
            if (iscomplete){
                textView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                // This overwrites the span text set just above, so a completed task never shows a
                // duration.
                textView.setText("完成");
            }else {
                if (isEllipse){
                    textView.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_ellipse_blue));
                }
                textView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            }
        } else {
            textView.setText(TimeUtil.create().dateDiff1(Math.abs(deta)));
            if (iscomplete){
                textView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.green));
                textView.setText("完成");
            }else{
                // 1000*60*60*24 is 86,400,000 ms. A begin time 25 hours past gives 90,000,000 and
                // turns red, while exactly 24 hours stays orange because the test is strict.
                if (Math.abs(deta) > 1000 * 60 * 60 * 24) { //大于一天
                    if (isEllipse){
                        textView.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_ellipse_red));
                    }
                    textView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.red_color));
                } else {
                    if (isEllipse){
                        textView.setBackground(LarkConfig.getApplicationContext().getDrawable(R.drawable.bg_tv_ellipse_orange));
                    }
                    textView.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.color_orange));
                }
            }
        }
    }
}
