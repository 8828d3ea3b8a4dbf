/*
 * Binds each contact row as a name field and a phone field whose edits write straight back into
 * the bound contact bean, so the list the adapter holds follows what was typed. Recycled rows
 * reuse the same EditText views, so the watcher from the previous binding is kept in a view tag
 * and removed before the new text is set. Without that removal, setText would write the new row's
 * values into the previous bean, and watchers would pile up on the view.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.task.taskDetail.taskMsg;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.task.TaskNewEntivity;
import com.fenmero.xw.core.utils.ToChineseNumUtill;

import java.util.List;

public class TaskMsgContractsAdapter extends BaseQuickAdapter<TaskNewEntivity.InfoBean.ContactsBean, BaseViewHolder> {

    public TaskMsgContractsAdapter(int layoutResId, @Nullable List<TaskNewEntivity.InfoBean.ContactsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNewEntivity.InfoBean.ContactsBean item) {

        EditText ed_name = helper.getView(R.id.ed_name);
        EditText ed_phone = helper.getView(R.id.ed_phone);

        // The old watchers must come off before setText below; otherwise setting this row's text
        // would fire them and overwrite the previously bound bean.
        Object oldNameWatcher = ed_name.getTag(R.id.ed_name);
        if (oldNameWatcher instanceof TextWatcher) {
            ed_name.removeTextChangedListener((TextWatcher) oldNameWatcher);
        }
        Object oldPhoneWatcher = ed_phone.getTag(R.id.ed_phone);
        if (oldPhoneWatcher instanceof TextWatcher) {
            ed_phone.removeTextChangedListener((TextWatcher) oldPhoneWatcher);
        }

        ed_name.setText(item.getName());
        ed_phone.setText(item.getPhone());

        // Clears the bean's recid on every bind.
        item.setRecid("");

        // Delete taps are delivered to the owner's item child click listener, not handled here.
        helper.addOnClickListener(R.id.id_btn_delete);

        TextView tv = helper.getView(R.id.id_tv_msg_contract);
        // The label number is the adapter position plus one, converted by ToChineseNumUtill, so
        // the first row gets the converted form of 1.
        tv.setText("联系人" + ToChineseNumUtill.numberToChinese(helper.getAdapterPosition() + 1));

        // onTextChanged and afterTextChanged both store the whole current text, so the bean ends
        // with the same value whichever runs last.
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setName(s.toString());
                LogUtils.d(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setName(s.toString());
                LogUtils.d(s.toString());
            }
        };
        ed_name.addTextChangedListener(nameWatcher);
        // The watcher is tagged on the view under its own id so the next bind of this view can
        // find and remove it.
        ed_name.setTag(R.id.ed_name, nameWatcher);

        TextWatcher phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.setPhone(s.toString());
                LogUtils.d(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setPhone(s.toString());
                LogUtils.d(s.toString());
            }
        };
        ed_phone.addTextChangedListener(phoneWatcher);
        ed_phone.setTag(R.id.ed_phone, phoneWatcher);

    }
}
