// Stand-in for the app's backend: the file host (/app/file/...). The static documents the app opens in its web view (the
// code names them under /app/file/, /file/, /files/ and /docs/file/, all served here), and the main API's upload
// (multipart "file" to .../api/file/upload, answered flat as UpLoadFileRequestEntivity reads it): each upload gets a
// fileid and is served back from /app/file/<fileid>.<ext> (and the other prefixes), where the app downloads it.
package lark.server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class FileHandler {

    private static final String[] PREFIXES = {LarkServer.FILE, "/file/", "/files/", "/docs/file/"};

    private final Store store;
    private final Map<String, String[]> documents = new LinkedHashMap<>(); // file name -> {title, text}
    /** Uploaded files by fileid. */
    public final Map<String, LarkServer.Part> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(5000);
    private LarkServer server;

    private static final Map<Store, FileHandler> BY_STORE = new WeakHashMap<>();

    public FileHandler(Store store) {
        this.store = store;
        synchronized (BY_STORE) {
            BY_STORE.put(store, this);
        }
        documents.put("useragreement.html", new String[]{"用户协议",
                "欢迎使用本应用。您注册并使用本应用的项目协作、任务、沟通、通讯录、商城及计算工具等服务，即表示同意本协议。"
                        + "您应妥善保管账号与验证码，对账号下的行为负责；不得利用本应用发布违法信息或侵害他人权益。"});
        documents.put("privarypolicy.html", new String[]{"隐私政策",
                "我们仅为提供服务收集必要信息：手机号（登录与消息推送）、您主动填写的资料与认证材料、您上传的文件。"
                        + "这些信息仅用于向您及您所在项目的成员提供服务，未经您同意不会提供给第三方。您可在应用内查看、修改或注销账号。"});
        documents.put("litigationcosts.html", new String[]{"诉讼费用交纳办法",
                "财产案件受理费按诉讼请求金额分段累计交纳：不超过1万元的，每件交纳50元；超过1万元至10万元的部分，按2.5%交纳；"
                        + "超过10万元至20万元的部分，按2%交纳；超过20万元至50万元的部分，按1.5%交纳；超过50万元至100万元的部分，按1%交纳；"
                        + "超过100万元至200万元的部分，按0.9%交纳；超过200万元至500万元的部分，按0.8%交纳；超过500万元至1000万元的部分，按0.7%交纳；"
                        + "超过1000万元至2000万元的部分，按0.6%交纳；超过2000万元的部分，按0.5%交纳。"});
        documents.put("lawyersfee.html", new String[]{"律师服务收费管理实施办法",
                "律师服务收费实行政府指导价和市场调节价。代理民事诉讼案件可按件或按标的额比例收费，涉及财产关系的按标的额分段累计计算；"
                        + "收费须与委托人签订书面合同并出具合法票据。"});
        documents.put("zuxiao.html", new String[]{"账号注销须知",
                "注销前请确认：账号下的项目与任务已移交或完成，商城订单已完结、余额已处理。注销需验证本人手机号，"
                        + "注销后账号信息、聊天记录及认证资料将被删除且无法恢复。"});
    }

    /** The file host of a server's store (other areas look up uploaded files; tests read it). */
    public static FileHandler of(Store store) {
        synchronized (BY_STORE) {
            return BY_STORE.get(store);
        }
    }

    public void register(LarkServer server) {
        this.server = server;
        server.route("/api/file/upload", this::upload);
        server.route(LarkServer.API + "file/upload", this::upload);
        for (String prefix : PREFIXES) {
            for (String name : documents.keySet()) {
                server.route(prefix + name, r -> document(name));
            }
        }
    }

    LarkServer.Reply document(String name) {
        String[] d = documents.get(name);
        return LarkServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + d[0]
                + "</title></head><body><h1>" + d[0] + "</h1><p>" + d[1] + "</p></body></html>");
    }

    /** Multipart "file": keeps it under a new fileid and serves it from /app/file/<fileid>.<ext>. */
    LarkServer.Reply upload(LarkServer.Request r) {
        LarkServer.Part file = r.files.get("file");
        JSONObject d = new JSONObject(true);
        if (file == null || file.data.length == 0) {
            d.put("issuccess", false);
            return LarkServer.Reply.json(d);
        }
        String id = String.valueOf(ids.incrementAndGet());
        int dot = file.filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : file.filename.substring(dot + 1);
        String stored = ext.isEmpty() ? id : id + "." + ext;
        uploads.put(id, file);
        for (String prefix : PREFIXES) {
            server.route(prefix + stored, q -> new LarkServer.Reply(file.contentType, file.data));
        }
        d.put("fileid", id);
        d.put("oldfilename", file.filename);
        d.put("newfilename", stored);
        d.put("showfilename", dot < 0 ? file.filename : file.filename.substring(0, dot));
        d.put("extension", ext);
        d.put("issuccess", true);
        return LarkServer.Reply.json(d);
    }
}
