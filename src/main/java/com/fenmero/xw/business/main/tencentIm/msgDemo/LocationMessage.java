/*
 * Represents an IM location message whose element description holds a JSON object with a title, an
 * address and a local screenshot path. The second constructor builds such a message from raw
 * values, and desc reads it back, tolerating an empty or non-JSON description. showMessage fills
 * the bubble with the title and address, plus the screenshot when the file exists on this device,
 * and opens a map on tap. getSummary gives the list preview.
 */
package com.fenmero.xw.business.main.tencentIm.msgDemo;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.model.entity.chatmsgs.ChatMultipleEntivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.map.MapFragment;
import com.fenmero.xw.core.app.config.larkConfig.LarkConfig;
import com.fenmero.xw.core.fragments.BaseDelegate;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.File;

/**
 * 位置消息: 描述里存 {"title": 地点名, "address": 街道地址, "path": 地图截图}
 */
public class LocationMessage extends Message {

    public LocationMessage(V2TIMMessage message) {
        this.message = message;
    }

    /**
     * @param path      地图截图
     * @param latitude  纬度
     * @param longitude 经度
     * @param title     地点名
     * @param address   街道地址
     */
    public LocationMessage(String path, double latitude, double longitude, String title, String address) {
        // The coordinates go into the element itself and the text fields into the JSON
        // description. The SDK call takes longitude before latitude, the reverse of this
        // constructor's parameter order.
        JSONObject desc = new JSONObject();
        desc.put("title", title);
        desc.put("address", address);
        desc.put("path", path);
        message = V2TIMManager.getMessageManager().createLocationMessage(desc.toJSONString(), longitude, latitude);
    }

    /**
     * Returns an empty object when there is no message, element or description, and the parsed
     * object when the description is valid JSON. Otherwise it returns {"title": raw text}, so a
     * plain-text description still shows as a title.
     */
    private JSONObject desc() {
        V2TIMLocationElem elem = message == null ? null : message.getLocationElem();
        if (elem == null || TextUtils.isEmpty(elem.getDesc())) {
            return new JSONObject();
        }
        if (JSON.isValidObject(elem.getDesc())) {
            return JSON.parseObject(elem.getDesc());
        }
        JSONObject plain = new JSONObject();
        plain.put("title", elem.getDesc());
        return plain;
    }

    @Override
    public void showMessage(BaseViewHolder viewHolder, ChatMultipleEntivity entivity, BaseDelegate delegate) {
        clearView(viewHolder);
        if (checkRevoke(viewHolder)) {
            return;
        }
        V2TIMLocationElem elem = message.getLocationElem();
        JSONObject desc = desc();
        final String title = desc.getString("title");
        final String address = desc.getString("address");
        String path = desc.getString("path");

        LinearLayout content = new LinearLayout(LarkConfig.getApplicationContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels, not dp.
        content.setPadding(10, 5, 10, 5);
        TextView tvTitle = new TextView(LarkConfig.getApplicationContext());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.black));
        tvTitle.setText(title == null ? "" : title);
        content.addView(tvTitle);
        TextView tvAddress = new TextView(LarkConfig.getApplicationContext());
        tvAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvAddress.setTextColor(LarkConfig.getApplicationContext().getResources().getColor(R.color.gray_7));
        tvAddress.setText(address == null ? "" : address);
        content.addView(tvAddress);
        // The screenshot is shown only when the path names an existing local file; a path not
        // present on this device shows text only.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            ImageView map = new ImageView(LarkConfig.getApplicationContext());
            map.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(200), SizeUtils.dp2px(100)));
            map.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // decodeFile decodes the whole image, and the 200×100dp view then center-crops it.
            map.setImageBitmap(BitmapFactory.decodeFile(path));
            content.addView(map);
        }
        getBubbleView(viewHolder).addView(content);
        // 打开地图查看位置
        getBubbleView(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and address are captured from the description at bind time; the
                // coordinates come from the element.
                delegate.getSupportDelegate().start(MapFragment.create(elem.getLatitude(), elem.getLongitude(), title, address));
            }
        });

        showStatus(viewHolder);
        SuperTextView leftHead = viewHolder.getView(R.id.leftAvatar);
        SuperTextView rightHead = viewHolder.getView(R.id.rightAvatar);
        // isSelf picks which avatar pair is filled: the right pair for own messages, the left pair
        // for others.
        if (isSelf()) {
            showSelf(rightHead, (ImageView) viewHolder.getView(R.id.rightAvatarIv));
        } else {
            showOther(leftHead, (ImageView) viewHolder.getView(R.id.leftAvatarIv));
        }
    }

    @Override
    public String getSummary() {
        String revokeSummary = getRevokeSummary();
        if (revokeSummary != null) {
            return revokeSummary;
        }
        // The preview is the "[位置]" tag followed by the title, or the tag alone when the
        // description has no title.
        String title = desc().getString("title");
        return "[位置]" + (title == null ? "" : title);
    }

    @Override
    public void save() {

    }

    @Override
    public int getLastMessageType() {
        return 4;
    }
}
