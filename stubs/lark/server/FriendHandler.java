// Stand-in for the app's backend: the contacts area of the main API (/app/api/friend/...): find users, friend
// requests and their acceptance, the friend list and deleting a friend. Answers are computed from the Store and the
// request; the caller is the user of the Authorization token.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class FriendHandler {

    private final Store store;

    public FriendHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "friend/contacts", this::contacts);
        server.route(LarkServer.API + "friend/saveapply", this::saveapply);
        server.route(LarkServer.API + "friend/applylist", this::applylist);
        server.route(LarkServer.API + "friend/applycount", this::applycount);
        server.route(LarkServer.API + "friend/passapply", this::passapply);
        server.route(LarkServer.API + "friend/list", this::list);
        server.route(LarkServer.API + "friend/delete", this::delete);
    }

    /** A user as the contact rows read it (ContactsEntivity.DataBean); recid = the friendship, if any. */
    static JSONObject row(Store.User u, String recid) {
        JSONObject o = new JSONObject(true);
        o.put("recid", recid);
        o.put("userid", u.userid);
        o.put("realname", u.name);
        o.put("phone", u.phone);
        o.put("headimage", u.avatar);
        o.put("gender", "0".equals(u.sex) || "男".equals(u.sex) ? 0 : "1".equals(u.sex) || "女".equals(u.sex) ? 1 : -1);
        o.put("title", u.authState == 2 ? 1 : 0);
        o.put("company", u.company);
        o.put("address", "");
        o.put("signature", u.signature);
        return o;
    }

    /** {searchkey}: other users whose phone is the key or whose name contains it. */
    LarkServer.Reply contacts(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        String key = r.param("searchkey");
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (Store.User u : store.users()) {
                if (u != me && !key.isEmpty() && (u.phone.equals(key) || u.name.contains(key))) {
                    Store.Friendship f = store.friendship(me.userid, u.userid);
                    list.add(row(u, f == null ? null : f.recid));
                }
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** {userids:[int]}: a request to each named user (not oneself, not a friend already). */
    LarkServer.Reply saveapply(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONArray ids = r.params.getJSONArray("userids");
        if (ids == null || ids.isEmpty()) {
            return LarkServer.Reply.fail("请选择好友");
        }
        synchronized (store) {
            for (int i = 0; i < ids.size(); i++) {
                Store.User to = store.user(ids.getIntValue(i));
                if (to == null || to == me) {
                    return LarkServer.Reply.fail("用户不存在");
                }
                if (store.friendship(me.userid, to.userid) != null) {
                    return LarkServer.Reply.fail("已经是好友");
                }
            }
            for (int i = 0; i < ids.size(); i++) {
                store.apply(me.userid, ids.getIntValue(i));
            }
        }
        return LarkServer.Reply.ok("已申请", null);
    }

    /** No body: the requests made to the caller, newest first (apply = already accepted). */
    LarkServer.Reply applylist(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (Store.Apply a : store.applies.values()) {
                if (a.to == me.userid) {
                    Store.User from = store.user(a.from);
                    JSONObject o = new JSONObject(true);
                    o.put("recid", a.recid);
                    o.put("realname", from.name);
                    o.put("company", from.company);
                    o.put("headimage", from.avatar);
                    o.put("apply", a.passed);
                    list.add(0, o);
                }
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** No body: how many requests to the caller are still pending. */
    LarkServer.Reply applycount(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        int n = 0;
        synchronized (store) {
            for (Store.Apply a : store.applies.values()) {
                if (a.to == me.userid && !a.passed) {
                    n++;
                }
            }
        }
        return LarkServer.Reply.ok("获取成功", n);
    }

    /** {recid}: the caller accepts a request made to them; both become friends. */
    LarkServer.Reply passapply(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        synchronized (store) {
            Store.Apply a = store.applies.get(r.param("recid"));
            if (a == null || a.to != me.userid) {
                return LarkServer.Reply.fail("申请不存在");
            }
            store.pass(a);
        }
        return LarkServer.Reply.ok("已添加", null);
    }

    /** {searchkey}: the caller's friends, those whose name or phone contains the key when one is given. */
    LarkServer.Reply list(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        String key = r.param("searchkey");
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (Store.Friendship f : store.friendships.values()) {
                if (f.a == me.userid || f.b == me.userid) {
                    Store.User u = store.user(f.other(me.userid));
                    if (u.name.contains(key) || u.phone.contains(key)) {
                        list.add(row(u, f.recid));
                    }
                }
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** {recids:[recid]}: ends the caller's friendships named (for both sides). */
    LarkServer.Reply delete(LarkServer.Request r) {
        Store.User me = store.requireUser(r);
        JSONArray recids = r.params.getJSONArray("recids");
        synchronized (store) {
            for (int i = 0; recids != null && i < recids.size(); i++) {
                Store.Friendship f = store.friendships.get(recids.getString(i));
                if (f == null || (f.a != me.userid && f.b != me.userid)) {
                    return LarkServer.Reply.fail("好友不存在");
                }
            }
            if (recids == null || recids.isEmpty()) {
                return LarkServer.Reply.fail("请选择好友");
            }
            for (int i = 0; i < recids.size(); i++) {
                store.friendships.remove(recids.getString(i));
            }
        }
        return LarkServer.Reply.ok("删除成功", null);
    }
}
