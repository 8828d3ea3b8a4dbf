/*
 * Pairs an IM user profile with a local selection flag that defaults to false. Both setters return
 * this, so an entity can be built in one chained expression.
 */
package com.fenmero.lib_tx_trtc.ui.members;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class MsgTIMUserProfileEntity  {
    private V2TIMUserFullInfo userProfile;
    private boolean ischeck;//选择的数据复用情况下，本地实体类临时存储选择与否状态

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }

    public MsgTIMUserProfileEntity setUserProfile(V2TIMUserFullInfo member) {
        this.userProfile = member;
        return this;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public MsgTIMUserProfileEntity setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
        return this;
    }
}
