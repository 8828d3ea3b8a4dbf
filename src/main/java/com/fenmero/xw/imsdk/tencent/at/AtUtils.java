/*
 * Thin helper that builds mention text from a user id and name through AtMembersEntity and inserts
 * it into an Editable with spedit's SpUtil. create() just returns a new, stateless instance.
 */
package com.fenmero.xw.imsdk.tencent.at;

import android.text.Editable;

import com.sunhapper.x.spedit.SpUtil;

public class AtUtils {

    public static AtUtils create() {
        return new AtUtils();
    }


    public void addAtText(Editable editable, CharSequence charSequence) {
        SpUtil.insertSpannableString(editable, charSequence);
    }

    public CharSequence getAtCharSequence(String userId, String userName) {
        return new AtMembersEntity(userId, userName).getSpannableString();
    }

    public CharSequence getAtCharSequence(String userId, String userName, boolean isMySelf) {
        return new AtMembersEntity(userId, userName).getSpannableString(isMySelf);
    }

}
