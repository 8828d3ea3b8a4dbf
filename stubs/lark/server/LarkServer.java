// Stand-in for the app's backend (not reachable from here): one plain HTTP server on 127.0.0.1 (free port) that
// answers the main API under /app/api/ (envelope {success, message, data}, token in the Authorization header,
// HTTP 401 for a missing/expired token), the mall API under /api/ (form-encoded, envelope {code, msg, data}) and the
// files under /app/file/ (/fali/..., this copy's other form of those paths, is answered as /app/...). Every answer is
// computed from the in-memory Store and the request. Built on the JDK's com.sun.net.httpserver; started in-process by
// tests and by the start command.
package lark.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LarkServer {

    /** Path prefixes the app's hosts map onto (the interceptor keeps the path). */
    public static final String API = "/app/api/";
    public static final String FILE = "/app/file/";

    /** One endpoint: computes the reply from the request (and the store it was built with). */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** Thrown by a handler when the call needs a user and the token is missing, unknown or expired. */
    public static class Unauthorized extends RuntimeException {
        public Unauthorized(String message) {
            super(message);
        }
    }

    private final Store store = new Store();
    private final Map<String, Handler> routes = new java.util.concurrent.ConcurrentHashMap<>(); // uploads add routes
    private HttpServer server;
    private ExecutorService executor;

    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();

    public LarkServer() {
        new SessionHandler(store).register(this);
        new AccountHandler(store).register(this);
        new MallHandler(store).register(this);
        new FileHandler(store).register(this);
        new VersionHandler(store).register(this);
        new UserHandler(store).register(this);
        new FriendHandler(store).register(this);
        MallUploadHandler uploads = new MallUploadHandler(store);
        uploads.register(this);
        new SearchHandler(store).register(this);
        new MeHandler(store).register(this);
        new ReportHandler(store, uploads).register(this);
        new CancelHandler(store).register(this);
        new TaskHandler(store).register(this);
        new ChatHandler(store).register(this);
        new ProjectHandler(store).register(this);
        new ProjectStageHandler(store).register(this);
    }

    public synchronized int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "lark-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::dispatch);
        server.start();
        return port();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public Store store() {
        return store;
    }

    /** The last code sent to this phone by account/getcode, as the user reads it from the SMS; null if none. */
    public String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** Registers an endpoint by its full path, e.g. "/app/api/account/getcode". */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** True while a request is being answered. */
    public boolean busy() {
        return busy.get() > 0;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            answer(ex);
        } finally {
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Reply reply;
        String path = ex.getRequestURI().getPath().replaceFirst("^/fali/", "/app/");
        try {
            Handler h = routes.get(path);
            if (h == null) {
                reply = path.startsWith(API) ? Reply.fail("接口不存在: " + path).status(404)
                        : Reply.shop(0, "接口不存在: " + path, null).status(404);
            } else {
                reply = h.handle(new Request(ex));
            }
        } catch (Unauthorized e) {
            reply = path.startsWith(API) ? Reply.fail(e.getMessage()).status(401)
                    : Reply.shop(401, e.getMessage(), null).status(401);
        } catch (Exception e) {
            reply = Reply.fail("服务器错误: " + e).status(500);
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A parsed request: query string, JSON / form / multipart body fields in params(), uploaded files in files(). */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers = new HashMap<>();
        public final JSONObject params = new JSONObject(true);
        public final Map<String, Part> files = new HashMap<>();
        public final byte[] body;

        Request(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            for (Map.Entry<String, java.util.List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery());
            String type = header("content-type");
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                parseMultipart(type);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(text);
            } else if (text.startsWith("{")) {
                params.putAll(JSON.parseObject(text));
            }
        }

        public String header(String name) {
            String v = headers.get(name.toLowerCase());
            return v == null ? "" : v;
        }

        /** A body or query field as text ("" when absent). */
        public String param(String name) {
            Object v = params.get(name);
            return v == null ? "" : v.toString().trim();
        }

        /** The main API token: the Authorization header (a "Bearer " prefix is tolerated). */
        public String token() {
            String t = header("Authorization").trim();
            return t.startsWith("Bearer ") ? t.substring(7).trim() : t;
        }

        private void parseForm(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                if (!k.isEmpty()) {
                    params.put(k, v);
                }
            }
        }

        private void parseMultipart(String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd > 0 && headEnd < next) {
                    String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                    int dataEnd = next - 2; // CRLF before the next boundary
                    byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
                    System.arraycopy(body, headEnd + 4, data, 0, data.length);
                    String name = attr(head, "name");
                    String filename = attr(head, "filename");
                    if (filename != null) {
                        String ct = "application/octet-stream";
                        for (String line : head.split("\r\n")) {
                            if (line.toLowerCase().startsWith("content-type:")) {
                                ct = line.substring(13).trim();
                            }
                        }
                        files.put(name, new Part(name, filename, ct, data));
                    } else if (name != null) {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf("; " + key + "=\"");
            if (i < 0) {
                return null;
            }
            int s = i + key.length() + 4;
            return head.substring(s, head.indexOf('"', s));
        }

        private static int indexOf(byte[] a, byte[] p, int from) {
            outer:
            for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) {
                    if (a[i + j] != p[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** One uploaded file of a multipart request. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** The answer: status, content type and body; factories for the two envelopes. */
    public static class Reply {
        int status = 200;
        final String contentType;
        final byte[] body;

        Reply(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }

        public Reply status(int status) {
            this.status = status;
            return this;
        }

        /** Main API success: {success:1, message, data}. */
        public static Reply ok(String message, Object data) {
            return main(1, message, data);
        }

        /** Main API refusal: {success:0, message, data:null}. */
        public static Reply fail(String message) {
            return main(0, message, null);
        }

        static Reply main(int success, String message, Object data) {
            JSONObject o = new JSONObject(true);
            o.put("success", success);
            o.put("message", message);
            o.put("data", data);
            return json(o);
        }

        /** Mall API: {code, msg, data}, code 1 = ok. */
        public static Reply shop(int code, String msg, Object data) {
            JSONObject o = new JSONObject(true);
            o.put("code", code);
            o.put("msg", msg);
            o.put("time", String.valueOf(System.currentTimeMillis() / 1000));
            o.put("data", data);
            return json(o);
        }

        public static Reply json(Object o) {
            return new Reply("application/json; charset=utf-8",
                    JSON.toJSONString(o, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
