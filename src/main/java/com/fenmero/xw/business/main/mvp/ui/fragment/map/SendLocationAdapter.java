/*
 * Shows LocationMapEntity items as rows with address, distance and street, and displays a check
 * image only on selected items. getSelect returns the first selected item. Selection is stored in
 * each entity's flag, and the adapter only reads it, so a changed flag shows only after the rows
 * are bound again.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.map;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.map.LocationMapEntity;

import java.util.List;

public class SendLocationAdapter extends BaseQuickAdapter<LocationMapEntity, BaseViewHolder> {

    public SendLocationAdapter(@Nullable List<LocationMapEntity> data) {
        // Every row inflates the item_location_map layout.
        super(R.layout.item_location_map, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocationMapEntity item) {

        TextView tv_address = helper.getView(R.id.id_tv_address);

        TextView tv_distance = helper.getView(R.id.id_tv_distance);

        TextView tv_street = helper.getView(R.id.id_tv_street);

        ImageView img_select = helper.getView(R.id.id_img_select);

        // Rows are recycled, so both branches must set visibility; otherwise a reused row would
        // keep the previous item's check.
        if (item.isSelect()) {
            img_select.setVisibility(View.VISIBLE);
        } else {
            img_select.setVisibility(View.GONE);
        }

        tv_address.setText(item.getAddress());
        tv_distance.setText(item.getDistance());
        tv_street.setText(item.getStreet());

    }

    //获取当前选中的对象
    public LocationMapEntity getSelect() {

        // A linear scan returns the first selected item. It returns null when none is selected or
        // the list is empty, so callers must check the result.
        List<LocationMapEntity> list = getData();

        for (LocationMapEntity item : list) {
            if (item.isSelect()) {
                return item;
            }
        }

        return null;
    }
}
