/*
 * Renders each single-choice option as a row showing its content, with a check icon that is blue
 * when the option is selected and gray otherwise. SingleSelectWindow redraws every row after each
 * tap, so only one row shows blue.
 */
package com.fenmero.xw.business.main.mvp.ui.window.singleSelectText;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.joanzapata.iconify.widget.IconTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;

import java.util.List;

public class SingleSelectTextAdapter extends BaseQuickAdapter<SingleSelectTextEntivity,BaseViewHolder> {
    public SingleSelectTextAdapter(int layoutResId, @Nullable List<SingleSelectTextEntivity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleSelectTextEntivity item) {
        IconTextView id_catalogue_check = helper.getView(R.id.id_catalogue_check);
        TextView id_catalogue_name = helper.getView(R.id.id_catalogue_name);

        id_catalogue_name.setText(item.getContent());
        // Both branches set the color because a recycled row view keeps whatever color its
        // previous bind left.
        if(item.isSelect()){
            id_catalogue_check.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.blue));
        }else{
            id_catalogue_check.setTextColor(Color.GRAY);
        }
    }
}
