/*
 * Represents one mentioned member (id and name) and turns it into styled text for an editor. Each
 * getSpannableString variant builds "@name", colors it, and attaches this entity itself as a span
 * over that text, so the text carries the object with its id. It then appends one plain space.
 * Implementing IntegratedSpan and IDataSpan lets code that scans the text's spans find the mention
 * by those types.
 */
package com.fenmero.xw.imsdk.tencent.at;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.sunhapper.x.spedit.mention.span.IntegratedSpan;

public class AtMembersEntity implements IntegratedSpan, IDataSpan {
    //@的名字
    public String name;
    public String id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public AtMembersEntity(String id, String name) {
        this.name = name;
        this.id = id;
    }

    /**
     * 将一个@文字段分配成一个SpannableString对象，使之根据初始化参数生成样式
     */
    public Spannable getSpannableString() {
        SpannableString contentString = new SpannableString(getDisplayText());

        // SPAN_EXCLUSIVE_EXCLUSIVE means text later typed at either edge is not covered by the
        // color or entity span.
        contentString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentString.setSpan(this, 0, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space is appended outside the spans. For example, name "Li" gives "@Li " of length
        // 4, with both spans covering only 0 to 3.
        Spannable result = new SpannableStringBuilder().append(contentString).append(" ");
        return result;
    }

    /**
     * @param isMySelf true 说明是自己 文字显示为白色
     */
    public Spannable getSpannableString(boolean isMySelf) {
        SpannableString contentString = new SpannableString(getDisplayText());

        // Same as the no-argument version except that the color is white when isMySelf is true and
        // black otherwise.
        if (isMySelf) {
            contentString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            contentString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        contentString.setSpan(this, 0, contentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable result = new SpannableStringBuilder().append(contentString).append(" ");
        return result;
    }

    /**
     * 获得一个@文本段的显示
     */
    private CharSequence getDisplayText() {
        // A null name yields "@null" through string concatenation.
        return "@" + name;
    }

    @Override
    public String toString() {
        // Two-line form, for example "id:7" followed by " name:Li".
        StringBuilder builder = new StringBuilder();
        builder.append("id:").append(id).append("\n name:").append(name);
        return builder.toString();
    }
}
