// Stand-in for the app's backend: the account area of the main API (/app/api/account/...): SMS code, code login,
// token renewal and the certification record. Answers are computed from the Store and the request.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AccountHandler {

    private final Store store;

    public AccountHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "account/getcode", this::getcode);
        server.route(LarkServer.API + "account/checkcodelogin", this::checkcodelogin);
        server.route(LarkServer.API + "account/getmobilenewtoken", this::getmobilenewtoken);
        server.route(LarkServer.API + "account/authuserlist", this::authuserlist);
    }

    static boolean isPhone(String phone) {
        return phone.matches("\\d{11}");
    }

    /** {phone, smstype:"text"|"voice"}: a new 4-digit code for the phone, kept until used (read it with lastCode). */
    LarkServer.Reply getcode(LarkServer.Request r) {
        String phone = r.param("phone");
        if (!isPhone(phone)) {
            return LarkServer.Reply.fail("请输入11位手机号");
        }
        store.sendCode(phone);
        return LarkServer.Reply.ok("voice".equals(r.param("smstype")) ? "语音验证码已发送" : "验证码已发送", null);
    }

    /** {phone, code}: right code logs in (creating the user the first time): data{userid, phone, sig, servertime, token}. */
    LarkServer.Reply checkcodelogin(LarkServer.Request r) {
        String phone = r.param("phone");
        String code = r.param("code");
        if (!isPhone(phone)) {
            return LarkServer.Reply.fail("请输入11位手机号");
        }
        if (!store.hasPendingCode(phone)) {
            return LarkServer.Reply.fail("请先获取验证码");
        }
        if (!store.useCode(phone, code)) {
            return LarkServer.Reply.fail("验证码错误");
        }
        Store.User u = store.userForPhone(phone);
        JSONObject data = new JSONObject(true);
        data.put("userid", u.userid);
        data.put("phone", u.phone);
        data.put("sig", store.newSig(u));
        data.put("servertime", System.currentTimeMillis() / 1000);
        data.put("token", store.newToken(u));
        return LarkServer.Reply.ok("登录成功", data);
    }

    /** No body; the Authorization token, even an expired one, is exchanged for a new one: data{token}. */
    LarkServer.Reply getmobilenewtoken(LarkServer.Request r) {
        String old = r.token();
        Store.User u = old.isEmpty() ? null : store.userByIssuedToken(old);
        if (u == null) {
            throw new LarkServer.Unauthorized("登录已失效，请重新登录");
        }
        String token = store.newToken(u);
        store.revokeToken(old);
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        return LarkServer.Reply.ok("获取成功", data);
    }

    /** No body: the caller's certification records (none before one is submitted), ispassed = approved. */
    LarkServer.Reply authuserlist(LarkServer.Request r) {
        Store.User u = store.requireUser(r);
        JSONArray list = new JSONArray();
        synchronized (store) {
            if (u.auth != null) {
                JSONObject rec = new JSONObject(true);
                rec.putAll(u.auth);
                rec.put("ispassed", u.authState == 2);
                list.add(rec);
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }
}
