/*
 * Builds UserModel objects for calls. One shared instance keeps the logged-in user, replaced as a
 * whole by setUserInfo. The other methods make new models, either from an id, name and avatar or
 * from IM friend lookup results. Nothing is fetched here; callers pass the data in.
 */
package com.fenmero.lib_tx_trtc;

import com.fenmero.lib_tx_trtc.model.UserModel;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话用的用户资料: 当前登录用户, 以及把好友资料转成通话参与者
 */
public class ProfileManager {

    private static class Holder {
        private static final ProfileManager INSTANCE = new ProfileManager();
    }

    /**
     * Starts as an empty model, so getUserModel returns that empty model until setUserInfo runs.
     */
    private UserModel userModel = new UserModel();

    public static ProfileManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 设置当前登录用户
     */
    public void setUserInfo(String userName, String userId, String phone, String userAvatar, String userSig) {
        // A new object is built on each call instead of changing the current one.
        userModel = new UserModel()
                .setUserName(userName)
                .setUserId(userId)
                .setPhone(phone)
                .setUserAvatar(userAvatar)
                .setUserSig(userSig);
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public UserModel getUserInfoByUserId(String userId, String userName, String userAvatar) {
        return new UserModel().setUserId(userId).setUserName(userName).setUserAvatar(userAvatar);
    }

    public List<UserModel> getUserInfoByUserIds(List<V2TIMFriendInfoResult> results) {
        List<UserModel> list = new ArrayList<>();
        // Null input gives an empty list, not null.
        if (results == null) {
            return list;
        }
        for (V2TIMFriendInfoResult result : results) {
            // A missing profile leaves name and avatar null, while the id still comes from the
            // friend info; one model is added per result, in input order.
            V2TIMUserFullInfo profile = result.getFriendInfo().getUserProfile();
            list.add(new UserModel()
                    .setUserId(result.getFriendInfo().getUserID())
                    .setUserName(profile == null ? null : profile.getNickName())
                    .setUserAvatar(profile == null ? null : profile.getFaceUrl()));
        }
        return list;
    }
}
