/*
 * Binds each MsgTIMUserProfileEntity to a list row showing a round avatar, the nickname and a
 * check mark. When the profile has a face URL, the avatar loads that image. Otherwise it draws the
 * last two characters of the nickname, or of the user ID when the nickname is empty, on a
 * black-outlined circle. The check mark's activated state mirrors the entity's ischeck flag, so
 * selection is kept in the data rather than in the row.
 */
package com.fenmero.lib_tx_trtc.ui.members;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.lib_tx_trtc.R;
import com.fenmero.lib_tx_trtc.TrtcManager;

import java.util.List;

public class GroupMemberAdapter extends BaseQuickAdapter<MsgTIMUserProfileEntity, BaseViewHolder> {

    public GroupMemberAdapter(int layoutResId, @Nullable List<MsgTIMUserProfileEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgTIMUserProfileEntity item) {
        SuperTextView headView = (SuperTextView) helper.getView(R.id.id_spv_head);
        String faceurl = item.getUserProfile().getFaceUrl();
        if (!TextUtils.isEmpty(faceurl)) {
            // Stroke and text are reset because rows are recycled; a row that last showed a text
            // avatar would otherwise keep its black outline and letters over the image.
            headView.setStrokeColor(Color.WHITE);
            headView.setText("");
            headView.setStrokeWidth(0);
            headView.setUrlImage(faceurl);
        } else {
            String faceName = item.getUserProfile().getNickName();
            setTextTitle(headView, TextUtils.isEmpty(faceName) ? item.getUserProfile().getUserID() : faceName);
        }
        ((TextView) helper.getView(R.id.id_name)).setText(item.getUserProfile().getNickName());
        ((ImageView) helper.getView(R.id.id_img_check)).setActivated(item.isIscheck());
    }

    private void setTextTitle(SuperTextView headView, String userName) {
        headView.setStrokeWidth(2);
        headView.setStrokeColor(Color.BLACK);
        // Takes the drawable from the context held by TrtcManager rather than from the row's own
        // view.
        headView.setDrawable(TrtcManager.getInstance().getmContex().getDrawable(R.drawable.bg_tritc_circle_tv_black));
        // Example: "Alice" shows "ce", since substring starts at 5 - 2 = 3; a name of one or two
        // characters is shown whole.
        if (userName.length() <= 2) {
            headView.setText(userName);
        } else {
            headView.setText(userName.substring(userName.length() - 2));
        }
    }
}
