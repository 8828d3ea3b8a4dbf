/*
 * Binds each MsgKeFuData record to one chat row. The record's ctime is turned into a timestamp and
 * then into a chat time string for the system message view, and its content goes into the left
 * message view.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.kefu;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.utils.TimeUtil;

import greendao.MsgKeFuData;

import java.util.List;

public class ChatKeFuAdapter extends BaseQuickAdapter<MsgKeFuData, BaseViewHolder> {
    /**
     * The adapter renders this list instance itself, so the fragment's list and the rows stay the
     * same data.
     */
    public ChatKeFuAdapter(int layoutResId, @Nullable List<MsgKeFuData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgKeFuData item) {

        TextView systemMesaage = helper.getView(R.id.systemMessage);
        // dateToStamp runs first because getChatTimeStr formats a timestamp, not the stored ctime
        // value.
        systemMesaage.setText(TimeUtil.getChatTimeStr(TimeUtil.dateToStamp(item.getCtime())));
        helper.setText(R.id.leftMessage,item.getContent());
    }
}
