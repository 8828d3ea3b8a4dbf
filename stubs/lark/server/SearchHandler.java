// Stand-in for the app's backend: the search area of the main API (/app/api/utility/...): the global search
// (searchadv) over the caller's projects, tasks, contacts and chat groups, the search inside one chat group (searchlist)
// and the server-side chat history by seq (searchdetail). Projects and tasks are read from ProjectHandler and
// TaskHandler, contacts from the Store; groups and messages from the Tencent IM stand-in's cloud (V2TIMCloud), of
// which the backend keeps the record.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchHandler {

    private final Store store;

    public SearchHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "utility/searchadv", this::searchadv);
        server.route(LarkServer.API + "utility/searchlist", this::searchlist);
        server.route(LarkServer.API + "utility/searchdetail", this::searchdetail);
    }

    /** {searchkey}: GlobalSearchEntity {projects[], tasks[], chats{dataList[]}, contacts[]}. */
    LarkServer.Reply searchadv(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        String key = r.param("searchkey");
        if (key.isEmpty()) {
            return LarkServer.Reply.fail("请输入关键字");
        }
        JSONArray contacts = new JSONArray();
        synchronized (store) {
            for (Store.User u : store.users()) {
                if ((u == me || store.friendship(me.userid, u.userid) != null)
                        && (u.name.contains(key) || u.phone.contains(key))) {
                    JSONObject c = new JSONObject(true);
                    c.put("userid", u.userid);
                    c.put("realname", u.name);
                    c.put("headimage", u.avatar);
                    contacts.add(c);
                }
            }
        }
        JSONArray chats = new JSONArray();
        for (Map.Entry<String, String> g : V2TIMCloud.getJoinedGroups(String.valueOf(me.userid)).entrySet()) {
            List<V2TIMMessage> hits = hits(g.getKey(), key);
            if (hits.isEmpty() && !g.getValue().contains(key)) {
                continue;
            }
            V2TIMMessage last = hits.isEmpty() ? null : hits.get(0);
            JSONObject group = new JSONObject(true);
            group.put("groupid", g.getKey());
            group.put("groupname", g.getValue());
            group.put("objectid", "");
            group.put("chattype", 0);
            group.put("grouptype", 1);
            group.put("currentchatstagename", "");
            group.put("isavtive", true);
            group.put("begintime", "");
            group.put("relcount", hits.size());
            group.put("msgseq", last == null ? 0 : last.getSeq());
            group.put("content", last == null ? "" : last.getTextElem().getText());
            JSONObject chat = new JSONObject(true);
            chat.put("projectid", "");
            chat.put("projectname", g.getValue());
            chat.put("stagename", "");
            chat.put("inlawyermember", true);
            chat.put("groups", new JSONArray(java.util.Collections.singletonList(group)));
            chats.add(chat);
        }
        JSONObject data = new JSONObject(true);
        data.put("projects", ProjectHandler.of(store).rows(me, key)); // as project/v2/list rows
        data.put("tasks", tasks(me, key));
        data.put("chats", new JSONObject(java.util.Collections.singletonMap("dataList", chats)));
        data.put("contacts", contacts);
        return LarkServer.Reply.ok("获取成功", data);
    }

    /** The caller's tasks whose content holds the key, as task/v2/list rows (TaskListEntivity.DataBean). */
    private JSONArray tasks(Store.User me, String key) {
        TaskHandler th = TaskHandler.of(store);
        JSONArray list = new JSONArray();
        synchronized (th) {
            for (TaskHandler.Task t : th.tasks.values()) {
                TaskHandler.Member m = t.member(me.userid);
                if (m != null && t.content.contains(key)) {
                    JSONObject o = new JSONObject(true);
                    o.put("recid", t.recid);
                    o.put("projectid", t.projectid);
                    o.put("stageid", t.stageid);
                    o.put("projectname", t.projectname);
                    o.put("stagename", "");
                    o.put("taskstatus", t.status);
                    o.put("ishost", m.host);
                    o.put("ismanager", m.manager);
                    o.put("begintime", t.begintime);
                    o.put("content", t.content);
                    o.put("hasfile", !t.files.isEmpty());
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** {searchkey, groupid}: the group's text messages containing the key, newest first. */
    LarkServer.Reply searchlist(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        String groupid = r.param("groupid");
        if (!V2TIMCloud.getJoinedGroups(String.valueOf(me.userid)).containsKey(groupid)) {
            return LarkServer.Reply.fail("不是群成员");
        }
        JSONArray list = new JSONArray();
        for (V2TIMMessage m : hits(groupid, r.param("searchkey"))) {
            list.add(row(m, groupid, me));
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** {msgseq, msgseqbegin, msgseqend, groupid}: the message of msgseq, or (msgseq 0) those of begin <= seq < end. */
    LarkServer.Reply searchdetail(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        String groupid = r.param("groupid");
        if (!V2TIMCloud.getJoinedGroups(String.valueOf(me.userid)).containsKey(groupid)) {
            return LarkServer.Reply.fail("不是群成员");
        }
        long seq = r.params.getLongValue("msgseq");
        long begin = r.params.getLongValue("msgseqbegin");
        long end = r.params.getLongValue("msgseqend");
        JSONArray list = new JSONArray();
        for (V2TIMMessage m : V2TIMCloud.getGroupMessages(groupid)) {
            if (seq > 0 ? m.getSeq() == seq : m.getSeq() >= begin && m.getSeq() < end) {
                list.add(row(m, groupid, me));
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** The group's text messages containing the key, newest first. */
    private static List<V2TIMMessage> hits(String groupid, String key) {
        List<V2TIMMessage> hits = new ArrayList<>();
        for (V2TIMMessage m : V2TIMCloud.getGroupMessages(groupid)) {
            if (!key.isEmpty() && m.getTextElem() != null && m.getTextElem().getText().contains(key)) {
                hits.add(0, m);
            }
        }
        return hits;
    }

    /** A message as the backend records it (GlobalChatItemEntity.DataBean): text, or a custom message's data. */
    private JSONObject row(V2TIMMessage m, String groupid, Store.User me) {
        Store.User sender = m.getSender().matches("\\d+") ? store.user(Integer.parseInt(m.getSender())) : null;
        String text = m.getTextElem() == null ? "" : m.getTextElem().getText();
        JSONObject o = new JSONObject(true);
        o.put("recid", m.getMsgID());
        o.put("groupid", groupid);
        o.put("groupname", V2TIMCloud.getJoinedGroups(String.valueOf(me.userid)).get(groupid));
        o.put("senderid", sender == null ? 0 : sender.userid);
        o.put("sendername", sender == null ? m.getNickName() : sender.name);
        o.put("headimage", sender == null ? m.getFaceUrl() : sender.avatar);
        o.put("content", text);
        o.put("msgtime", m.getTimestamp());
        o.put("msgseq", m.getSeq());
        JSONObject content = new JSONObject(true);
        content.put("Text", text);
        if (m.getCustomElem() != null) {
            content.put("Data", new String(m.getCustomElem().getData(), java.nio.charset.StandardCharsets.UTF_8));
            content.put("Desc", m.getCustomElem().getDescription());
        }
        JSONObject elem = new JSONObject(true);
        elem.put("msgType", m.getCustomElem() != null ? "TIMCustomElem" : "TIMTextElem");
        elem.put("msgContent", content);
        o.put("msgcontent", new JSONArray(java.util.Collections.singletonList(elem)).toJSONString());
        return o;
    }
}
