// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): a user's profile (copies of the in-memory
// cloud's records; setSelfInfo writes one back).
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID;
    String nickName;
    String faceUrl;

    V2TIMUserFullInfo(String userID, String nickName, String faceUrl) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
    }

    V2TIMUserFullInfo copy() {
        return new V2TIMUserFullInfo(userID, nickName, faceUrl);
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
