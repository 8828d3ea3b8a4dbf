// Stand-in for the app's backend: deleting one's account: account/checkcode (the SMS code of account/getcode, for
// the caller's own phone), account/cancellation (only after that check; answers success "0" on success, which is what
// the app reads as done) and the mall's api/user/cancel_login, which removes the account for good. Answers are
// computed from the Store, this state and the request.
package lark.server;

import java.util.HashSet;
import java.util.Set;

public class CancelHandler {

    private final Store store;
    private final Set<Integer> verified = new HashSet<>();
    private final Set<Integer> cancelled = new HashSet<>();

    public CancelHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "account/checkcode", this::checkcode);
        server.route(LarkServer.API + "account/cancellation", this::cancellation);
        server.route("/api/user/cancel_login", this::cancelLogin);
    }

    /** {code, phone}: the caller's own phone and its pending code: success 1. */
    LarkServer.Reply checkcode(LarkServer.Request r) {
        Store.User u = store.requireUser(r);
        if (!u.phone.equals(r.param("phone"))) {
            return LarkServer.Reply.fail("手机号与账号不符");
        }
        if (!store.useCode(u.phone, r.param("code"))) {
            return LarkServer.Reply.fail("验证码错误");
        }
        synchronized (this) {
            verified.add(u.userid);
        }
        return LarkServer.Reply.ok("验证成功", null);
    }

    /** No body: a verified caller's account is cancelled and the token ends: success "0" (as the app reads it). */
    LarkServer.Reply cancellation(LarkServer.Request r) {
        Store.User u = store.requireUser(r);
        synchronized (this) {
            if (!verified.remove(u.userid)) {
                // the app reads "0" as done, so a refusal is anything else
                return LarkServer.Reply.main(1, "请先验证手机号", null);
            }
            cancelled.add(u.userid);
        }
        store.revokeToken(r.token());
        return LarkServer.Reply.main(0, "注销成功", null);
    }

    /** Form token: the mall account of a cancelled user is closed and the user removed. */
    LarkServer.Reply cancelLogin(LarkServer.Request r) {
        Store.User u = store.requireShopUser(r);
        synchronized (this) {
            if (!cancelled.remove(u.userid)) {
                return LarkServer.Reply.shop(0, "请先注销账号", null);
            }
        }
        store.removeUser(u);
        return LarkServer.Reply.shop(1, "注销成功", null);
    }
}
