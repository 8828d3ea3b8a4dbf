// Stand-in for the app's backend: the chat area of the main API (/app/api/chat/...): the caller's stage chat
// groups (chat/v2/group) computed from the IM cloud's groups (V2TIMCloud) the caller is a member of, with the
// project/stage each group belongs to kept in this handler's registry; the quick-reply questions and answers; and the
// stage flow chart of a project stage's chat (chat/stage, stagedetail, checktopic, nextstage, startbranch,
// finishbranch): the main stages are the project's stages (ProjectHandler), each with its standard work topics, plus
// the branch stages any case may open; which topics are ticked, the chat's current stage and its open branches are
// kept here per group.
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
        server.route(LarkServer.API + "chat/stage", this::stage);
        server.route(LarkServer.API + "chat/stagedetail", r -> topics(r, r.params.getIntValue("stageid")));
        server.route(LarkServer.API + "chat/checktopic", this::checktopic);
        server.route(LarkServer.API + "chat/nextstage", this::nextstage);
        server.route(LarkServer.API + "chat/startbranch", r -> branch(r, true));
        server.route(LarkServer.API + "chat/finishbranch", r -> branch(r, false));
    }

    /** The work topics of a stage by its name (a stage not named here has the general ones). */
    static final Map<String, String[]> TOPICS = new LinkedHashMap<>();
    /** The branch stages (stagetype 1) a case may open beside its main stages: chatstageid -> name. */
    static final Map<Integer, String> BRANCHES = new LinkedHashMap<>();

    static {
        TOPICS.put("咨询", new String[]{"了解案情", "出具法律意见", "签订委托合同"});
        TOPICS.put("一审", new String[]{"立案", "证据交换", "开庭", "领取判决书"});
        TOPICS.put("二审", new String[]{"提起上诉", "开庭", "领取判决书"});
        TOPICS.put("执行", new String[]{"申请执行", "财产查控", "执行结案"});
        TOPICS.put("侦查", new String[]{"会见当事人", "申请取保候审"});
        TOPICS.put("审查起诉", new String[]{"阅卷", "提交法律意见"});
        TOPICS.put("财产保全", new String[]{"提交保全申请", "缴纳保全费"});
        TOPICS.put("司法鉴定", new String[]{"申请鉴定", "收到鉴定意见"});
        BRANCHES.put(901, "财产保全");
        BRANCHES.put(902, "司法鉴定");
    }

    private final Map<String, Integer> current = new java.util.concurrent.ConcurrentHashMap<>(); // group -> stage
    private final Map<String, java.util.Set<Integer>> ticked = new java.util.HashMap<>();   // group -> ticked topics
    private final Map<String, java.util.Set<Integer>> open = new java.util.HashMap<>();     // group -> open branches

    /** The stages of the project the caller's group {groupid} is a stage chat of (in order); null if none. */
    private List<JSONObject> projectStages(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        String gid = r.param("groupid");
        if (!V2TIMCloud.getJoinedGroups(String.valueOf(me.userid)).containsKey(gid)) {
            return null;
        }
        ProjectHandler projects = ProjectHandler.of(store);
        for (ProjectHandler.Project p : new ArrayList<>(projects.projects.values())) {
            for (JSONObject s : p.stages) {
                if (gid.equals(s.getString("clientgroup")) || gid.equals(s.getString("lawyergroup"))) {
                    return p.stages;
                }
            }
        }
        return null;
    }

    /** The name of a main stage of the project or of a branch stage; null if it is neither. */
    private static String stageName(List<JSONObject> stages, int stageid) {
        for (JSONObject s : stages) {
            if (s.getIntValue("stageid") == stageid) {
                return s.getString("stagename");
            }
        }
        return BRANCHES.get(stageid);
    }

    private static String[] topicNames(String stageName) {
        String[] t = TOPICS.get(stageName);
        return t != null ? t : new String[]{"整理案件材料", "完成本阶段工作"};
    }

    /** {groupid, stageid}: the project's stages (stagetype 0) and the branch stages (stagetype 1, branchstatus 1 open). */
    synchronized LarkServer.Reply stage(LarkServer.Request r) {
        List<JSONObject> stages = projectStages(r);
        if (stages == null) {
            return LarkServer.Reply.fail("该群聊没有项目阶段");
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : stages) {
            list.add(new JSONObject(true).fluentPut("stageid", s.get("stageid")).fluentPut("stagename", s.get("stagename"))
                    .fluentPut("stagetype", 0).fluentPut("branchstatus", 0));
        }
        java.util.Set<Integer> branches = open.getOrDefault(r.param("groupid"), new java.util.HashSet<>());
        for (Map.Entry<Integer, String> b : BRANCHES.entrySet()) {
            list.add(new JSONObject(true).fluentPut("stageid", b.getKey()).fluentPut("stagename", b.getValue())
                    .fluentPut("stagetype", 1).fluentPut("branchstatus", branches.contains(b.getKey()) ? 1 : 0));
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** The stage's topics {topicid, topicname, iscomplete, nextstageid} as ticked in the group. */
    synchronized LarkServer.Reply topics(LarkServer.Request r, int stageid) {
        List<JSONObject> stages = projectStages(r);
        String name = stages == null ? null : stageName(stages, stageid);
        if (name == null) {
            return LarkServer.Reply.fail("阶段不存在");
        }
        int next = 0;
        for (int i = 0; i + 1 < stages.size(); i++) {
            if (stages.get(i).getIntValue("stageid") == stageid) {
                next = stages.get(i + 1).getIntValue("stageid");
            }
        }
        java.util.Set<Integer> done = ticked.getOrDefault(r.param("groupid"), new java.util.HashSet<>());
        JSONArray list = new JSONArray();
        String[] names = topicNames(name);
        for (int i = 0; i < names.length; i++) {
            int id = stageid * 10 + i + 1;
            list.add(new JSONObject(true).fluentPut("topicid", id).fluentPut("topicname", names[i])
                    .fluentPut("iscomplete", done.contains(id)).fluentPut("nextstageid", next));
        }
        return LarkServer.Reply.ok("获取成功", new JSONObject(true).fluentPut("topics", list));
    }

    /** Ticks or unticks the stage's topics as sent ({topicid, ischecked}); false if the stage is not the group's. */
    private boolean tick(LarkServer.Request r, List<JSONObject> stages, int stageid) {
        String name = stageName(stages, stageid);
        JSONArray sent = r.params.getJSONArray("topics");
        if (name == null || sent == null) {
            return false;
        }
        java.util.Set<Integer> done = ticked.computeIfAbsent(r.param("groupid"), k -> new java.util.HashSet<>());
        int count = topicNames(name).length;
        for (int i = 0; i < sent.size(); i++) {
            int id = sent.getJSONObject(i).getIntValue("topicid");
            if (id > stageid * 10 && id <= stageid * 10 + count) {
                if (sent.getJSONObject(i).getBooleanValue("ischecked")) {
                    done.add(id);
                } else {
                    done.remove(id);
                }
            }
        }
        return true;
    }

    /** {groupid, stageid, topics[{topicid, ischecked}]}. */
    synchronized LarkServer.Reply checktopic(LarkServer.Request r) {
        List<JSONObject> stages = projectStages(r);
        return stages != null && tick(r, stages, r.params.getIntValue("stageid"))
                ? LarkServer.Reply.ok("操作成功", null) : LarkServer.Reply.fail("阶段不存在");
    }

    /** {groupid, currentstageid, nextstageid, topics}: ticks the current stage's topics, moves on, answers the next's. */
    synchronized LarkServer.Reply nextstage(LarkServer.Request r) {
        List<JSONObject> stages = projectStages(r);
        int next = r.params.getIntValue("nextstageid");
        if (stages == null || BRANCHES.containsKey(next) || stageName(stages, next) == null
                || !tick(r, stages, r.params.getIntValue("currentstageid"))) {
            return LarkServer.Reply.fail("阶段不存在");
        }
        current.put(r.param("groupid"), next);
        return topics(r, next);
    }

    /** {chatstageid, groupid}: opens (or finishes) a branch stage of the group's chat. */
    synchronized LarkServer.Reply branch(LarkServer.Request r, boolean start) {
        List<JSONObject> stages = projectStages(r);
        int id = r.params.getIntValue("chatstageid");
        if (stages == null || !BRANCHES.containsKey(id)) {
            return LarkServer.Reply.fail("分支流程不存在");
        }
        java.util.Set<Integer> branches = open.computeIfAbsent(r.param("groupid"), k -> new java.util.HashSet<>());
        if (start ? !branches.add(id) : !branches.remove(id)) {
            return LarkServer.Reply.fail(start ? "分支流程已开启" : "分支流程未开启");
        }
        return LarkServer.Reply.ok(start ? "已开启" : "已结束", null);
    }

    /** {pageindex, pagesize}: one entry per stage (project chat) with the caller's groups of that stage; a group is complete
     *  when its project or stage is (ProjectHandler), the entry's completedtime the project's. */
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
                ProjectHandler.Project project = ProjectHandler.of(store).projects.get(s.projectId);
                boolean complete = project != null && project.complete;
                for (JSONObject st : project == null ? new JSONObject[0] : project.stages.toArray(new JSONObject[0])) { // a copy: ProjectHandler adds stages under its own lock
                    complete |= st.getIntValue("stageid") == s.stageId && st.getBooleanValue("iscomplete");
                }
                JSONObject entry = entries.get(key);
                if (entry == null) {
                    entry = new JSONObject(true);
                    entry.put("projectid", s.projectId);
                    entry.put("projectname", s.projectName);
                    entry.put("stagename", s.stageName);
                    entry.put("stageid", s.stageId);
                    entry.put("inlawyermember", true);
                    entry.put("completedtime", project == null ? "" : project.completedTime);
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
                Integer at = current.get(g.getKey());
                group.put("currentchatstageid", at == null ? s.stageId : at);
                group.put("currentchatstagename", at == null ? s.stageName : ProjectHandler.stageName(at));
                group.put("iscomplete", complete);
                group.put("projecttype", project == null ? 0 : project.type);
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
