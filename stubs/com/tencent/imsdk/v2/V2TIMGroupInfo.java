// Stand-in for Tencent IM SDK V2TIM (com.tencent.imsdk.v2, not served): group profile (the project only passes it
// through MessageContract.View.updateGroupInfo).
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    private String groupID;
    private String groupName;

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
