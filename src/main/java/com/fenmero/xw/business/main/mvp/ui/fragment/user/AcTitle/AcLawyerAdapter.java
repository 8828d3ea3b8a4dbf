/*
 * Renders the lawyer-profile form as a multi-type list. Type 1 is a header title, 4 is an avatar
 * row, 2 is a label with selectable text, and 3 is a label with an editable text field. Each row
 * reads its title, content and flags from the `AcLawyerEntivity`. The item's edit flag decides
 * whether the must-fill markers, hints, "more" icon and input are shown or enabled. Type 3 rows
 * write typed text back into their item through a TextWatcher. The watcher is kept in the
 * EditText's tag and removed on each rebind, so a recycled row never writes into the item it
 * showed before.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user.AcTitle;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.user.setting.AcLawyerEntivity;
import com.fenmero.xw.core.ui.picture.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AcLawyerAdapter extends BaseMultiItemQuickAdapter<AcLawyerEntivity, BaseViewHolder> {

    public AcLawyerAdapter(List<AcLawyerEntivity> data) {
        super(data);
        // The item's getItemType() value picks the layout. The numbers here must match the cases
        // handled in `convert`.
        addItemType(1, R.layout.item_ac_tv_head);
        addItemType(3, R.layout.item_ac_ed);
        addItemType(2, R.layout.item_ac_tv);
        addItemType(4,R.layout.item_ac_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, AcLawyerEntivity item) {
        switch (item.getItemType()) {
            case 1: {
                TextView tv_value = helper.getView(R.id.id_tv_value);
                tv_value.setText(item.getTitleValue());
                break;
            }
            case 4: {
                ImageView img_isMust = helper.getView(R.id.id_head_img_must);
                ImageView img_head = helper.getView(R.id.id_head);
                // This registers the avatar as a child-click view, so taps reach the adapter's
                // item-child click listener rather than being handled here.
                helper.addOnClickListener(R.id.id_head);
                // The content holds the server file name of the avatar. A failed load, such as one
                // for an empty name, shows the round blue error drawable.
                Picasso.get().load(String.format("https://api.sample-host.example/app/file/%s", item.getContent()))
                        .transform(new CircleTransform())
                        .centerCrop()
                        .resize(SizeUtils.dp2px(48), SizeUtils.dp2px(48))
                        .error(R.drawable.bg_circle_round_blue)
                        .into(img_head);
                TextView tv_clickUpload = helper.getView(R.id.id_tv_content);
                TextView tv_tips = helper.getView(R.id.id_tv_head_tips);
                // The tip shows whenever content is empty, in either mode. Edit mode only adds the
                // must marker and the upload label.
                if (item.isEdit()) {
                    img_isMust.setVisibility(View.VISIBLE);
                    tv_clickUpload.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getContent())) {
                        tv_tips.setVisibility(View.VISIBLE);
                    } else {
                        tv_tips.setVisibility(View.GONE);
                    }
                } else {
                    if (TextUtils.isEmpty(item.getContent())) {
                        tv_tips.setVisibility(View.VISIBLE);
                    } else {
                        tv_tips.setVisibility(View.GONE);
                    }
                    img_isMust.setVisibility(View.GONE);
                    tv_clickUpload.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                // In the library's setGone, true makes the row VISIBLE and false makes it GONE, so
                // `isItemVisable` true shows the row.
                helper.setGone(R.id.id_ln_layout, item.isItemVisable());
                LinearLayout img = helper.getView(R.id.id_ln_more);

                TextView title = helper.getView(R.id.id_title_value);
                ImageView is_must = helper.getView(R.id.id_img_must);
                TextView tv_content = helper.getView(R.id.id_tv_content);

                title.setText(item.getTitleValue());
                if (item.isEdit()) {
                    if (item.isMoreIcon()) {
                        img.setVisibility(View.VISIBLE);
                    } else {
                        img.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(item.getContent())) {
                        // The text is cleared so a recycled view does not show the previous item's
                        // content over the hint.
                        tv_content.setHint("点击选择" + item.getTitleValue());
                        tv_content.setText("");
                    } else {
                        tv_content.setText(item.getContent());
                    }
                    if (item.isMust()) {
                        is_must.setVisibility(View.VISIBLE);
                    } else {
                        is_must.setVisibility(View.GONE);
                    }

                } else {
                    // In read mode the content is shown as is, with no hint, no must marker and no
                    // "more" icon.
                    tv_content.setText(item.getContent());
                    is_must.setVisibility(View.GONE);
                    img.setVisibility(View.GONE);
                    tv_content.setHint("");
                }
                break;
            }

            case 3: {
                helper.setGone(R.id.id_ln_layout, item.isItemVisable());
                TextView title = helper.getView(R.id.id_title_value);
                ImageView is_must = helper.getView(R.id.id_img_must);
                EditText ed_content = helper.getView(R.id.id_ed_content);
                // The old watcher must be removed before setText below. Otherwise setting this
                // item's content would fire the watcher of the item previously bound to this
                // recycled view and overwrite that item.
                if (ed_content.getTag() != null && ed_content.getTag() instanceof TextWatcher) {
                    ed_content.removeTextChangedListener((TextWatcher) ed_content.getTag());
                }
                ed_content.setText(item.getContent());
                title.setText(item.getTitleValue());
                if (item.isEdit()) {
                    ed_content.setEnabled(true);
                    if (item.isMust()) {
                        is_must.setVisibility(View.VISIBLE);
                    } else {
                        is_must.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(item.getContent())) {
                        ed_content.setHint("请输入" + item.getTitleValue());
                    } else {
                        ed_content.setText(item.getContent());
                    }
                } else {
                    // A disabled field keeps the text visible but blocks editing in read mode.
                    ed_content.setEnabled(false);
                    is_must.setVisibility(View.GONE);
                    ed_content.setText(item.getContent());
                    ed_content.setHint("");
                }
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit is copied straight into the item bound at this call, so the
                        // list data always holds the latest text.
                        item.setContent(s.toString());
                    }
                };
                ed_content.addTextChangedListener(textWatcher);
                // The watcher is stored so the next `convert` on this view can find it and remove
                // it.
                ed_content.setTag(textWatcher);
                break;
            }
        }
    }
}
