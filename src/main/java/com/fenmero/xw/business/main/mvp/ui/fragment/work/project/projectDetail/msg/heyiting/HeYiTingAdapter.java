/*
 * Renders each ProjectFullcourtEntivity as an editable row: a numbered label, name and phone
 * fields, and a delete button whose clicks go to the item child click listener. Text typed in
 * either field is written back to the item at the row's current adapter position. That way the
 * data list holds the typed values when the save handler in AddHeyiTingWindow reads it.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.work.project.projectDetail.msg.heyiting;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.project.msg.ProjectFullcourtEntivity;
import com.fenmero.xw.core.utils.ToChineseNumUtill;

import java.util.List;

public class HeYiTingAdapter extends BaseQuickAdapter<ProjectFullcourtEntivity, BaseViewHolder> {
    public HeYiTingAdapter(int layoutResId, @Nullable List<ProjectFullcourtEntivity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectFullcourtEntivity item) {
        TextView tv_contract = helper.getView(R.id.id_tv_contact);
        // The number passed is the position plus one, so the first row passes 1 and the third
        // passes 3.
        tv_contract.setText("联系人" + ToChineseNumUtill.numberToChinese(helper.getAdapterPosition() + 1));
        EditText ed_name = helper.getView(R.id.ed_name);
        EditText ed_phone = helper.getView(R.id.ed_phone);
        helper.addOnClickListener(R.id.id_btn_delete);
        ed_name.setText(item.getName());
        ed_phone.setText(item.getPhone());
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The position is looked up on every change rather than captured at bind time, so
                // writes follow the row after rows above it are removed. A negative position, as
                // for a holder no longer in the adapter, skips the write.
                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setName(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setName(editable.toString());
            }
        });
        ed_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                int pos = helper.getAdapterPosition();
                // Same position lookup as the name field, storing the phone text instead.
                if (pos >= 0) getData().get(pos).setPhone(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

                int pos = helper.getAdapterPosition();
                if (pos >= 0) getData().get(pos).setPhone(editable.toString());
            }
        });
    }
}
