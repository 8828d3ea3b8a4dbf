// Stand-in for the app's backend: the caller's chat groups (/app/api/chat/v2/group, {pageindex, pagesize}) that the
// office conversation list and the bottom bar's unread badge start from. The backend makes an IM group for each chat
// it runs; here the list is computed from the IM stand-in's groups the caller is a member of (one entry per group,
// the group id as its objectid), paged by pageindex (from 1) and pagesize.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCloud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatGroupHandler {

    private final Store store;

    public ChatGroupHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "chat/v2/group", this::groups);
    }

    LarkServer.Reply groups(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        int page = Math.max(1, r.params.getIntValue("pageindex"));
        int size = r.params.getIntValue("pagesize") > 0 ? r.params.getIntValue("pagesize") : 10;
        List<Map.Entry<String, String>> all = new ArrayList<>(V2TIMCloud.getJoinedGroups(String.valueOf(me.userid)).entrySet());
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JSONObject group = new JSONObject(true);
            group.put("groupid", all.get(i).getKey());
            group.put("groupname", all.get(i).getValue());
            group.put("objectid", all.get(i).getKey());
            group.put("chattype", 0);
            group.put("iscomplete", false);
            JSONArray groups = new JSONArray();
            groups.add(group);
            JSONObject entry = new JSONObject(true);
            entry.put("projectid", "");
            entry.put("projectname", all.get(i).getValue());
            entry.put("stagename", "");
            entry.put("inlawyermember", true);
            entry.put("groups", groups);
            list.add(entry);
        }
        return LarkServer.Reply.ok("获取成功", list);
    }
}
