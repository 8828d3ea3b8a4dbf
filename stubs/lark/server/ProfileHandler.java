// Stand-in for the app's backend: a person's profile (friend/me {userid}) as the profile screens read it
// (ContactMySelfEntivity): computed from the Store's user and, for a certified user, the certification record.
// Any logged-in caller may read any user's profile (chat senders and project members need not be friends).
package lark.server;

import com.alibaba.fastjson.JSONObject;

public class ProfileHandler {

    private final Store store;

    public ProfileHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "friend/me", this::me);
    }

    /** {userid}: that user's profile; the caller's own when no userid is sent. */
    LarkServer.Reply me(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        String id = r.param("userid");
        Store.User u = id.isEmpty() ? me : id.matches("\\d+") ? store.user(Integer.parseInt(id)) : null;
        if (u == null) {
            return LarkServer.Reply.fail("用户不存在");
        }
        JSONObject auth;
        synchronized (store) {
            auth = u.authState == 2 && u.auth != null ? u.auth : new JSONObject();
        }
        JSONObject o = new JSONObject(true);
        o.put("userid", u.userid);
        o.put("username", u.phone);
        o.put("realname", u.name);
        o.put("headimage", u.avatar);
        o.put("gender", FriendHandler.row(u, null).getIntValue("gender"));
        // 0 client; when certified, the certification type: 1 lawyer, 2 intern, 3 assistant
        o.put("title", u.authState == 2 ? auth.getString("authtype") == null ? "1" : auth.getString("authtype") : "0");
        o.put("company", u.company);
        o.put("signature", u.signature);
        o.put("address", "");
        for (String f : new String[]{"resume", "experience", "education", "reward"}) {
            o.put(f, auth.getString(f) == null ? "" : auth.getString(f));
        }
        o.put("socialfun", "");
        o.put("birthdate", "");
        o.put("languageids", "");
        o.put("languageids_name", "");
        return LarkServer.Reply.ok("获取成功", o);
    }
}
