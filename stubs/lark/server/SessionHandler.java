// Stand-in for the app's backend: the end of a session and the PC/web client's QR login. Mall api/token/del_token
// (log out: the mall token is revoked), account/confimweblogin and account/checkWeblogined (the phone confirms the
// login of a PC that shows a QR code). The PC side is
// no HTTP client here: a test plays it with newPcKey() (the QR code the PC shows) and pcPoll(key) (the PC picks up
// the login once the phone has confirmed it). Answers are computed from the Store, the PC sessions and the request.
package lark.server;


import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SessionHandler {

    /** A PC waiting on its QR code: confirmed by a user (their id), then logged in once the PC picks that up. */
    private static class PcSession {
        Integer confirmedBy;
        boolean webLoggedIn;
    }

    /** The PCs showing a QR code (the one server of the JVM serves them all). */
    private static final Map<String, PcSession> PC_SESSIONS = new ConcurrentHashMap<>();

    private final Store store;

    public SessionHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route("/api/token/del_token", this::delToken);
        server.route(LarkServer.API + "account/confimweblogin", this::confirmWebLogin);
        server.route(LarkServer.API + "account/checkWeblogined", this::checkWebLogined);
    }

    /** The PC side: opens the login page, which shows a QR code of a new key. */
    public static String newPcKey() {
        String key = "pclogin-" + UUID.randomUUID();
        PC_SESSIONS.put(key, new PcSession());
        return key;
    }

    /** The PC side polls its key: the id of the user who confirmed it (the PC is then logged in), else null. */
    public static synchronized Integer pcPoll(String key) {
        PcSession s = PC_SESSIONS.get(key);
        if (s == null || s.confirmedBy == null) {
            return null;
        }
        s.webLoggedIn = true;
        return s.confirmedBy;
    }

    /** Form token: the mall token is revoked (log out). */
    LarkServer.Reply delToken(LarkServer.Request r) {
        store.requireShopUser(r);
        store.revokeShopToken(r.param("token"));
        return LarkServer.Reply.shop(1, "退出成功", null);
    }

    /** {key, token, userid}: the logged-in phone user confirms a PC's key shown as QR code (once). */
    synchronized LarkServer.Reply confirmWebLogin(LarkServer.Request r) {
        Store.User u = store.userByToken(r.param("token"));
        PcSession s = PC_SESSIONS.get(r.param("key"));
        if (u == null || !String.valueOf(u.userid).equals(r.param("userid"))) {
            return LarkServer.Reply.fail("请先登录");
        }
        if (s == null || s.confirmedBy != null) {
            return LarkServer.Reply.fail("二维码已过期");
        }
        s.confirmedBy = u.userid;
        return LarkServer.Reply.ok("已确认登录", null);
    }

    /** {key, userid}: success 1 once the PC this user confirmed has logged in, else 0. */
    synchronized LarkServer.Reply checkWebLogined(LarkServer.Request r) {
        PcSession s = PC_SESSIONS.get(r.param("key"));
        boolean done = s != null && s.webLoggedIn && String.valueOf(s.confirmedBy).equals(r.param("userid"));
        return done ? LarkServer.Reply.ok("电脑端已登录", null) : LarkServer.Reply.fail("电脑端尚未登录");
    }
}
