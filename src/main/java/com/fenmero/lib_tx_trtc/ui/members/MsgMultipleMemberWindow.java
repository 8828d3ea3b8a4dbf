/*
 * Member-picker popup inflated from window_group_multiple_member. create sizes it to the full
 * screen width and to the screen height less the status and action bars. A list of user IDs given
 * through setUnSelectUserIds is kept and checked by isContainsUser. SelectMemberListener declares
 * a callback that receives chosen members as V2TIMUserFullInfo.
 */
package com.fenmero.lib_tx_trtc.ui.members;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fenmero.lib_tx_trtc.R;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class MsgMultipleMemberWindow extends BasePopupWindow {

    /**
     * Held as the same list that was passed in; it is null until set, and becomes an empty list on
     * the first isContainsUser call if still null.
     */
    private List<String> selectUserIds;

    /**
     * Returns this so the call can be chained after create.
     */
    public MsgMultipleMemberWindow setUnSelectUserIds(List<String> selectUserIds) {
        this.selectUserIds = selectUserIds;
        return this;
    }

    private MsgMultipleMemberWindow(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.window_group_multiple_member);
    }

    public static MsgMultipleMemberWindow create(Context context) {
        int width = ScreenUtils.getScreenWidth();
        // Example: a 2340px screen with a 72px status bar and a 168px action bar gives 2340 - 72 -
        // 168 = 2100px.
        int height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - BarUtils.getActionBarHeight();
        return new MsgMultipleMemberWindow(context, width, height);
    }

    private boolean isContainsUser(String userId) {
        // Null or empty IDs never match, and the list is not touched for them.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        // Creating the list here lets a window that never received IDs report no match instead of
        // failing.
        if (selectUserIds == null) {
            selectUserIds = new ArrayList<>();
        }
        return selectUserIds.contains(userId);
    }

    public void show(String filterType, SelectMemberListener listener) {
    }

    public interface SelectMemberListener {
        void callBack(List<V2TIMUserFullInfo> selectGroupMember);
    }
}
