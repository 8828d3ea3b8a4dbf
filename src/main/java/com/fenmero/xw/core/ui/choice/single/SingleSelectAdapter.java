/*
 * Binds ChoiceEntity items to the item_choice row layout: each row shows the item's text, and
 * shows the check image only when the item is checked.
 */
package com.fenmero.xw.core.ui.choice.single;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.core.R;
import com.fenmero.xw.core.ui.choice.ChoiceEntity;

import java.util.List;

public class SingleSelectAdapter extends BaseQuickAdapter<ChoiceEntity, BaseViewHolder> {
    public SingleSelectAdapter(@Nullable List<ChoiceEntity> data) {
        super(R.layout.item_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChoiceEntity item) {
        TextView textView = helper.getView(R.id.id_tv_text);
        ImageView imageView = helper.getView(R.id.id_img_check);
        textView.setText(item.getText());
        if (item.isCheck()){
            imageView.setVisibility(View.VISIBLE);
        }else {
            // GONE frees the image's space. Both branches are needed because a recycled row still
            // has the visibility set for the previous item.
            imageView.setVisibility(View.GONE);
        }
    }
}
