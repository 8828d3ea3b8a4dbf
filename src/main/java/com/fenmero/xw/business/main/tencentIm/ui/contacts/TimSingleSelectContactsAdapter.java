/*
 * Binds contact rows for selection. Each TIMUserProfileEntity shows an avatar from its face URL
 * or, when there is none, a text avatar, then the nickname and a check icon whose activated state
 * follows the entity's checked flag.
 */
package com.fenmero.xw.business.main.tencentIm.ui.contacts;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.lib_tx_trtc.TrtcManager;
import com.fenmero.xw.business.R;

import java.util.List;

public class TimSingleSelectContactsAdapter  extends BaseQuickAdapter<TIMUserProfileEntity, BaseViewHolder> {


    public TimSingleSelectContactsAdapter(int layoutResId, @Nullable List<TIMUserProfileEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TIMUserProfileEntity item) {
        SuperTextView  superTextView=  helper.getView(R.id.id_spv_head);
        String  headUrl= item.getUserProfile().getFaceUrl();
        // Clearing the text and the stroke matters here because rows are recycled and may still
        // hold a previous text avatar.
        if(  !TextUtils.isEmpty( headUrl )) {
            superTextView.setStrokeColor(Color.WHITE);
            superTextView.setText("");
            superTextView.setStrokeWidth(0);
            superTextView.setUrlImage(headUrl);
        }else{
            String  name=    item.getUserProfile().getNickName();
            // Falls back to the user ID when the nickname is null or empty.
            if(TextUtils.isEmpty( name )){
                name=item.getUserProfile().getUserID();
            }
            setTextTitle( superTextView,name );
        }
        TextView  textView=helper.getView(R.id.id_name);
        // The label uses the nickname alone; the user ID fallback applies only to the avatar text.
        textView.setText(item.getUserProfile().getNickName());
        ImageView  imageView= helper.getView(R.id.id_img_check);
        imageView.setActivated(item.isIscheck());

    }

    // 初始化空头像
    private void setTextTitle( SuperTextView headView, String  text) {
        headView.setStrokeWidth( 2 );
        headView.setStrokeColor(Color.BLACK);
        headView.setDrawable(  TrtcManager.getInstance().getmContex().getDrawable(R.drawable.bg_tritc_circle_tv_black) );
        // Keeps at most the last two characters: "Alexander" has nine, so substring(7) gives "er",
        // while a name of two or fewer characters is shown whole.
        if( text.length()<=2){
            headView.setText(text);
        }else{
            headView.setText (  text.substring(text.length()-2) );
        }
    }
}
