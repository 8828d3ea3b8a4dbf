// Stand-in for the app's backend: the tasks area of the main API (/app/api/task/...): create and edit tasks (content,
// start time, address, contacts, reminders, members with host/manager, files), the paged task list, the detail, complete /
// restart / delete (host or manager only) and the day-grouped calendar list. A task may name a project and stage id; they are
// kept as given (the projects live elsewhere). State is kept here; the caller is the user of the Authorization token.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TaskHandler {

    /** A task member. */
    public static class Member {
        public final String recid;
        public final int userid;
        public boolean host;
        public boolean manager;

        Member(String recid, int userid) {
            this.recid = recid;
            this.userid = userid;
        }
    }

    /** A stored task. */
    public static class Task {
        public final String recid;
        public String projectid = "";
        public int stageid;
        public String projectname = "";
        public int status = 1;
        public String begintime = "";
        public String content = "";
        public String addressname = "";
        public String completedtime = "";
        public JSONArray contacts = new JSONArray();
        public JSONArray reminders = new JSONArray();
        public JSONArray files = new JSONArray();
        public final List<Member> members = new ArrayList<>();

        Task(String recid) {
            this.recid = recid;
        }

        public Member member(int userid) {
            for (Member m : members) {
                if (m.userid == userid) {
                    return m;
                }
            }
            return null;
        }
    }

    private final Store store;
    public final Map<String, Task> tasks = new LinkedHashMap<>();
    private int nextId = 1;

    private static final Map<Store, TaskHandler> BY_STORE = new java.util.WeakHashMap<>();

    public TaskHandler(Store store) {
        this.store = store;
        synchronized (BY_STORE) {
            BY_STORE.put(store, this);
        }
    }

    /** The task area of a server's store (tests read and seed it). */
    public static TaskHandler of(Store store) {
        synchronized (BY_STORE) {
            return BY_STORE.get(store);
        }
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "task/aheadtype", this::aheadtype);
        server.route(LarkServer.API + "task/repeattype", this::repeattype);
        server.route(LarkServer.API + "task/save", this::save);
        server.route(LarkServer.API + "task/v2/list", this::list);
        server.route(LarkServer.API + "task/detail", this::detail);
        server.route(LarkServer.API + "task/saveinfo", this::saveinfo);
        server.route(LarkServer.API + "task/savereminder", this::savereminder);
        server.route(LarkServer.API + "task/complete", r -> state(r, 2));
        server.route(LarkServer.API + "task/restart", r -> state(r, 1));
        server.route(LarkServer.API + "task/delete", r -> state(r, 0));
        server.route(LarkServer.API + "task/tasklist", this::tasklist);
        server.route(LarkServer.API + "task/getfiles", this::getfiles);
        server.route(LarkServer.API + "task/v2/addfile", this::addfile);
    }

    /** Makes a task as task/save does (the test's own seed); the creator is host and manager. */
    public synchronized Task create(int creator, String content, String begintime) {
        Task t = new Task(String.valueOf(nextId++));
        t.content = content;
        t.begintime = begintime;
        Member m = new Member(t.recid + "-" + creator, creator);
        m.host = m.manager = true;
        t.members.add(m);
        tasks.put(t.recid, t);
        return t;
    }

    /** The kinds of reminder the server offers. */
    LarkServer.Reply aheadtype(LarkServer.Request r) {
        store.requireUser(r);
        JSONArray list = new JSONArray();
        String[] names = {"开始时", "提前15分钟", "提前1小时", "提前1天"};
        int[][] kinds = {{1, 0}, {1, 15}, {2, 1}, {3, 1}};
        for (int i = 0; i < names.length; i++) {
            JSONObject o = new JSONObject(true);
            o.put("recid", String.valueOf(i + 1));
            o.put("recname", names[i]);
            o.put("aheadtype", kinds[i][0]);
            o.put("aheadvalue", kinds[i][1]);
            list.add(o);
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    LarkServer.Reply repeattype(LarkServer.Request r) {
        store.requireUser(r);
        JSONArray list = new JSONArray();
        String[] names = {"不重复", "每天", "每周", "每月", "每年"};
        for (int i = 0; i < names.length; i++) {
            JSONObject o = new JSONObject(true);
            o.put("recid", String.valueOf(i + 1));
            o.put("recname", names[i]);
            o.put("repeattype", i + 1);
            list.add(o);
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** TaskNewEntivity: a new task (no taskid) or the whole of one the caller hosts or manages. */
    LarkServer.Reply save(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject info = r.params.getJSONObject("info");
        if (info == null || info.getString("content") == null || info.getString("content").trim().isEmpty()) {
            return LarkServer.Reply.fail("请输入任务内容");
        }
        if (info.getString("begintime") == null || info.getString("begintime").isEmpty()) {
            return LarkServer.Reply.fail("请选择任务开始时间");
        }
        synchronized (this) {
            Task t = tasks.get(r.param("taskid"));
            if (t == null) {
                t = new Task(String.valueOf(nextId++));
            } else if (!canManage(t, me)) {
                return LarkServer.Reply.fail("只有负责人或管理员可以修改任务");
            }
            t.projectid = r.param("projectid");
            t.stageid = r.params.getIntValue("stageid");
            t.projectname = info.getString("projectName") == null ? "" : info.getString("projectName");
            setInfo(t, info);
            t.reminders = reminders(r.params.getJSONArray("reminders"), me.userid);
            t.files = r.params.getJSONArray("files") == null ? new JSONArray() : r.params.getJSONArray("files");
            t.members.clear();
            JSONArray members = r.params.getJSONArray("members");
            for (int i = 0; members != null && i < members.size(); i++) {
                JSONObject o = members.getJSONObject(i);
                Member m = new Member(t.recid + "-" + o.getIntValue("userid"), o.getIntValue("userid"));
                m.host = o.getBooleanValue("ishost");
                m.manager = o.getBooleanValue("ismanager");
                t.members.add(m);
            }
            if (t.member(me.userid) == null) {
                Member m = new Member(t.recid + "-" + me.userid, me.userid);
                m.host = m.manager = true;
                t.members.add(0, m);
            }
            tasks.put(t.recid, t);
            return LarkServer.Reply.ok("保存成功", t.recid);
        }
    }

    private static void setInfo(Task t, JSONObject info) {
        t.begintime = info.getString("begintime");
        t.content = info.getString("content").trim();
        t.addressname = info.getString("addressname") == null ? "" : info.getString("addressname");
        t.contacts = info.getJSONArray("contacts") == null ? new JSONArray() : info.getJSONArray("contacts");
    }

    private JSONArray reminders(JSONArray in, int creator) {
        JSONArray out = new JSONArray();
        for (int i = 0; in != null && i < in.size(); i++) {
            JSONObject o = in.getJSONObject(i);
            JSONObject rem = new JSONObject(true);
            rem.put("recid", o.getString("recid") == null || o.getString("recid").isEmpty() ? "r" + nextId++ : o.getString("recid"));
            rem.put("creator", o.containsKey("creator") ? o.getIntValue("creator") : creator);
            rem.put("recname", o.getString("recname"));
            rem.put("repeattype", o.getIntValue("repeattype"));
            rem.put("aheadtype", o.getString("aheadtype"));
            rem.put("aheadvalue", o.getIntValue("aheadvalue"));
            out.add(rem);
        }
        return out;
    }

    private static boolean canManage(Task t, Store.User me) {
        Member m = t.member(me.userid);
        return m != null && (m.host || m.manager);
    }

    private Task memberTask(LarkServer.Request r, Store.User me, String key) {
        Task t = tasks.get(r.param(key));
        return t == null || t.member(me.userid) == null ? null : t;
    }

    /** The caller's tasks by start time, a page at a time ({searchkey, pageindex, pagesize}); success 0 is what the list reads as OK. */
    LarkServer.Reply list(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        int index = Math.max(1, r.params.getIntValue("pageindex"));
        int size = r.params.getIntValue("pagesize") > 0 ? r.params.getIntValue("pagesize") : 10;
        String key = r.param("searchkey");
        List<Task> mine = new ArrayList<>();
        synchronized (this) {
            for (Task t : tasks.values()) {
                if (t.member(me.userid) != null && t.content.contains(key)) {
                    mine.add(t);
                }
            }
            mine.sort((a, b) -> a.begintime.compareTo(b.begintime));
            JSONArray page = new JSONArray();
            for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
                JSONObject o = info(mine.get(i), me);
                o.put("hasfile", !mine.get(i).files.isEmpty());
                o.put("isclientvisible", false);
                o.put("completedtime", mine.get(i).completedtime);
                page.add(o);
            }
            return LarkServer.Reply.main(0, "获取成功", page);
        }
    }

    private static JSONObject info(Task t, Store.User me) {
        Member m = t.member(me.userid);
        JSONObject o = new JSONObject(true);
        o.put("recid", t.recid);
        o.put("chatgroupid", "task_" + t.recid);
        o.put("projectid", t.projectid);
        o.put("stageid", t.stageid);
        o.put("projectname", t.projectname);
        o.put("stagename", "");
        o.put("projecttype", 0);
        o.put("taskstatus", t.status);
        o.put("ismanager", m.manager);
        o.put("ishost", m.host);
        o.put("begintime", t.begintime);
        o.put("content", t.content);
        o.put("addressname", t.addressname);
        o.put("addresslocation", "");
        return o;
    }

    /** {taskid}: info (with the caller's host/manager flags), files, reminders, members; members only. */
    LarkServer.Reply detail(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        synchronized (this) {
            Task t = memberTask(r, me, "taskid");
            if (t == null) {
                return LarkServer.Reply.fail("任务不存在");
            }
            JSONObject info = info(t, me);
            info.put("contacts", t.contacts);
            JSONArray members = new JSONArray();
            for (Member m : t.members) {
                Store.User u = store.user(m.userid);
                JSONObject o = new JSONObject(true);
                o.put("recid", m.recid);
                o.put("userid", m.userid);
                o.put("username", u == null ? "" : u.name);
                o.put("headimage", u == null ? "" : u.avatar);
                o.put("ishost", m.host);
                o.put("ismanager", m.manager);
                members.add(o);
            }
            JSONObject data = new JSONObject(true);
            data.put("info", info);
            data.put("files", t.files);
            data.put("reminders", t.reminders);
            data.put("members", members);
            return LarkServer.Reply.ok("获取成功", data);
        }
    }

    /** TaskEditInfo {recid, begintime, content, addressname, projectid, stageid, contacts}: host or manager only. */
    LarkServer.Reply saveinfo(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        synchronized (this) {
            Task t = memberTask(r, me, "recid");
            if (t == null || !canManage(t, me)) {
                return LarkServer.Reply.fail(t == null ? "任务不存在" : "只有负责人或管理员可以修改任务");
            }
            if (r.param("content").isEmpty() || r.param("begintime").isEmpty()) {
                return LarkServer.Reply.fail("请填写任务内容和开始时间");
            }
            setInfo(t, r.params);
            t.projectid = r.param("projectid");
            t.stageid = r.params.getIntValue("stageid");
            return LarkServer.Reply.ok("修改成功", null);
        }
    }

    /** TaskEditRemind {taskid, reminders}: any member sets the reminders. */
    LarkServer.Reply savereminder(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        synchronized (this) {
            Task t = memberTask(r, me, "taskid");
            if (t == null) {
                return LarkServer.Reply.fail("任务不存在");
            }
            t.reminders = reminders(r.params.getJSONArray("reminders"), me.userid);
            return LarkServer.Reply.ok("提醒已保存", null);
        }
    }

    /** {taskid}: complete (2), restart (1) or delete (0); host or manager only. */
    LarkServer.Reply state(LarkServer.Request r, int status) {
        Store.User me = store.requireUser(r);
        synchronized (this) {
            Task t = memberTask(r, me, "taskid");
            if (t == null || !canManage(t, me)) {
                return LarkServer.Reply.fail(t == null ? "任务不存在" : "只有负责人或管理员可以操作任务");
            }
            if (status == 0) {
                tasks.remove(t.recid);
                return LarkServer.Reply.ok("删除成功", null);
            }
            t.status = status;
            t.completedtime = status == 2 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) : "";
            return LarkServer.Reply.ok(status == 2 ? "任务已完成" : "任务已重启", null);
        }
    }

    /** The caller's tasks grouped by the day they start: [{taskbegintime: yyyy-MM-dd, tasks[{taskbegintime, taskcontent}]}]. */
    LarkServer.Reply tasklist(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        Map<String, JSONArray> days = new TreeMap<>();
        synchronized (this) {
            for (Task t : tasks.values()) {
                if (t.member(me.userid) != null && t.begintime.length() >= 10) {
                    JSONObject o = new JSONObject(true);
                    o.put("taskbegintime", t.begintime);
                    o.put("taskcontent", t.content);
                    days.computeIfAbsent(t.begintime.substring(0, 10), d -> new JSONArray()).add(o);
                }
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            JSONObject o = new JSONObject(true);
            o.put("taskbegintime", e.getKey());
            o.put("tasks", e.getValue());
            list.add(o);
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    LarkServer.Reply getfiles(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        synchronized (this) {
            Task t = memberTask(r, me, "taskid");
            return t == null ? LarkServer.Reply.fail("任务不存在") : LarkServer.Reply.ok("获取成功", t.files);
        }
    }

    /** TaskEditFileAdd {taskid, files[{uploadfileid, filename, sourcefilename, extension}]}: uploaded files added by a member. */
    LarkServer.Reply addfile(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONArray in = r.params.getJSONArray("files");
        synchronized (this) {
            Task t = memberTask(r, me, "taskid");
            for (int i = 0; t != null && in != null && i < in.size(); i++) {
                if (FileHandler.of(store).uploads.get(in.getJSONObject(i).getString("uploadfileid")) == null) {
                    return LarkServer.Reply.fail("文件不存在");
                }
            }
            if (t == null || in == null || in.isEmpty()) {
                return LarkServer.Reply.fail(t == null ? "任务不存在" : "请选择文件");
            }
            for (int i = 0; i < in.size(); i++) {
                JSONObject f = in.getJSONObject(i);
                t.files.add(new JSONObject(true).fluentPut("recid", t.recid + "-f" + nextId++).fluentPut("filename", f.get("filename"))
                        .fluentPut("extension", f.get("extension")).fluentPut("uploadfileid", f.get("uploadfileid"))
                        .fluentPut("sourcefilename", f.get("sourcefilename")).fluentPut("creator", me.userid).fluentPut("uploader", me.name)
                        .fluentPut("uploadtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            }
            return LarkServer.Reply.ok("上传成功", null);
        }
    }
}
