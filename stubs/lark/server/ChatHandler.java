// Stand-in for the app's backend: the chat area of the main API (/app/api/chat/...): the caller's stage chat
// groups (chat/v2/group) computed from the IM cloud's groups (V2TIMCloud) the caller is a member of, with the
// project/stage each group belongs to kept in this handler's registry; and the quick-reply questions and answers.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatHandler {

    /** The project stage an IM group belongs to. */
    static final class Stage {
        final String projectId;
        final String projectName;
        final int stageId;
        final String stageName;
        final int groupType;
        final String begin = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());

        Stage(String projectId, String projectName, int stageId, String stageName, int groupType) {
            this.groupType = groupType;
            this.projectId = projectId;
            this.projectName = projectName;
            this.stageId = stageId;
            this.stageName = stageName;
        }
    }

    private static final Map<String, Stage> STAGES = new LinkedHashMap<>();        // groupID -> stage
    private static final Map<Integer, String> QUESTIONS = new LinkedHashMap<>();   // recid -> question
    private static final Map<Integer, List<String>> ANSWERS = new LinkedHashMap<>();

    private final Store store;

    public ChatHandler(Store store) {
        this.store = store;
    }

    /** Records that the IM group is a chat of the project's stage (grouptype 1 client, 2/3 lawyers' group). */
    public static synchronized void stageGroup(String groupID, String projectId, String projectName, int stageId,
                                               String stageName, int groupType) {
        STAGES.put(groupID, new Stage(projectId, projectName, stageId, stageName, groupType));
    }

    /** Adds a common question with its canned answers; returns its recid. */
    public static synchronized int question(String question, String... answers) {
        int recid = QUESTIONS.size() + 1;
        QUESTIONS.put(recid, question);
        List<String> list = new ArrayList<>();
        java.util.Collections.addAll(list, answers);
        ANSWERS.put(recid, list);
        return recid;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "chat/v2/group", this::group);
        server.route(LarkServer.API + "chat/questions", this::questions);
        server.route(LarkServer.API + "chat/answers", this::answers);
    }

    /** {pageindex, pagesize}: one entry per stage (project chat) with the caller's groups of that stage. */
    LarkServer.Reply group(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        int page = Math.max(1, parseInt(r.param("pageindex"), 1));
        int size = Math.max(1, parseInt(r.param("pagesize"), 10));
        Map<String, JSONObject> entries = new LinkedHashMap<>();
        synchronized (ChatHandler.class) {
            for (Map.Entry<String, String> g : V2TIMCloud.getJoinedGroups(String.valueOf(me.userid)).entrySet()) {
                Stage s = STAGES.get(g.getKey());
                if (s == null) {  // a group no project stage names: listed under its own name
                    s = new Stage("", g.getValue(), 0, "", 2);
                }
                String key = s.projectId.isEmpty() ? g.getKey() : s.projectId + "|" + s.stageId;
                JSONObject entry = entries.get(key);
                if (entry == null) {
                    entry = new JSONObject(true);
                    entry.put("projectid", s.projectId);
                    entry.put("projectname", s.projectName);
                    entry.put("stagename", s.stageName);
                    entry.put("stageid", s.stageId);
                    entry.put("inlawyermember", true);
                    entry.put("completedtime", "");
                    entry.put("groups", new JSONArray());
                    entries.put(key, entry);
                }
                JSONObject group = new JSONObject(true);
                group.put("groupid", g.getKey());
                group.put("groupname", g.getValue());
                group.put("objectid", s.projectId);
                group.put("chattype", 0);
                group.put("stageid", s.stageId);
                group.put("grouptype", s.groupType);
                group.put("begintime", s.begin);
                group.put("currentchatstageid", s.stageId);
                group.put("currentchatstagename", s.stageName);
                group.put("iscomplete", false);
                group.put("isavtive", true);
                List<com.tencent.imsdk.v2.V2TIMMessage> msgs = V2TIMCloud.getGroupMessages(g.getKey());
                group.put("latestchattime", msgs.isEmpty() ? "" : String.valueOf(msgs.get(msgs.size() - 1).getTimestamp()));
                entry.getJSONArray("groups").add(group);
            }
        }
        List<JSONObject> all = new ArrayList<>(entries.values());
        int from = Math.min(all.size(), (page - 1) * size);
        return LarkServer.Reply.ok("获取成功", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size)))));
    }

    /** No body: the common questions {recid, question}. */
    LarkServer.Reply questions(LarkServer.Request r) {
        store.requireUser(r);
        JSONArray list = new JSONArray();
        synchronized (ChatHandler.class) {
            for (Map.Entry<Integer, String> q : QUESTIONS.entrySet()) {
                JSONObject o = new JSONObject(true);
                o.put("recid", q.getKey());
                o.put("question", q.getValue());
                list.add(o);
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** {questionid}: the question's answers {answer}. */
    LarkServer.Reply answers(LarkServer.Request r) {
        store.requireUser(r);
        JSONArray list = new JSONArray();
        synchronized (ChatHandler.class) {
            List<String> answers = ANSWERS.get(parseInt(r.param("questionid"), 0));
            if (answers == null) {
                return LarkServer.Reply.fail("问题不存在");
            }
            for (String a : answers) {
                JSONObject o = new JSONObject(true);
                o.put("answer", a);
                list.add(o);
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
