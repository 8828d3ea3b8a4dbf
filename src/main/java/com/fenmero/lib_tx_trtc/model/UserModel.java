package com.fenmero.lib_tx_trtc.model;

import java.io.Serializable;

/**
 * 通话的参与者
 */
public class UserModel implements Serializable {
    private String userId;
    private String userSig;
    private String userName;
    private String phone;
    private String userAvatar;

    public String getUserId() {
        return userId;
    }

    public UserModel setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserSig() {
        return userSig;
    }

    public UserModel setUserSig(String userSig) {
        this.userSig = userSig;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public UserModel setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public UserModel setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public UserModel setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }
}
