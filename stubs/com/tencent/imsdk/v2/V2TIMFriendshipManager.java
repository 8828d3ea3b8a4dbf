// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): friendship manager; getFriendsInfo answers
// with the in-memory cloud's profile of each requested user that exists.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {

    V2TIMFriendshipManager() {
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        if (V2TIMManager.loginUser == null) {
            V2TIMCloud.failValue(callback, 6014, "not logged in");
            return;
        }
        List<V2TIMFriendInfoResult> result = new ArrayList<>();
        synchronized (V2TIMCloud.class) {
            for (String id : userIDList) {
                V2TIMUserFullInfo u = V2TIMCloud.users.get(id);
                if (u != null) {
                    result.add(new V2TIMFriendInfoResult(new V2TIMFriendInfo(u.copy())));
                }
            }
        }
        V2TIMCloud.value(callback, result);
    }
}
