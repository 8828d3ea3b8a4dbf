// Stand-in for the app's backend: the mall ("商城") API (/api/..., form-encoded, envelope {code, msg, data}, code 1 = ok),
// whose users are the Store's users, matched by mobile number. Answers are computed from the Store and the request.
package lark.server;

import com.alibaba.fastjson.JSONObject;

public class MallHandler {

    private final Store store;

    public MallHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route("/api/user/mobile_login", this::mobileLogin);
        server.route("/api/index/user", this::indexUser);
        server.route("/api/auth/user", this::authUser);
    }

    private static JSONObject user(Store.User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.userid);
        o.put("username", u.phone);
        o.put("nickname", u.name);
        o.put("mobile", u.phone);
        o.put("avatar", u.avatar);
        o.put("money", u.money);
        return o;
    }

    /** Form mobile: a new mall token for that mobile's user: data{userinfo{id, username, nickname, mobile, avatar, money, token}}. */
    LarkServer.Reply mobileLogin(LarkServer.Request r) {
        String mobile = r.param("mobile");
        if (!AccountHandler.isPhone(mobile)) {
            return LarkServer.Reply.shop(0, "手机号格式不正确", null);
        }
        Store.User u = store.userForPhone(mobile);
        JSONObject userinfo = user(u);
        userinfo.put("token", store.newShopToken(u));
        JSONObject data = new JSONObject(true);
        data.put("userinfo", userinfo);
        return LarkServer.Reply.shop(1, "登录成功", data);
    }

    /** Form token: the mall user behind it: data{user{id, username, nickname, mobile, avatar, money}}. */
    LarkServer.Reply indexUser(LarkServer.Request r) {
        Store.User u = store.requireShopUser(r);
        JSONObject data = new JSONObject(true);
        data.put("user", user(u));
        return LarkServer.Reply.shop(1, "", data);
    }

    /**
     * Form token: the caller's certifications, 0 none / 1 pending / 2 passed / 3 rejected (the store holds the lawyer one),
     * and is_auth 1 once one has passed, else 0.
     */
    LarkServer.Reply authUser(LarkServer.Request r) {
        Store.User u = store.requireShopUser(r);
        JSONObject data = new JSONObject(true);
        data.put("is_auth", u.authState == 2 ? 1 : 0);
        data.put("is_lawyer", u.authState);
        data.put("is_fawu", 0);
        data.put("is_touziren", 0);
        return LarkServer.Reply.shop(1, "", data);
    }
}
