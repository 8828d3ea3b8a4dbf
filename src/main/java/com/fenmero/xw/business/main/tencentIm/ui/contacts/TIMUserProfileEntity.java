/*
 * Pairs an IM user's full profile with a checked flag so a list row can show whether that user is
 * selected; both setters return this so calls can be chained.
 */
package com.fenmero.xw.business.main.tencentIm.ui.contacts;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class TIMUserProfileEntity {
    private  V2TIMUserFullInfo userProfile;

    public boolean isIscheck() {
        return ischeck;
    }

    public TIMUserProfileEntity setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
        return this;
    }

    private   boolean   ischeck;

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }

    public TIMUserProfileEntity setUserProfile(V2TIMUserFullInfo userProfile) {
        this.userProfile = userProfile;
        return this;
    }
}
