// Stand-in for the app's backend: the mall's upload and complaints (api/common/upload keeps the uploaded bytes and
// serves them back at the url it answers; api/feedback/tousu keeps a complaint whose images are such uploads).
// Answers are computed from the Store, this state and the request.
package lark.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportHandler {

    static final String FILES = "/uploads/file";

    /** One complaint: who, the text and the uploaded images. */
    public static class Complaint {
        public final int userid;
        public final String title;
        public final List<LarkServer.Part> images;

        Complaint(int userid, String title, List<LarkServer.Part> images) {
            this.userid = userid;
            this.title = title;
            this.images = images;
        }
    }

    private final Store store;
    private final Map<String, LarkServer.Part> uploads = new LinkedHashMap<>();
    final List<Complaint> complaints = new ArrayList<>();

    public ReportHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route("/api/common/upload", this::upload);
        server.route("/api/feedback/tousu", this::tousu);
        server.route(FILES, this::file);
    }

    /** Multipart "file": kept; data{url} names it (the url the complaint sends back). */
    synchronized LarkServer.Reply upload(LarkServer.Request r) {
        LarkServer.Part file = r.files.get("file");
        if (file == null || file.data.length == 0) {
            return LarkServer.Reply.shop(0, "未上传文件", null);
        }
        String name = file.filename.replaceAll(".*[/\\\\]", "");
        String url = FILES + "?name=" + (uploads.size() + 1) + "_" + name;
        uploads.put(url, file);
        JSONObject d = new JSONObject(true);
        d.put("url", url);
        return LarkServer.Reply.shop(1, "上传成功", d);
    }

    /** GET ?name=...: the bytes of an upload. */
    synchronized LarkServer.Reply file(LarkServer.Request r) {
        LarkServer.Part p = uploads.get(FILES + "?name=" + r.param("name"));
        return p == null ? LarkServer.Reply.shop(0, "文件不存在", null).status(404) : new LarkServer.Reply(p.contentType, p.data);
    }

    /** Form token, title, images (comma-joined upload urls): the complaint is kept; text required, images uploaded here. */
    LarkServer.Reply tousu(LarkServer.Request r) {
        Store.User u = store.requireShopUser(r);
        String title = r.param("title");
        if (title.isEmpty()) {
            return LarkServer.Reply.shop(0, "请输入举报内容", null);
        }
        List<LarkServer.Part> images = new ArrayList<>();
        synchronized (this) {
            for (String url : r.param("images").split(",")) {
                if (!url.trim().isEmpty()) {
                    LarkServer.Part p = uploads.get(url.trim());
                    if (p == null) {
                        return LarkServer.Reply.shop(0, "图片不存在: " + url, null);
                    }
                    images.add(p);
                }
            }
            if (images.size() > 3) {
                return LarkServer.Reply.shop(0, "最多3张图片", null);
            }
            complaints.add(new Complaint(u.userid, title, images));
        }
        return LarkServer.Reply.shop(1, "提交成功", null);
    }
}
