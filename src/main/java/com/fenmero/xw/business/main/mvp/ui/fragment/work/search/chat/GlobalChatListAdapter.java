/*
 * Renders one chat search hit per row of the item_chat layout. Each row shows a sender title, a
 * round avatar, a yyyy-MM-dd date and the message text. The row's colorText (the search key set by
 * the list fragment) is drawn in blue at its first match.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.search.chat;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.globalSearch.GlobalChatItemEntity;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.text.SimpleDateFormat;
import java.util.List;

public class GlobalChatListAdapter extends BaseQuickAdapter<GlobalChatItemEntity.DataBean, BaseViewHolder> {

    public GlobalChatListAdapter(@Nullable List<GlobalChatItemEntity.DataBean> data) {
        super(R.layout.item_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalChatItemEntity.DataBean item) {
        SuperTextView img_head = helper.getView(R.id.id_img_head);
        TextView tv_title_head = helper.getView(R.id.id_tv_title_head);
        TextView tv_msgs = helper.getView(R.id.id_tv_msgs);
        TextView tv_time = helper.getView(R.id.id_tv_time);

        String title;
        // Sender id 1 always gets a fixed label regardless of sendername, and a null name becomes
        // an empty title so the avatar text below never sees null.
        if (item.getSenderid() == 1) {
            title = "管理员";
        } else if (item.getSendername() == null) {
            title = "";
        } else {
            title = item.getSendername();
        }


        String heardImage = item.getHeadimage();
        // With an image name the avatar loads it from a fixed file base URL and hides text and
        // stroke. Without one it falls back to a black-stroked circle holding text.
        if (heardImage != null && !heardImage.equals("")) {
            img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.white));
            img_head.setText("");
            img_head.setStrokeWidth(0);
            img_head.setUrlImage("https://api.backend.example/app/file/" + heardImage);
        } else {
            img_head.setStrokeWidth(1);
            img_head.setStrokeColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
            // The fallback avatar shows the last two characters of the title, e.g. a
            // five-character title "ABCDE" gives "DE"; titles of two or fewer characters,
            // including empty, are shown whole.
            if (title.length() > 2) {
                img_head.setText(title.substring(title.length() - 2));
            } else {
                img_head.setText(title);
            }
            img_head.setDrawable(LarkConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_circle_tv_black));
        }

        tv_title_head.setText(title);

        if (!TextUtils.isEmpty("" + item.getMsgtime())) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // msgtime is treated as seconds and widened to long before multiplying by 1000, so
            // large values do not overflow int; e.g. 1,600,000,000 s becomes 1,600,000,000,000 ms
            // before formatting.
            String str = TimeUtils.millis2String((long) item.getMsgtime() * 1000, sdf);
            tv_time.setText(str);
        } else {
            tv_time.setText("");
        }

        String msg = item.getContent();

        // Only the first occurrence is colored: content "hello world" with colorText "wor" gives
        // start 6 and a blue span over indexes 6 to 9; EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge uncolored.
        if (!TextUtils.isEmpty(item.getColorText()) && msg.contains(item.getColorText())) {
            int start = msg.indexOf(item.getColorText());
            SpannableStringBuilder builder = new SpannableStringBuilder(msg);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
            builder.setSpan(foregroundColorSpan, start, start + item.getColorText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_msgs.setText(builder);
        } else {
            tv_msgs.setText(msg);
        }
    }
}
