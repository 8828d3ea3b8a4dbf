// Stand-in for the app's backend: the projects area of the main API (/app/api/project/..., and account/authprocess,
// the certification gate of creating a project). Projects have a type, ordered stages with their info fields and
// members (lawyers with host/manager roles); each saved stage gets two chat groups in the Tencent IM stand-in
// (V2TIMCloud.createGroup): the client group (every member, "委协-<project>-<stage>") and the lawyer group (the lawyers,
// "律协-<project>-<stage>"; the chat tells the side by the prefix), named so by project/detail too. Answers are computed
// from the projects kept here and the request; the caller is the token's user.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCloud;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProjectHandler {

    /** The project types and the standard stages of each (stageid, name); stage order is the list order. */
    static final String[] TYPES = {"民事行政项目", "刑事项目", "法律顾问项目", "专项项目"};
    static final String[][] STAGES = {
            {"咨询", "一审", "二审", "执行"}, {"侦查", "审查起诉", "一审", "二审"}, {"顾问"}, {"专项"}};

    /** One project: its stages in order, each with info, members and two IM groups. */
    public static class Project {
        public final String id;
        public String name;
        public final int type;
        public boolean complete;
        public String completedTime = "";
        public final List<JSONObject> stages = new ArrayList<>();

        Project(String id, String name, int type) {
            this.id = id;
            this.name = name;
            this.type = type;
        }
    }

    private final Store store;
    public final Map<String, Project> projects = new LinkedHashMap<>();
    private int nextId = 1;

    private static final Map<Store, ProjectHandler> BY_STORE = new java.util.WeakHashMap<>();

    public ProjectHandler(Store store) {
        this.store = store;
        synchronized (BY_STORE) {
            BY_STORE.put(store, this);
        }
    }

    /** The project area of a server's store (search and tests read it). */
    public static ProjectHandler of(Store store) {
        synchronized (BY_STORE) {
            return BY_STORE.get(store);
        }
    }

    public void register(LarkServer server) {
        String p = LarkServer.API + "project/";
        server.route(LarkServer.API + "account/authprocess", this::authprocess);
        server.route(p + "types", this::types);
        server.route(p + "stages", this::stages);
        server.route(p + "fields", this::fields);
        server.route(p + "save", this::save);
        server.route(p + "savestagedata", this::savestagedata);
        server.route(p + "v2/list", this::list);
        server.route(p + "listfortask", this::listfortask);
        server.route(p + "detail", this::detail);
        server.route(p + "allfields", this::allfields);
        server.route(p + "savename", this::savename);
        server.route(p + "complete", r -> setComplete(r, true));
        server.route(p + "restart", r -> setComplete(r, false));
        server.route(p + "delete", this::delete);
        server.route(p + "saveinfo", this::saveinfo);
        server.route(p + "causeofaction", this::causeofaction);
        server.route(p + "courts", this::courts);
        server.route(p + "titles", this::titles);
        // the stage operations are OkGo calls to <project host>/api/project/... (the app's client adds the token)
        server.route("/api/project/completestage", r -> stageOp(r, "complete"));
        server.route("/api/project/restartstage", r -> stageOp(r, "restart"));
        server.route("/api/project/deletestage", r -> stageOp(r, "delete"));
    }

    /** {authtype, authprocess}: authprocess 0 none / 1 under review / 2 passed, from the user's certification. */
    LarkServer.Reply authprocess(LarkServer.Request r) {
        Store.User u = store.requireUser(r);
        JSONObject d = new JSONObject(true);
        d.put("authtype", u.auth == null ? 0 : u.auth.getIntValue("authtype"));
        d.put("authprocess", u.authState == 1 || u.authState == 2 ? u.authState : 0);
        return LarkServer.Reply.ok("获取成功", d);
    }

    LarkServer.Reply types(LarkServer.Request r) {
        store.requireUser(r);
        JSONArray list = new JSONArray();
        for (int i = 0; i < TYPES.length; i++) {
            list.add(new JSONObject(true).fluentPut("recid", i + 1).fluentPut("recname", TYPES[i]).fluentPut("recorder", i + 1));
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    static int stageId(int type, int index) {
        return type * 100 + index + 1;
    }

    static String stageName(int stageid) {
        int type = stageid / 100;
        int i = stageid % 100 - 1;
        return type >= 1 && type <= STAGES.length && i >= 0 && i < STAGES[type - 1].length ? STAGES[type - 1][i] : null;
    }

    /** {projecttype}: the type's standard stages. */
    LarkServer.Reply stages(LarkServer.Request r) {
        store.requireUser(r);
        int type = r.params.getIntValue("projecttype");
        if (type < 1 || type > STAGES.length) {
            return LarkServer.Reply.fail("项目类型不存在");
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < STAGES[type - 1].length; i++) {
            list.add(new JSONObject(true).fluentPut("stageid", stageId(type, i)).fluentPut("stagename", STAGES[type - 1][i])
                    .fluentPut("order", i + 1));
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** The stage's info fields: the case fields; an appeal (二审) also names the clients, the panel, the clerk and remarks. */
    static JSONArray stageFields(int stageid) {
        JSONArray list = new JSONArray();
        String[][] fields = {{"casenumber", "案号"}, {"court", "法院"}, {"causeofaction", "案由"},
                {"client", "委托人"}, {"fullcourt", "承办法官"}, {"clerk", "书记员"}, {"remark", "备注"}};
        for (int i = 0; i < ("二审".equals(stageName(stageid)) ? fields.length : 3); i++) {
            list.add(new JSONObject(true).fluentPut("fieldname", fields[i][0]).fluentPut("displayname", fields[i][1]).fluentPut("url", ""));
        }
        return list;
    }

    LarkServer.Reply fields(LarkServer.Request r) {
        store.requireUser(r);
        return stageName(r.params.getIntValue("stageid")) == null ? LarkServer.Reply.fail("阶段不存在")
                : LarkServer.Reply.ok("获取成功", stageFields(r.params.getIntValue("stageid")));
    }

    /** ProjectSaveEntivity: a new project (projectid empty) with its stages; the caller is a lawyer host and manager. */
    LarkServer.Reply save(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        String name = r.param("name");
        int type = r.params.getIntValue("projecttype");
        JSONArray stages = r.params.getJSONArray("stages");
        if (name.isEmpty() || type < 1 || type > TYPES.length || stages == null || stages.isEmpty()) {
            return LarkServer.Reply.fail("项目信息不完整");
        }
        Project p;
        synchronized (this) {
            p = new Project(String.valueOf(nextId++), name, type);
            projects.put(p.id, p);
        }
        addStages(p, me, stages);
        return LarkServer.Reply.ok("保存成功", p.id);
    }

    /** project/savestagedata {projectid, stages}: a stage added to one of my projects, saved as project/save saves stages. */
    LarkServer.Reply savestagedata(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        Project p = mine(me, r.param("projectid"));
        JSONArray stages = r.params.getJSONArray("stages");
        if (p == null || stages == null || stages.isEmpty()) {
            return LarkServer.Reply.fail(p == null ? "项目不存在" : "请添加阶段");
        }
        for (int i = 0; i < stages.size(); i++) {
            for (JSONObject s : p.stages) {
                if (s.getString("stageid").equals(stages.getJSONObject(i).getString("stageid"))) {
                    return LarkServer.Reply.fail("该阶段已存在");
                }
            }
        }
        addStages(p, me, stages);
        return LarkServer.Reply.ok("保存成功", p.id);
    }

    private void addStages(Project p, Store.User me, JSONArray stages) {
        String name = p.name;
        for (int i = 0; i < stages.size(); i++) {
            JSONObject in = stages.getJSONObject(i);
            int stageid = in.getIntValue("stageid");
            JSONObject s = new JSONObject(true);
            s.put("stageid", stageid);
            s.put("stagename", stageName(stageid));
            s.put("stageorder", in.getIntValue("stageorder"));
            s.put("info", in.getJSONObject("info") == null ? new JSONObject() : in.getJSONObject("info"));
            s.put("iscomplete", false);
            JSONArray members = new JSONArray();
            JSONArray sent = in.getJSONArray("members");
            boolean meIn = false;
            for (int j = 0; sent != null && j < sent.size(); j++) {
                members.add(sent.getJSONObject(j));
                meIn |= sent.getJSONObject(j).getIntValue("userid") == me.userid;
            }
            if (!meIn) {
                members.add(0, new JSONObject(true).fluentPut("userid", me.userid).fluentPut("username", me.name)
                        .fluentPut("grouptype", 2).fluentPut("innergrouptype", 0).fluentPut("ishost", true).fluentPut("ismanager", true));
            }
            List<String> all = new ArrayList<>();
            List<String> lawyers = new ArrayList<>();
            for (int j = 0; j < members.size(); j++) {
                JSONObject m = members.getJSONObject(j);
                m.put("recid", p.id + "-" + stageid + "-" + j);
                m.put("headimage", "");
                all.add(m.getString("userid"));
                if (m.getIntValue("grouptype") == 2 || m.getIntValue("innergrouptype") == 2) {
                    lawyers.add(m.getString("userid"));
                }
            }
            s.put("members", members);
            String title = name + "-" + s.getString("stagename");
            s.put("clientgroup", "p" + p.id + "s" + stageid + "c");
            s.put("lawyergroup", "p" + p.id + "s" + stageid + "l");
            V2TIMCloud.createGroup(s.getString("clientgroup"), "委协-" + title, all);
            V2TIMCloud.createGroup(s.getString("lawyergroup"), "律协-" + title, lawyers);
            ChatHandler.stageGroup(s.getString("clientgroup"), String.valueOf(p.id), name, stageid, s.getString("stagename"), 1);
            ChatHandler.stageGroup(s.getString("lawyergroup"), String.valueOf(p.id), name, stageid, s.getString("stagename"), 2);
            p.stages.add(s);
        }
    }

    /** A project the caller is a member of (any stage), or null. */
    Project mine(Store.User me, String id) {
        Project p = projects.get(id);
        return p != null && role(p, me, null) != null ? p : null;
    }

    /** The caller's member record in the stage (or, stage null, in any stage); null if none. */
    static JSONObject role(Project p, Store.User me, JSONObject stage) {
        for (JSONObject s : p.stages) {
            for (Object o : s.getJSONArray("members")) {
                if ((stage == null || stage == s) && ((JSONObject) o).getIntValue("userid") == me.userid) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** The caller's projects whose name contains the key, each with its stages (ProjectListEntivity.data). */
    synchronized List<JSONObject> rows(Store.User me, String key) {
        List<JSONObject> rows = new ArrayList<>();
        for (Project p : projects.values()) {
            if (role(p, me, null) == null || !p.name.contains(key)) {
                continue;
            }
            JSONArray stages = new JSONArray();
            for (JSONObject s : p.stages) {
                JSONObject m = role(p, me, s);
                stages.add(new JSONObject(true).fluentPut("stageid", s.get("stageid")).fluentPut("stagename", s.get("stagename"))
                        .fluentPut("iscomplete", s.get("iscomplete")).fluentPut("clients", new JSONArray())
                        .fluentPut("ishost", m != null && m.getBooleanValue("ishost")));
            }
            rows.add(new JSONObject(true).fluentPut("recid", p.id).fluentPut("recname", p.name).fluentPut("projecttype", p.type)
                    .fluentPut("iscomplete", p.complete).fluentPut("completedtime", p.completedTime).fluentPut("stages", stages));
        }
        return rows;
    }

    /** ProjectSearchKey {searchkey}: the task form's project/stage picker, the caller's projects matching the key. */
    LarkServer.Reply listfortask(LarkServer.Request r) {
        return LarkServer.Reply.ok("获取成功", rows(store.requireUser(r), r.param("searchkey")));
    }

    /** {pageindex, pagesize}: the caller's projects. ProjectListViewModel reads success 0 as OK (and != 0 as failure). */
    LarkServer.Reply list(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        int page = Math.max(1, r.params.getIntValue("pageindex"));
        int size = r.params.getIntValue("pagesize") <= 0 ? 10 : r.params.getIntValue("pagesize");
        List<JSONObject> rows = rows(me, "");
        int from = Math.min(rows.size(), (page - 1) * size);
        return LarkServer.Reply.main(0, "获取成功", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
    }

    /** {projectid}: ProjectRestoreEntivity.data with the caller's roles, stages and stage data with the IM group ids. */
    LarkServer.Reply detail(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        Project p = mine(me, r.param("projectid"));
        if (p == null) {
            return LarkServer.Reply.fail("项目不存在");
        }
        JSONObject d = new JSONObject(true);
        d.put("name", p.name);
        d.put("projecttype", p.type);
        d.put("iscomplete", p.complete);
        JSONArray stages = new JSONArray();
        JSONArray datas = new JSONArray();
        for (JSONObject s : p.stages) {
            stages.add(new JSONObject(true).fluentPut("recid", s.get("stageid")).fluentPut("recname", s.get("stagename"))
                    .fluentPut("recorder", s.get("stageorder")).fluentPut("isuserdefine", false));
            JSONObject m = role(p, me, s);
            boolean lawyer = m != null && (m.getIntValue("grouptype") == 2 || m.getIntValue("innergrouptype") == 2);
            boolean host = m != null && m.getBooleanValue("ishost");
            boolean manager = m != null && m.getBooleanValue("ismanager");
            JSONObject sd = new JSONObject(true);
            for (String k : new String[]{"stageid", "stageorder", "info", "members", "iscomplete"}) {
                sd.put(k, s.get(k));
            }
            for (String k : new String[]{"client", "litigant", "fullcourt", "clerk", "remarks"}) {
                if (s.getJSONObject("info").get(k) == null) { // the lists of the info are always there, empty or not
                    s.getJSONObject("info").put(k, new JSONArray());
                }
            }
            sd.put("tasks", new JSONArray());
            sd.put("files", new JSONArray());
            sd.put("ismember", m != null);
            sd.put("islawyermember", lawyer);
            sd.put("ishost", host);
            sd.put("ismanager", manager);
            sd.put("islawyerhost", lawyer && host);
            sd.put("islawyermanager", lawyer && manager);
            sd.put("clientchatgroups", new JSONArray().fluentAdd(group(s, "clientgroup", "委协-" + p.name, lawyer)));
            sd.put("lawyerchatgroups", new JSONArray().fluentAdd(group(s, "lawyergroup", "律协-" + p.name, lawyer)));
            datas.add(sd);
            if (stages.size() == 1) {
                d.put("ishost", host);
                d.put("ismanager", manager);
                d.put("islawyerhost", lawyer && host);
                d.put("islawyermanager", lawyer && manager);
            }
        }
        d.put("stages", stages);
        d.put("stagedatas", datas);
        return LarkServer.Reply.ok("获取成功", d);
    }

    static JSONObject group(JSONObject s, String key, String name, boolean lawyer) {
        return new JSONObject(true).fluentPut("groupid", s.get(key)).fluentPut("groupname", name + "-" + s.get("stagename"))
                .fluentPut("clientid", "").fluentPut("projectstageid", s.get("stageid")).fluentPut("inlawyermember", lawyer)
                .fluentPut("iscomplete", s.get("iscomplete")).fluentPut("currentchatstageid", s.get("stageid"))
                .fluentPut("currentchatstagename", s.get("stagename"));
    }

    LarkServer.Reply allfields(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        Project p = mine(me, r.param("projectid"));
        if (p == null) {
            return LarkServer.Reply.fail("项目不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject s : p.stages) {
            list.add(new JSONObject(true).fluentPut("stageid", s.get("stageid")).fluentPut("fields", stageFields(s.getIntValue("stageid"))));
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** The project of {projectid} if the caller is a lawyer host or manager in it; else null. */
    Project managed(Store.User me, String id) {
        Project p = projects.get(id);
        if (p == null) {
            return null;
        }
        for (JSONObject s : p.stages) {
            JSONObject m = role(p, me, s);
            if (m != null && (m.getBooleanValue("ishost") || m.getBooleanValue("ismanager"))) {
                return p;
            }
        }
        return null;
    }

    LarkServer.Reply savename(LarkServer.Request r) {
        Project p = managed(store.requireUser(r), r.param("projectid"));
        String name = r.param("projectname");
        if (p == null || name.isEmpty()) {
            return LarkServer.Reply.fail(p == null ? "无权修改该项目" : "请填写项目名称");
        }
        p.name = name;
        return LarkServer.Reply.ok("修改成功", null);
    }

    LarkServer.Reply setComplete(LarkServer.Request r, boolean complete) {
        Project p = managed(store.requireUser(r), r.param("projectid"));
        if (p == null || p.complete == complete) {
            return LarkServer.Reply.fail(p == null ? "无权操作该项目" : complete ? "项目已完成" : "项目未完成");
        }
        p.complete = complete;
        p.completedTime = complete ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()) : "";
        for (JSONObject s : p.stages) {
            s.put("iscomplete", complete);
        }
        return LarkServer.Reply.ok(complete ? "项目已完成" : "项目已重启", null);
    }

    LarkServer.Reply delete(LarkServer.Request r) {
        Project p = managed(store.requireUser(r), r.param("projectid"));
        if (p == null) {
            return LarkServer.Reply.fail("无权删除该项目");
        }
        projects.remove(p.id);
        return LarkServer.Reply.ok("删除成功", null);
    }

    /** {projectid, stageid}: complete, restart or delete one stage. */
    LarkServer.Reply stageOp(LarkServer.Request r, String op) {
        Project p = managed(store.requireUser(r), r.param("projectid"));
        JSONObject stage = null;
        for (JSONObject s : p == null ? new ArrayList<JSONObject>() : p.stages) {
            if (s.getString("stageid").equals(r.param("stageid"))) {
                stage = s;
            }
        }
        if (stage == null) {
            return LarkServer.Reply.fail("阶段不存在或无权操作");
        }
        if (op.equals("delete")) {
            p.stages.remove(stage);
        } else {
            stage.put("iscomplete", op.equals("complete"));
        }
        return LarkServer.Reply.ok("操作成功", null);
    }

    /** {projectid, stageid, info}: a lawyer member of the stage replaces the stage's case information. */
    LarkServer.Reply saveinfo(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        Project p = projects.get(r.param("projectid"));
        for (JSONObject s : p == null ? new ArrayList<JSONObject>() : p.stages) {
            JSONObject m = role(p, me, s);
            if (s.getString("stageid").equals(r.param("stageid")) && m != null
                    && (m.getIntValue("grouptype") == 2 || m.getIntValue("innergrouptype") == 2)) {
                if (p.complete || s.getBooleanValue("iscomplete")) {
                    return LarkServer.Reply.fail("阶段已完成,不能修改");
                }
                s.put("info", r.params.getJSONObject("info") == null ? new JSONObject() : r.params.getJSONObject("info"));
                return LarkServer.Reply.ok("保存成功", null);
            }
        }
        return LarkServer.Reply.fail("阶段不存在或无权修改");
    }

    /** Causes of action (civil) and charges (criminal) as a tree: {recid, name, parentid, projecttype kind}. */
    static final Object[][] CAUSES = {
            {1, "合同纠纷", 0, 1}, {11, "借款合同纠纷", 1, 1}, {12, "租赁合同纠纷", 1, 1}, {13, "买卖合同纠纷", 1, 1},
            {2, "侵权责任纠纷", 0, 1}, {21, "机动车交通事故责任纠纷", 2, 1},
            {3, "侵犯财产罪", 0, 2}, {31, "盗窃罪", 3, 2}, {32, "诈骗罪", 3, 2}};

    /** {name, projecttype, parentid}: the children of parentid, or (name given) every cause containing it; criminal types read charges. */
    LarkServer.Reply causeofaction(LarkServer.Request r) {
        store.requireUser(r);
        String name = r.param("name");
        int kind = r.params.getIntValue("projecttype") == 2 ? 2 : 1;
        JSONArray list = new JSONArray();
        for (Object[] c : CAUSES) {
            boolean hit = name.isEmpty() ? (int) c[2] == r.params.getIntValue("parentid") : ((String) c[1]).contains(name);
            boolean haschild = false;
            for (Object[] child : CAUSES) {
                haschild |= child[2].equals(c[0]);
            }
            if ((int) c[3] == kind && hit) {
                list.add(new JSONObject(true).fluentPut("recid", c[0]).fluentPut("recname", c[1]).fluentPut("haschild", haschild));
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    static final String[] COURTS = {"北京市高级人民法院", "北京市第一中级人民法院", "北京市海淀区人民法院", "北京市朝阳区人民法院",
            "上海市高级人民法院", "上海市浦东新区人民法院", "广州市天河区人民法院"};

    /** {name, pageindex, pagesize}: the courts whose name contains name, a page of them (pageindex -1: all). */
    LarkServer.Reply courts(LarkServer.Request r) {
        store.requireUser(r);
        List<JSONObject> hits = new ArrayList<>();
        for (String c : COURTS) {
            if (c.contains(r.param("name"))) {
                hits.add(new JSONObject(true).fluentPut("recname", c));
            }
        }
        int page = r.params.getIntValue("pageindex");
        int size = Math.max(1, r.params.getIntValue("pagesize"));
        int from = page <= 0 ? 0 : Math.min(hits.size(), (page - 1) * size);
        int to = page <= 0 ? hits.size() : Math.min(hits.size(), from + size);
        return LarkServer.Reply.ok("获取成功", new JSONArray(new ArrayList<Object>(hits.subList(from, to))));
    }

    /** {projecttype, stageid}: the party titles of the stage (criminal stages name suspects before the trial). */
    LarkServer.Reply titles(LarkServer.Request r) {
        store.requireUser(r);
        String stage = stageName(r.params.getIntValue("stageid"));
        String[] titles = r.params.getIntValue("projecttype") != 2 ? new String[]{"原告", "被告", "第三人"}
                : "侦查".equals(stage) || "审查起诉".equals(stage) ? new String[]{"犯罪嫌疑人", "被害人"} : new String[]{"被告人", "被害人"};
        JSONArray list = new JSONArray();
        for (int i = 0; i < titles.length; i++) {
            list.add(new JSONObject(true).fluentPut("recid", i + 1).fluentPut("recname", titles[i]));
        }
        return LarkServer.Reply.ok("获取成功", list);
    }
}
