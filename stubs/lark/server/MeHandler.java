// Stand-in for the app's backend: the "me" area: one's own profile (friend/me, friend/saveme, basedata/language), the
// lawyer certification (account/expertises, account/authuser; account/authuserlist reads it back) and the mall's
// profile extras (api/auth/index, setUser, shengxiao, xingzuo) and litigation cases (api/cases/index: the court and case
// number of each stage of the user's projects, from ProjectHandler). The profile fields the Store's user
// has no room for (address, resume, birthday, languages, zodiac ...) are kept here per user. Answers are computed
// from the Store, this state and the request.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCloud;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeHandler {

    static final String[] LANGUAGES = {"普通话", "粤语", "英语", "日语", "法语", "德语"};
    static final String[] EXPERTISES = {"民商事诉讼", "刑事辩护", "公司法务", "劳动争议", "婚姻家事", "知识产权", "行政诉讼", "房地产建设工程"};
    static final List<String> SHENGXIAO = Arrays.asList("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪");
    static final List<String> XINGZUO = Arrays.asList("白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座");
    /** Profile fields kept here (friend/me and friend/saveme), and the mall's ones (api/auth/setUser). */
    static final String[] EXTRA = {"address", "resume", "experience", "education", "socialfun", "reward", "birthdate",
            "languageids"};
    static final String[] SHOP_EXTRA = {"shengxiao", "xingzuo", "danwei"};

    private final Store store;
    private final Map<Integer, JSONObject> extras = new HashMap<>();
    private int nextAuthRecid = 1;

    public MeHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "friend/me", this::me);
        server.route(LarkServer.API + "friend/saveme", this::saveme);
        server.route(LarkServer.API + "basedata/language", r -> list(LANGUAGES, false));
        server.route(LarkServer.API + "account/expertises", r -> list(EXPERTISES, true));
        server.route(LarkServer.API + "account/authuser", this::authuser);
        server.route("/api/auth/index", this::shopIndex);
        server.route("/api/auth/setUser", this::shopSetUser);
        server.route("/api/auth/shengxiao", r -> shopList(r, SHENGXIAO));
        server.route("/api/auth/xingzuo", r -> shopList(r, XINGZUO));
        server.route("/api/cases/index", this::shopCases);
    }

    private synchronized JSONObject extra(Store.User u) {
        return extras.computeIfAbsent(u.userid, k -> new JSONObject(true));
    }

    /** {userid}: that user's profile (one's own without it): ContactMySelfEntivity.data. */
    LarkServer.Reply me(LarkServer.Request r) {
        Store.User caller = store.requireUser(r);
        Store.User u = r.param("userid").isEmpty() ? caller : store.user(Integer.parseInt(r.param("userid")));
        if (u == null) {
            return LarkServer.Reply.fail("用户不存在");
        }
        JSONObject d = new JSONObject(true);
        JSONObject extra = extra(u);
        synchronized (this) {
            d.put("username", u.phone);
            d.put("realname", u.name);
            d.put("headimage", u.avatar);
            d.put("gender", FriendHandler.row(u, null).get("gender"));
            d.put("title", String.valueOf(u.authState == 2 ? 1 : 0));
            d.put("company", u.company);
            d.put("signature", u.signature);
            for (String k : EXTRA) {
                d.put(k, extra.getString(k) == null ? "" : extra.getString(k));
            }
            d.put("languageids_name", names(d.getString("languageids")));
        }
        return LarkServer.Reply.ok("获取成功", d);
    }

    private static String names(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            int i = id.trim().isEmpty() ? 0 : Integer.parseInt(id.trim());
            if (i >= 1 && i <= LANGUAGES.length) {
                sb.append(sb.length() == 0 ? "" : ",").append(LANGUAGES[i - 1]);
            }
        }
        return sb.toString();
    }

    /** The whole edited profile (ContactMySelfEntivity.DataBean): stored as sent; the name may not be empty. */
    LarkServer.Reply saveme(LarkServer.Request r) {
        Store.User u = store.requireUser(r);
        String name = r.param("realname");
        if (name.isEmpty()) {
            return LarkServer.Reply.fail("姓名不能为空");
        }
        JSONObject extra = extra(u);
        synchronized (this) {
            u.name = name;
            u.company = r.param("company");
            u.signature = r.param("signature");
            u.avatar = r.param("headimage");
            String gender = r.param("gender");
            u.sex = "0".equals(gender) || "1".equals(gender) ? gender : "";
            for (String k : EXTRA) {
                extra.put(k, r.param(k));
            }
        }
        V2TIMCloud.setUserInfo(String.valueOf(u.userid), u.name, u.avatar);
        return LarkServer.Reply.ok("保存成功", null);
    }

    /** A dictionary list: data[]{recid, recname(, recorder)}; recids count from 1. */
    static LarkServer.Reply list(String[] names, boolean ordered) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            JSONObject o = new JSONObject(true);
            o.put("recid", String.valueOf(i + 1));
            o.put("recname", names[i]);
            if (ordered) {
                o.put("recorder", i + 1);
            }
            list.add(o);
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    /** AuthenticationPost: the certification record, new (recid "") or edited; it waits for review (pending). */
    LarkServer.Reply authuser(LarkServer.Request r) {
        Store.User u = store.requireUser(r);
        int type = r.param("authtype").isEmpty() ? 0 : Integer.parseInt(r.param("authtype"));
        if (type < 1 || type > 3) {
            return LarkServer.Reply.fail("请选择认证身份");
        }
        synchronized (store) {
            if (!r.param("recid").isEmpty() && (u.auth == null || !r.param("recid").equals(u.auth.getString("recid")))) {
                return LarkServer.Reply.fail("认证记录不存在");
            }
            JSONObject rec = new JSONObject(true);
            rec.putAll(r.params);
            rec.put("recid", u.auth != null ? u.auth.getString("recid") : String.valueOf(nextAuthRecid++));
            rec.put("authtype", type);
            u.auth = rec;
            u.authState = 1;
        }
        return LarkServer.Reply.ok("提交成功，等待审核", null);
    }

    /** Form token: data{xingzuo, shengxiao, danwei} (danwei: the company unless set here). */
    LarkServer.Reply shopIndex(LarkServer.Request r) {
        Store.User u = store.requireShopUser(r);
        JSONObject extra = extra(u);
        JSONObject d = new JSONObject(true);
        synchronized (this) {
            for (String k : SHOP_EXTRA) {
                d.put(k, extra.getString(k) == null ? "" : extra.getString(k));
            }
            if (d.getString("danwei").isEmpty()) {
                d.put("danwei", u.company);
            }
        }
        return LarkServer.Reply.shop(1, "", d);
    }

    /** Form token + shengxiao / xingzuo / danwei: the non-empty ones are stored (zodiacs only from their lists). */
    LarkServer.Reply shopSetUser(LarkServer.Request r) {
        Store.User u = store.requireShopUser(r);
        String sx = r.param("shengxiao");
        String xz = r.param("xingzuo");
        if (!sx.isEmpty() && !SHENGXIAO.contains(sx) || !xz.isEmpty() && !XINGZUO.contains(xz)) {
            return LarkServer.Reply.shop(0, "参数错误", null);
        }
        JSONObject extra = extra(u);
        synchronized (this) {
            for (String k : SHOP_EXTRA) {
                if (!r.param(k).isEmpty()) {
                    extra.put(k, r.param(k));
                }
            }
        }
        return LarkServer.Reply.shop(1, "设置成功", null);
    }

    /** Form token: data[]{area_name (the court), case_num (the case number)} of the stages of the user's projects with a case number. */
    LarkServer.Reply shopCases(LarkServer.Request r) {
        Store.User u = store.requireShopUser(r);
        ProjectHandler ph = ProjectHandler.of(store);
        JSONArray list = new JSONArray();
        synchronized (ph) {
            for (ProjectHandler.Project p : ph.projects.values()) {
                for (JSONObject s : p.stages) {
                    JSONObject info = s.getJSONObject("info");
                    String number = info == null ? null : info.getString("casenumber");
                    if (ProjectHandler.role(p, u, s) != null && number != null && !number.isEmpty()) {
                        String court = info.getString("court");
                        list.add(new JSONObject(true).fluentPut("area_name", court == null ? "" : court).fluentPut("case_num", number));
                    }
                }
            }
        }
        return LarkServer.Reply.shop(1, "", list);
    }

    LarkServer.Reply shopList(LarkServer.Request r, List<String> values) {
        store.requireShopUser(r);
        return LarkServer.Reply.shop(1, "", values);
    }
}
