/*
 * Renders one tab row from a TabRvEntivity: it sets the title, shows or hides the left image, the
 * right button and the underline view, and picks text size and colour from the selected state. A
 * value of -1 in the size, colour or line-height fields means "not set", so the defaults below are
 * used instead. The right button is registered as a child click so the owning layout's child-click
 * listener receives it.
 */
package com.fenmero.xw.core.ui.tabRecycleview;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.core.R;

import java.util.List;

public class TabRvAdapter extends BaseQuickAdapter<TabRvEntivity, BaseViewHolder> {
    public TabRvAdapter(int layoutResId, @Nullable List<TabRvEntivity> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TabRvEntivity item) {
        TextView textView = helper.getView(R.id.id_tv_title);
        textView.setText(item.getText());
        View view = helper.getView(R.id.id_line);
        ImageButton rightIcon = helper.getView(R.id.id_btn_view);
        // Registering the button id makes taps on it go to OnItemChildClickListener instead of the
        // whole-row item click.
        helper.addOnClickListener(R.id.id_btn_view);
        ImageView leftIcon = helper.getView(R.id.id_img_left);
        if (item.isVisableLeftImage()){
            leftIcon.setVisibility(View.VISIBLE);
        }else {
            leftIcon.setVisibility(View.GONE);
        }
        // An explicit size is applied here for both states; the 16/15 defaults further down only
        // run when the size is still -1.
        if (item.getTextSize()!=-1){
            textView.setTextSize(item.getTextSize());
        }
        if (item.isVisableRightButton()){
            rightIcon.setVisibility(View.VISIBLE);
        }else {
            rightIcon.setVisibility(View.GONE);
        }
        // Selected rows use the entity colour, or black when it is -1; unselected rows are always
        // gray, so a custom colour only affects selected rows.
        if (item.isRealSelect()) {
            if (item.getTextSize() == -1) textView.setTextSize(16);
            if (item.getTextColor() != -1) {
                textView.setTextColor(item.getTextColor());
            } else {
                textView.setTextColor(Color.BLACK);
            }

        } else {
            if (item.getTextSize() == -1) textView.setTextSize(15);
            textView.setTextColor(Color.GRAY);
        }

        if (item.isViewSelect()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        // Line height is in pixels; when it is -1 the params are set back with their current
        // height unchanged.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (item.getLineHeight() != -1) {
            params.height = item.getLineHeight();
        }
        view.setLayoutParams(params);

        if (item.getLineColor() != -1) {
            view.setBackgroundColor(item.getLineColor());
        } else {
            view.setBackgroundColor(Color.BLACK);
        }
    }


}
