/*
 * Adapter for rows where each file's name can be edited: each row shows the original name and an
 * edit box, and text typed there is written back to the row's entity. It also reports taps on the
 * delete control as child clicks.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.uploadFile;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.view.ClearEditText;

import java.util.List;

public class ChatFileUploadNewAdapter extends BaseQuickAdapter<ChatFileEntivity,BaseViewHolder> {
    public ChatFileUploadNewAdapter(int layoutResId, @Nullable List<ChatFileEntivity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatFileEntivity item) {
        // The delete view reports taps through the adapter's child-click listener and does not
        // handle them itself.
        helper.addOnClickListener(R.id.id_delete);
        final ClearEditText edName=helper.getView(R.id.id_ed_name);
        Button clear=helper.getView(R.id.id_btn_clear_phone);
        helper.setText(R.id.tv_old_name,item.getFileName());
        // Recycled rows still carry the previous item's watcher under this tag; removing it first
        // stops the following setText from writing this row's name into the previous item.
        if (edName.getTag(R.id.id_ed_name) instanceof TextWatcher) {
            edName.removeTextChangedListener((TextWatcher) edName.getTag(R.id.id_ed_name));
        }
        edName.setText(item.getFileName());
        item.setFileName(item.getFileName());
        // The clear button hides the keyboard and empties the box, which through the watcher sets
        // the item's name to an empty string.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(v);
                edName.setText("");
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = s.toString();
                item.setFileName(str);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Stored under the id tag so the next bind of this view can find and remove it.
        edName.addTextChangedListener(watcher);
        edName.setTag(R.id.id_ed_name, watcher);
    }
}
