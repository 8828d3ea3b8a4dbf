// Stand-in for the app's backend: the in-memory store behind LarkServer (users with their profile and certification,
// SMS codes, main API tokens with expiry, mall tokens). New users are registered with the Tencent IM stand-in's
// server side (V2TIMCloud) so that IM login and profiles work for them.
package lark.server;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCloud;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Store {

    public static final long TOKEN_LIFETIME_MS = 7L * 24 * 3600 * 1000;

    public static class User {
        public final int userid;
        public final String phone;
        public String name;
        public String sex = "";
        public String company = "";
        public String signature = "";
        public String avatar = "";
        /** Certification: 0 none, 1 pending, 2 passed, 3 rejected. */
        public int authState;
        /** The submitted certification record (account/authuser), null until one is submitted. */
        public JSONObject auth;
        /** Tencent IM userSig of the last login. */
        public String sig = "";
        /** Mall wallet balance, as the mall writes it. */
        public String money = "0.00";
        public final long createdAt = System.currentTimeMillis();

        User(int userid, String phone) {
            this.userid = userid;
            this.phone = phone;
            this.name = phone;
        }
    }

    private static class Token {
        final int userid;
        long expiresAt;

        Token(int userid, long expiresAt) {
            this.userid = userid;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Integer> shopTokens = new HashMap<>();
    private int nextUserId = 10001;

    // ------------------------------------------------------------------ users

    public synchronized User user(int userid) {
        return users.get(userid);
    }

    public synchronized User userByPhone(String phone) {
        return byPhone.get(phone);
    }

    /** The user of this phone, created (and registered with the IM cloud) on first use. */
    public User userForPhone(String phone) {
        User u;
        synchronized (this) {
            u = byPhone.get(phone);
            if (u != null) {
                return u;
            }
            u = new User(nextUserId++, phone);
            users.put(u.userid, u);
            byPhone.put(phone, u);
        }
        V2TIMCloud.setUserInfo(String.valueOf(u.userid), u.name, u.avatar);
        return u;
    }

    /** Removes a cancelled account: the user, its tokens, friendships and friend requests. */
    public synchronized void removeUser(User u) {
        users.remove(u.userid);
        byPhone.remove(u.phone);
        tokens.values().removeIf(t -> t.userid == u.userid);
        shopTokens.values().removeIf(id -> id == u.userid);
        friendships.values().removeIf(f -> f.a == u.userid || f.b == u.userid);
        applies.values().removeIf(a -> a.from == u.userid || a.to == u.userid);
    }

    // ------------------------------------------------------------------ SMS codes

    /** Makes a new 4-digit code for the phone (the login field logs in at 4 digits) and keeps it. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        lastCodes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, whether used or not; null if none was sent. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** True if the code is the one pending for the phone; a matching code is used up. */
    public synchronized boolean useCode(String phone, String code) {
        String pending = codes.get(phone);
        if (pending == null || !pending.equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    public synchronized boolean hasPendingCode(String phone) {
        return codes.containsKey(phone);
    }

    // ------------------------------------------------------------------ tokens

    public synchronized String newToken(User u) {
        String t = randomHex(16);
        tokens.put(t, new Token(u.userid, System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        return t;
    }

    /** The user of a valid (known, unexpired) token, else null. */
    public synchronized User userByToken(String token) {
        Token t = tokens.get(token);
        return t == null || t.expiresAt < System.currentTimeMillis() ? null : users.get(t.userid);
    }

    /** The user a token was issued to, even if it has expired (for renewal); null if unknown or revoked. */
    public synchronized User userByIssuedToken(String token) {
        Token t = tokens.get(token);
        return t == null ? null : users.get(t.userid);
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** Makes the token expired now (the next call with it gets HTTP 401). */
    public synchronized void expireToken(String token) {
        Token t = tokens.get(token);
        if (t != null) {
            t.expiresAt = 0;
        }
    }

    /** The main API caller: the user of the Authorization token, or Unauthorized (HTTP 401). */
    public User requireUser(LarkServer.Request request) {
        String token = request.token();
        if (token.isEmpty()) {
            throw new LarkServer.Unauthorized("请先登录");
        }
        User u = userByToken(token);
        if (u == null) {
            throw new LarkServer.Unauthorized("登录已过期，请重新登录");
        }
        return u;
    }

    public synchronized String newSig(User u) {
        u.sig = "sig-" + u.userid + "-" + randomHex(12);
        return u.sig;
    }

    // ------------------------------------------------------------------ mall tokens

    public synchronized String newShopToken(User u) {
        String t = randomHex(16);
        shopTokens.put(t, u.userid);
        return t;
    }

    /** Log out of the mall (api/token/del_token): the token is no longer valid. */
    public synchronized void revokeShopToken(String token) {
        shopTokens.remove(token);
    }

    /** The mall caller: the user of the form field "token", or Unauthorized (HTTP 401). */
    public User requireShopUser(LarkServer.Request request) {
        String token = request.param("token");
        User u;
        synchronized (this) {
            Integer id = shopTokens.get(token);
            u = id == null ? null : users.get(id);
        }
        if (u == null) {
            throw new LarkServer.Unauthorized("请先登录");
        }
        return u;
    }

    // ------------------------------------------------------------------ app release

    /** The latest published app release (version/getversion): versionCode, versionName, forced or not, record id. */
    public static class Release {
        public final int code;
        public final String name;
        public final boolean force;
        public final int recid;

        Release(int code, String name, boolean force, int recid) {
            this.code = code;
            this.name = name;
            this.force = force;
            this.recid = recid;
        }
    }

    private Release release = new Release(1353, "2.3.15", false, 1);

    public synchronized Release release() {
        return release;
    }

    /** Publishes a new latest release (a new record). */
    public synchronized void setRelease(int code, String name, boolean force) {
        release = new Release(code, name, force, release.recid + 1);
    }

    // ------------------------------------------------------------------ friends

    /** A friend request (friend/saveapply) from one user to another; passed once the other accepts it. */
    public static class Apply {
        public final String recid;
        public final int from;
        public final int to;
        public boolean passed;

        Apply(String recid, int from, int to) {
            this.recid = recid;
            this.from = from;
            this.to = to;
        }
    }

    /** Friendship of two users, one record for both sides (its recid is what friend/delete names). */
    public static class Friendship {
        public final String recid;
        public final int a;
        public final int b;

        Friendship(String recid, int a, int b) {
            this.recid = recid;
            this.a = a;
            this.b = b;
        }

        public int other(int userid) {
            return userid == a ? b : a;
        }
    }

    public final Map<String, Apply> applies = new LinkedHashMap<>();
    public final Map<String, Friendship> friendships = new LinkedHashMap<>();
    private int nextRecid = 1;

    public synchronized java.util.List<User> users() {
        return new java.util.ArrayList<>(users.values());
    }

    public synchronized Friendship friendship(int a, int b) {
        for (Friendship f : friendships.values()) {
            if ((f.a == a && f.b == b) || (f.a == b && f.b == a)) {
                return f;
            }
        }
        return null;
    }

    /** A new request from one user to another, or the one still pending between them. */
    public synchronized Apply apply(int from, int to) {
        for (Apply a : applies.values()) {
            if (a.from == from && a.to == to && !a.passed) {
                return a;
            }
        }
        Apply a = new Apply(String.valueOf(nextRecid++), from, to);
        applies.put(a.recid, a);
        return a;
    }

    /** Accepts a request: both become friends. */
    public synchronized void pass(Apply a) {
        a.passed = true;
        if (friendship(a.from, a.to) == null) {
            Friendship f = new Friendship(String.valueOf(nextRecid++), a.from, a.to);
            friendships.put(f.recid, f);
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
