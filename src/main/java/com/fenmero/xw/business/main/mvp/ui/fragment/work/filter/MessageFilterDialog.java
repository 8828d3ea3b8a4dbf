/*
 * Popup, anchored below and to the right of a view, that lets the user pick a group-chat status
 * and whether to show only unread chats. It restores the saved status from the current user's
 * WorkFilterEntity. On confirm it reports both choices to a listener and then saves them. create
 * sizes the window and onCreateContentView inflates the layout. show displays the popup, fills the
 * two SingleSelectView lists and attaches the button handlers.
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

public class MessageFilterDialog extends BasePopupWindow {

    public interface MessageFilterListener {
        void callBack(int dispsetstate, boolean isRead);
    }


    private MessageFilterDialog(Context context, int width, int height) {
        super(context, width, height);
    }

    private WorkFilterEntity filterEntity;


    /**
     * Width is the screen width less 120 dp. On a 1080 px screen at density 3 that is 1080 - 360 =
     * 720 px. Height wraps the content.
     */
    public static MessageFilterDialog create(Context context) {
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(120);
        MessageFilterDialog dialog = new MessageFilterDialog(context, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.layout_message_filter);
    }

    public void show(View alignTo, MessageFilterListener listener) {

        setPopupGravity(Gravity.BOTTOM | Gravity.RIGHT);
        setOffsetY(10);

        showPopupWindow(alignTo);

        SingleSelectView msgState = findViewById(R.id.id_select_msg_state);
        SingleSelectView msgUnRead = findViewById(R.id.id_select_msg_read);

        Button cancel = findViewById(R.id.id_cancel);
        Button commit = findViewById(R.id.id_commit);
        List<String> state = new ArrayList<>();
        state.add("所有群聊");
        state.add("进行中");
        state.add("已完成");
        msgState.initView(state);

        filterEntity = WorkFilterEntity.queryByUserIdSingle(SpUserTable.getInstance().getUserId());


        // With no saved entity the status list opens on index 1 (in progress) rather than index 0
        // (all group chats); index 2 is completed.
        if (filterEntity != null) {
            msgState.setSelect(filterEntity.getMsgstate(), true);
        } else {
            msgState.setSelect(1, true);
        }

        List<String> read = new ArrayList<>();
        read.add("否");
        read.add("是");
        msgUnRead.initView(read);
        // The read flag always opens on index 0 (no); the saved isallread value is not applied
        // when the popup opens.
        msgUnRead.setSelect(0, true);

        cancel.setOnClickListener(v -> dismiss());
        commit.setOnClickListener(v -> {


            // With no listener nothing is reported or saved, and the popup still closes.
            if (listener != null) {
                // Index 1 (yes) gives true and index 0 gives false. get(0) relies on each
                // single-select list holding one selection.
                boolean isRead = msgUnRead.getSelect().get(0) != 0;
                int msgStateValue = msgState.getSelect().get(0);
                listener.callBack(msgStateValue, isRead);

                // The listener has already been called by this point. A fresh entity gets only the
                // two fields set below before insertOrReplace writes it.
                if (filterEntity == null) {
                    filterEntity = new WorkFilterEntity();
                }
                filterEntity.setMsgstate(msgStateValue);
                filterEntity.setIsallread(isRead);
                WorkFilterEntity.insertOrReplace(filterEntity);
            }


            dismiss();
        });


    }
}
