// Stand-in for the app's backend: the mall ("商城") upload (/api/common/upload, multipart "file", envelope
// {code, msg, data{url}}) that the H5 pages and the report screen use, and the uploaded files served back from that URL.
// The uploads are kept in memory here; the URL names the host the app addressed (X-Forwarded-Host from the app's
// BackendHostInterceptor) so that the app's own HTTP reaches this server again.
package lark.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MallUploadHandler {

    private static final String UPLOADS = "/uploads/";

    private final Store store;
    private final Map<String, LarkServer.Part> uploads = new ConcurrentHashMap<>(); // path -> the uploaded file
    private final AtomicInteger ids = new AtomicInteger(1000);
    private LarkServer server;

    public MallUploadHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        this.server = server;
        server.route("/api/common/upload", this::upload);
    }

    /** Multipart "file": keeps it and answers data{url} where it is served from now on. */
    LarkServer.Reply upload(LarkServer.Request r) {
        LarkServer.Part file = r.files.get("file");
        if (file == null || file.data.length == 0) {
            return LarkServer.Reply.shop(0, "请选择要上传的文件", null);
        }
        String name = file.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = UPLOADS + ids.incrementAndGet() + "/" + (name.isEmpty() ? "file" : name);
        uploads.put(path, file);
        server.route(path, q -> serve(path));
        String host = r.header("X-Forwarded-Host");
        String origin = host.isEmpty() ? "http://" + r.header("Host") : "https://" + host;
        JSONObject data = new JSONObject(true);
        data.put("url", origin + path);
        return LarkServer.Reply.shop(1, "上传成功", data);
    }

    /** The upload an answered url names, or null. */
    LarkServer.Part find(String url) {
        int at = url.indexOf(UPLOADS);
        return at < 0 ? null : uploads.get(url.substring(at));
    }

    LarkServer.Reply serve(String path) {
        LarkServer.Part file = uploads.get(path);
        return new LarkServer.Reply(file.contentType, file.data);
    }
}
