// Stand-in for the app's backend: the work inside one project stage (/app/api/project/...): its members (add from friends,
// remove, hand over host / manager; the stage's IM groups follow), its folders and files (list, view marks, rename, delete,
// folder visibility, custom folders, add uploaded files) and the caller's permission; project/detail is answered as
// ProjectHandler answers it, with each stage's folders and its tasks (TaskHandler) filled in and its client-side members
// (grouptype 1, kept with the others) moved to the stage's client entries, where the app reads them. Stages are the
// JSONObjects ProjectHandler keeps; their folders are kept on them ("folders"). The caller is the user of the Authorization token.
// A file added to a folder is noticed in the stage's chat groups (V2TIMCloud), where the app shows it as a file bubble.
package lark.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProjectStageHandler {

    private final Store store;
    private int nextId = 1;

    public ProjectStageHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        String p = LarkServer.API + "project/";
        server.route(p + "detail", this::detail);
        server.route(p + "addmember", r -> members(r, true));
        server.route(p + "deletemember", r -> members(r, false));
        server.route(p + "sethost", r -> power(r, "ishost"));
        server.route(p + "setmanager", r -> power(r, "ismanager"));
        server.route(p + "permission", this::permission);
        server.route(p + "getfiles", this::getfiles);
        server.route(p + "folderlist", this::folderlist);
        server.route(p + "savefolder", this::savefolder);
        server.route(p + "foldervisible", this::foldervisible);
        server.route(p + "viewfile", this::viewfile);
        server.route(p + "renamefile", this::renamefile);
        server.route(p + "deletefiles", this::deletefiles);
        server.route(p + "v2/addfile", this::addfile);
    }

    private ProjectHandler projects() {
        return ProjectHandler.of(store);
    }

    /** The stage {projectid, stageid} of a project, or null. */
    private JSONObject stage(LarkServer.Request r) {
        ProjectHandler.Project p = projects().projects.get(r.param("projectid"));
        for (JSONObject s : p == null ? new java.util.ArrayList<JSONObject>() : p.stages) {
            if (s.getString("stageid").equals(r.param("stageid"))) {
                return s;
            }
        }
        return null;
    }

    private static JSONObject member(JSONObject stage, int userid) {
        for (Object o : stage.getJSONArray("members")) {
            if (((JSONObject) o).getIntValue("userid") == userid) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user's record in one group of the stage (grouptype, innergrouptype): a lawyer may sit in two groups. */
    private static JSONObject member(JSONObject stage, int userid, int grouptype, int innergrouptype) {
        for (Object o : stage.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("userid") == userid && m.getIntValue("grouptype") == grouptype
                    && m.getIntValue("innergrouptype") == innergrouptype) {
                return m;
            }
        }
        return null;
    }

    private static boolean lawyer(JSONObject m) {
        return m != null && (m.getIntValue("grouptype") == 2 || m.getIntValue("innergrouptype") == 2);
    }

    private static boolean manages(JSONObject m) {
        return m != null && (m.getBooleanValue("ishost") || m.getBooleanValue("ismanager"));
    }

    /** ProjectHandler's detail, with each stage's files (as getfiles shows them to the caller) and tasks. */
    LarkServer.Reply detail(LarkServer.Request r) throws Exception {
        LarkServer.Reply reply = projects().detail(r);
        JSONObject body = JSON.parseObject(new String(reply.body, StandardCharsets.UTF_8));
        JSONObject d = body.getJSONObject("data");
        ProjectHandler.Project p = projects().projects.get(r.param("projectid"));
        if (d == null || p == null) {
            return reply;
        }
        Store.User me = store.requireUser(r);
        JSONArray datas = d.getJSONArray("stagedatas");
        for (int i = 0; i < datas.size() && i < p.stages.size(); i++) {
            JSONObject s = p.stages.get(i);
            JSONObject sd = datas.getJSONObject(i);
            sd.put("files", files(s, me));
            clientSide(sd);
            JSONArray tasks = new JSONArray();
            TaskHandler th = TaskHandler.of(store);
            synchronized (th) {
                for (TaskHandler.Task t : th.tasks.values()) {
                    if (t.projectid.equals(p.id) && t.stageid == s.getIntValue("stageid")) {
                        TaskHandler.Member tm = t.member(me.userid);
                        tasks.add(new JSONObject(true).fluentPut("recid", t.recid).fluentPut("taskid", t.recid)
                                .fluentPut("stageid", t.stageid).fluentPut("taskcontent", t.content)
                                .fluentPut("begintime", t.begintime).fluentPut("ishost", tm != null && tm.host)
                                .fluentPut("iscompleted", t.status == 2).fluentPut("isclick", tm != null));
                    }
                }
            }
            sd.put("tasks", tasks);
        }
        return LarkServer.Reply.json(body);
    }

    /** The client side (grouptype 1) is read from the stage's client entries (info.client[].members), not from members. */
    private static void clientSide(JSONObject sd) {
        JSONArray clients = sd.getJSONObject("info").getJSONArray("client");
        JSONArray team = new JSONArray();
        for (Object o : sd.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("grouptype") != 1) {
                team.add(m);
                continue;
            }
            JSONObject c = clients.isEmpty() ? null : clients.getJSONObject(0); // the entry of its clientid, else the first
            for (Object e : clients) {
                c = String.valueOf(m.get("clientid")).equals(((JSONObject) e).getString("clientid")) ? (JSONObject) e : c;
            }
            if (c == null) { // no client entered yet: an unnamed entry of the member's clientid
                clients.add(c = new JSONObject(true).fluentPut("clientid", m.get("clientid")).fluentPut("name", ""));
            }
            if (c.getJSONArray("members") == null) {
                c.put("members", new JSONArray());
            }
            c.getJSONArray("members").add(m);
        }
        sd.put("members", team);
    }

    /** {projectid, stageid, grouptype, members[{userid, clientid, grouptype, innergrouptype, ishost, ismanager}]}. */
    synchronized LarkServer.Reply members(LarkServer.Request r, boolean add) {
        Store.User me = store.requireUser(r);
        JSONObject s = stage(r);
        JSONArray sent = r.params.getJSONArray("members");
        if (s == null || !manages(member(s, me.userid))) {
            return LarkServer.Reply.fail("无权修改该阶段成员");
        }
        if (sent == null || sent.isEmpty()) {
            return LarkServer.Reply.fail("请选择成员");
        }
        JSONArray members = s.getJSONArray("members");
        for (int i = 0; i < sent.size(); i++) {
            JSONObject in = sent.getJSONObject(i);
            Store.User u = store.user(in.getIntValue("userid"));
            JSONObject old = member(s, in.getIntValue("userid"), in.getIntValue("grouptype"), in.getIntValue("innergrouptype"));
            if (u == null || (add ? old != null : old == null || old.getBooleanValue("ishost"))) {
                return LarkServer.Reply.fail(u == null ? "用户不存在" : add ? u.name + "已是成员"
                        : old == null ? u.name + "不是成员" : "不能删除主办人");
            }
        }
        for (int i = 0; i < sent.size(); i++) {
            JSONObject in = sent.getJSONObject(i);
            String uid = in.getString("userid");
            if (add) {
                JSONObject m = new JSONObject(true);
                for (String k : new String[]{"userid", "clientid", "grouptype", "innergrouptype", "ishost", "ismanager"}) {
                    m.put(k, in.get(k));
                }
                m.put("username", store.user(in.getIntValue("userid")).name);
                m.put("recid", r.param("projectid") + "-" + s.get("stageid") + "-m" + nextId++);
                m.put("headimage", "");
                members.add(m);
                V2TIMCloud.addGroupMember(s.getString("clientgroup"), uid);
                if (lawyer(m)) {
                    V2TIMCloud.addGroupMember(s.getString("lawyergroup"), uid);
                }
            } else {
                members.remove(member(s, in.getIntValue("userid"), in.getIntValue("grouptype"), in.getIntValue("innergrouptype")));
                if (member(s, in.getIntValue("userid")) == null) {
                    V2TIMCloud.removeGroupMember(s.getString("clientgroup"), uid);
                    V2TIMCloud.removeGroupMember(s.getString("lawyergroup"), uid);
                }
            }
        }
        return LarkServer.Reply.ok(add ? "添加成功" : "删除成功", null);
    }

    /** {projectid, stageid, grouptype, innergrouptype, memberid}: hands the role to that member of the group. */
    synchronized LarkServer.Reply power(LarkServer.Request r, String role) {
        Store.User me = store.requireUser(r);
        JSONObject s = stage(r);
        if (s == null || !manages(member(s, me.userid))) {
            return LarkServer.Reply.fail("无权修改该阶段成员");
        }
        JSONObject to = member(s, r.params.getIntValue("memberid"), r.params.getIntValue("grouptype"),
                r.params.getIntValue("innergrouptype"));
        if (to == null) {
            return LarkServer.Reply.fail("该成员不在此组");
        }
        for (Object o : s.getJSONArray("members")) {
            JSONObject m = (JSONObject) o;
            if (m.getIntValue("grouptype") == to.getIntValue("grouptype")
                    && m.getIntValue("innergrouptype") == to.getIntValue("innergrouptype")) {
                m.put(role, m == to);
            }
        }
        return LarkServer.Reply.ok("设置成功", null);
    }

    /** {projectid, stageid, userid}: that user's lawyer roles in the stage. */
    LarkServer.Reply permission(LarkServer.Request r) {
        store.requireUser(r);
        JSONObject s = stage(r);
        if (s == null) {
            return LarkServer.Reply.fail("阶段不存在");
        }
        JSONObject m = member(s, r.params.getIntValue("userid"));
        boolean lawyer = lawyer(m);
        return LarkServer.Reply.ok("获取成功", new JSONObject(true).fluentPut("islawyermember", lawyer)
                .fluentPut("islawyerhost", lawyer && m.getBooleanValue("ishost"))
                .fluentPut("islawyermanager", lawyer && m.getBooleanValue("ismanager")));
    }

    /** The stage's folders: two standard ones (client material visible to clients, lawyers' work papers) and custom ones. */
    private synchronized JSONArray folders(JSONObject s) {
        JSONArray folders = s.getJSONArray("folders");
        if (folders == null) {
            folders = new JSONArray();
            String[] names = {"委托材料", "律师工作底稿"};
            for (int i = 0; i < names.length; i++) {
                folders.add(folder(s.getString("stageid") + "-" + (i + 1), names[i], 1, i == 0, false, ""));
            }
            s.put("folders", folders);
        }
        return folders;
    }

    private static JSONObject folder(String id, String name, int type, boolean client, boolean custom, String clientid) {
        return new JSONObject(true).fluentPut("folderid", id).fluentPut("foldername", name).fluentPut("foldertype", type)
                .fluentPut("innerfoldertype", 0).fluentPut("clientId", clientid).fluentPut("clientid", clientid)
                .fluentPut("isclientfolder", client).fluentPut("isuserdefinefolder", custom).fluentPut("items", new JSONArray());
    }

    /** The folders the caller sees (non-lawyers only the client-visible ones), items marked viewed for the caller. */
    private synchronized JSONArray files(JSONObject s, Store.User me) {
        JSONObject m = member(s, me.userid);
        JSONArray out = new JSONArray();
        for (Object o : folders(s)) {
            JSONObject f = (JSONObject) o;
            if (m == null || (!lawyer(m) && !f.getBooleanValue("isclientfolder"))) {
                continue;
            }
            JSONObject copy = new JSONObject(true);
            copy.putAll(f);
            JSONArray items = new JSONArray();
            for (Object i : f.getJSONArray("items")) {
                JSONObject item = new JSONObject(true);
                item.putAll((JSONObject) i);
                item.put("isviewed", ((JSONObject) i).getJSONArray("viewers").contains(me.userid));
                item.remove("viewers");
                items.add(item);
            }
            copy.put("items", items);
            out.add(copy);
        }
        return out;
    }

    LarkServer.Reply getfiles(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject s = stage(r);
        return s == null || member(s, me.userid) == null ? LarkServer.Reply.fail("阶段不存在")
                : LarkServer.Reply.ok("获取成功", files(s, me));
    }

    /** {projectid, projecttype, stageid}: the folders a file can be filed into (FolderRequestEntivity). */
    LarkServer.Reply folderlist(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject s = stage(r);
        if (s == null || member(s, me.userid) == null) {
            return LarkServer.Reply.fail("阶段不存在");
        }
        JSONArray list = new JSONArray();
        for (Object o : files(s, me)) {
            JSONObject f = (JSONObject) o;
            list.add(new JSONObject(true).fluentPut("folderid", f.get("folderid")).fluentPut("clientid", f.get("clientid"))
                    .fluentPut("foldertype", f.get("foldertype")).fluentPut("foldername", f.get("foldername"))
                    .fluentPut("innerfoldertype", 0).fluentPut("lawyerfolder", !f.getBooleanValue("isclientfolder")));
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** {projectid, stageid, foldername, isclientfolder, clientid}: a custom folder (lawyers only; names unique in the stage). */
    synchronized LarkServer.Reply savefolder(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject s = stage(r);
        String name = r.param("foldername");
        if (s == null || !lawyer(member(s, me.userid)) || name.isEmpty()) {
            return LarkServer.Reply.fail(name.isEmpty() ? "请输入文件夹名称" : "无权添加文件夹");
        }
        for (Object o : folders(s)) {
            if (((JSONObject) o).getString("foldername").equals(name)) {
                return LarkServer.Reply.fail("文件夹已存在");
            }
        }
        JSONObject f = folder(s.getString("stageid") + "-c" + nextId++, name, 2, r.params.getBooleanValue("isclientfolder"),
                true, r.param("clientid"));
        folders(s).add(f);
        return LarkServer.Reply.ok("添加成功", new JSONObject(true).fluentPut("folderid", f.get("folderid"))
                .fluentPut("foldername", name).fluentPut("foldertype", 2).fluentPut("clientid", r.param("clientid")));
    }

    /** The folder (and its stage) of a folder id among the projects the caller is a lawyer in. */
    private JSONObject[] findFolder(Store.User me, String folderid) {
        for (ProjectHandler.Project p : projects().projects.values()) {
            for (JSONObject s : p.stages) {
                for (Object o : lawyer(member(s, me.userid)) ? folders(s) : new JSONArray()) {
                    if (((JSONObject) o).getString("folderid").equals(folderid)) {
                        return new JSONObject[]{s, (JSONObject) o};
                    }
                }
            }
        }
        return null;
    }

    /** {folderid, islawyervisible}: true keeps the folder to the lawyers, false shows it to the clients as well. */
    synchronized LarkServer.Reply foldervisible(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject[] f = findFolder(me, r.param("folderid"));
        if (f == null || !manages(member(f[0], me.userid))) {
            return LarkServer.Reply.fail(f == null ? "文件夹不存在" : "无权设置文件夹");
        }
        f[1].put("isclientfolder", !r.params.getBooleanValue("islawyervisible"));
        return LarkServer.Reply.ok("设置成功", null);
    }

    /** The stored file item of a fileid in the stage (or any stage when s is null) and its folder. */
    private JSONObject[] findItem(JSONObject s, String fileid) {
        for (ProjectHandler.Project p : projects().projects.values()) {
            for (JSONObject st : p.stages) {
                for (Object f : st == s || s == null ? folders(st) : new JSONArray()) {
                    for (Object i : ((JSONObject) f).getJSONArray("items")) {
                        if (((JSONObject) i).getString("fileid").equals(fileid)) {
                            return new JSONObject[]{st, (JSONObject) f, (JSONObject) i};
                        }
                    }
                }
            }
        }
        return null;
    }

    /** {fileid}: the caller has viewed the file. */
    synchronized LarkServer.Reply viewfile(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject[] f = findItem(null, r.param("fileid"));
        if (f == null || member(f[0], me.userid) == null) {
            return LarkServer.Reply.fail("文件不存在");
        }
        JSONArray viewers = f[2].getJSONArray("viewers");
        if (!viewers.contains(me.userid)) {
            viewers.add(me.userid);
        }
        return LarkServer.Reply.ok("已查看", null);
    }

    /** {projectid, stageid, filerecid, newfilename, sourcefilename}: lawyers of the stage rename a file. */
    synchronized LarkServer.Reply renamefile(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject s = stage(r);
        JSONObject[] f = s == null ? null : findItem(s, r.param("filerecid"));
        String name = r.param("newfilename");
        if (f == null || !lawyer(member(s, me.userid)) || name.isEmpty()) {
            return LarkServer.Reply.fail(f == null ? "文件不存在" : name.isEmpty() ? "请输入文件名" : "无权修改文件");
        }
        f[2].put("filename", name);
        f[2].put("newfilename", name);
        return LarkServer.Reply.ok("修改成功", null);
    }

    /** {projectid, stageid, filerecids[]}: lawyers of the stage delete files. */
    synchronized LarkServer.Reply deletefiles(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject s = stage(r);
        JSONArray ids = r.params.getJSONArray("filerecids");
        if (s == null || !lawyer(member(s, me.userid)) || ids == null || ids.isEmpty()) {
            return LarkServer.Reply.fail(s == null ? "阶段不存在" : ids == null || ids.isEmpty() ? "请选择文件" : "无权删除文件");
        }
        for (Object id : ids) {
            JSONObject[] f = findItem(s, String.valueOf(id));
            if (f != null) {
                f[1].getJSONArray("items").remove(f[2]);
            }
        }
        return LarkServer.Reply.ok("删除成功", null);
    }

    /** ProjectEditAddFile: files uploaded through file/upload filed into folders of the stage (lawyers only). */
    synchronized LarkServer.Reply addfile(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONObject s = stage(r);
        JSONArray files = r.params.getJSONArray("files");
        if (s == null || !lawyer(member(s, me.userid)) || files == null) {
            return LarkServer.Reply.fail(s == null ? "阶段不存在" : "无权上传文件");
        }
        for (int i = 0; i < files.size(); i++) {
            JSONObject in = files.getJSONObject(i);
            JSONObject folder = null;
            for (Object o : folders(s)) {
                if (((JSONObject) o).getString("folderid").equals(in.getString("folderid"))) {
                    folder = (JSONObject) o;
                }
            }
            JSONArray items = in.getJSONArray("items");
            for (int j = 0; folder != null && items != null && j < items.size(); j++) {
                if (FileHandler.of(store).uploads.get(items.getJSONObject(j).getString("uploadfileid")) == null) {
                    folder = null;
                }
            }
            if (folder == null || items == null) {
                return LarkServer.Reply.fail("文件夹或文件不存在");
            }
            for (int j = 0; j < items.size(); j++) {
                JSONObject it = items.getJSONObject(j);
                String ext = it.getString("extension") == null ? "" : it.getString("extension");
                String fileid = "f" + nextId++;
                folder.getJSONArray("items").add(new JSONObject(true).fluentPut("fileid", fileid)
                        .fluentPut("uploadfileid", it.get("uploadfileid")).fluentPut("folderid", folder.get("folderid"))
                        .fluentPut("foldername", folder.get("foldername")).fluentPut("filename", it.get("filename"))
                        .fluentPut("newfilename", it.get("filename")).fluentPut("sourcefilename", it.get("sourcefilename"))
                        .fluentPut("extension", ext).fluentPut("filetype", 0).fluentPut("uploader", me.name)
                        .fluentPut("uploadtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                        .fluentPut("viewers", new JSONArray()));
                notice(s, folder, me.name, fileid, it.getString("uploadfileid"), it.getString("filename"), ext);
            }
        }
        return LarkServer.Reply.ok("上传成功", null);
    }

    /** The system's (sender "1") notice of an added file in the stage's lawyer group (and, if the clients see the folder, its
     *  client group), as the chat reads a file bubble: a text with a custom element of data "文件:<name>", description
     *  "customer" and extension {fileid, uploadfileid, ext}. */
    private static void notice(JSONObject s, JSONObject folder, String uploader, String fileid, String uploadfileid,
                               String name, String ext) {
        byte[] file = new JSONObject(true).fluentPut("fileid", fileid).fluentPut("uploadfileid", uploadfileid)
                .fluentPut("ext", ext).toJSONString().getBytes(StandardCharsets.UTF_8);
        for (String g : folder.getBooleanValue("isclientfolder") ? new String[]{"lawyergroup", "clientgroup"} : new String[]{"lawyergroup"}) {
            V2TIMMessage m = V2TIMManager.getMessageManager().createTextMessage(uploader + "上传了文件 " + name);
            m.getTextElem().appendElem(V2TIMManager.getMessageManager().createCustomMessage(
                    ("文件:" + name).getBytes(StandardCharsets.UTF_8), "customer", file).getCustomElem());
            V2TIMCloud.postMessage(s.getString(g), "1", m);
        }
    }
}
