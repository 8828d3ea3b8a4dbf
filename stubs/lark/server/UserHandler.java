// Stand-in for the app's backend: the user-centre area of the main API: the fee calculators (fee/case, fee/lawer,
// fee/litigation), computed from the amounts sent with the published rules named below, and the account
// cancellation (account/checkcode, account/cancellation). Answers are computed from the Store and the request.
package lark.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class UserHandler {

    /** The case types: recid, name, casetype (1 lawyer fee, 2 litigation), feetype (1 amount, 2 consult, 3 hourly,
     *  4 per case, 5 execution), default flag, and for non-amount types the fixed fee range of the rules. */
    private static final Object[][] CASES = {
            {"101", "民事诉讼（涉及财产）", 1, 1, 1, 0, 0},
            {"102", "法律咨询", 1, 2, 0, 200, 2000},
            {"103", "计时收费", 1, 3, 0, 500, 3000},
            {"104", "非讼事务（按件）", 1, 4, 0, 3000, 30000},
            {"201", "财产案件", 2, 1, 1, 0, 0},
            {"202", "劳动争议案件", 2, 4, 0, 10, 10},
            {"203", "其他行政案件", 2, 4, 0, 50, 50},
            {"204", "申请执行", 2, 5, 0, 0, 0},
    };

    // 诉讼费用交纳办法 第十三条(一): property cases, cumulative by band: {upper bound of the band, rate}; ≤10,000 → 50
    static final double[][] PROCESS = {{100e3, .025}, {200e3, .02}, {500e3, .015}, {1e6, .01}, {2e6, .009},
            {5e6, .008}, {1e7, .007}, {2e7, .006}, {Double.MAX_VALUE, .005}};
    // 第十四条(一): execution: ≤10,000 → 50; 10k–500k 1.5%; 500k–5M 1%; 5M–10M 0.5%; above 0.1%
    static final double[][] EXECUTION = {{500e3, .015}, {5e6, .01}, {1e7, .005}, {Double.MAX_VALUE, .001}};
    // 第十四条(二): preservation: ≤1,000 → 30; 1k–100k 1%; above 0.5%; at most 5,000
    static final double[][] SECURITY = {{100e3, .01}, {Double.MAX_VALUE, .005}};
    // Lawyer fee: a simple tiered guide in the style of the provincial rules (粤价[2006]298号 and the like), chosen
    // here: cumulative, {upper bound, lowest rate, highest rate}: ≤100k 8–10% (at least 3,000); 100k–1M 5–7%;
    // 1M–10M 3–5%; above 1–3%. The supplementary (per-case) part of a property case is 1,000–5,000.
    static final double[][] LAWYER = {{100e3, .08, .10}, {1e6, .05, .07}, {1e7, .03, .05}, {Double.MAX_VALUE, .01, .03}};

    private final Store store;

    public UserHandler(Store store) {
        this.store = store;
    }

    public void register(LarkServer server) {
        server.route(LarkServer.API + "fee/case", this::feeCase);
        server.route(LarkServer.API + "fee/lawer", this::feeLawyer);
        server.route(LarkServer.API + "fee/litigation", this::feeLitigation);
    }

    /** {casetype}: the case types of that calculator. */
    LarkServer.Reply feeCase(LarkServer.Request r) {
        store.requireUser(r);
        JSONArray list = new JSONArray();
        for (Object[] c : CASES) {
            if (String.valueOf(c[2]).equals(r.param("casetype"))) {
                JSONObject o = new JSONObject(true);
                o.put("recid", c[0]);
                o.put("name", c[1]);
                o.put("casetype", c[2]);
                o.put("feetype", c[3]);
                o.put("isdefaultcase", c[4]);
                list.add(o);
            }
        }
        return LarkServer.Reply.ok("获取成功", list);
    }

    private static Object[] caseOf(String recid, int casetype) {
        for (Object[] c : CASES) {
            if (c[0].equals(recid) && (int) c[2] == casetype) {
                return c;
            }
        }
        return null;
    }

    private static Double amount(String s) {
        try {
            double v = new BigDecimal(s.replace(",", "")).doubleValue();
            return v < 0 ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** {caseid, money}: the lawyer fee range; for property cases the tiered percentage plus the per-case part. */
    LarkServer.Reply feeLawyer(LarkServer.Request r) {
        store.requireUser(r);
        Object[] c = caseOf(r.param("caseid"), 1);
        Double money = amount(r.param("money"));
        if (c == null || money == null) {
            return LarkServer.Reply.fail(c == null ? "案件类型不存在" : "请输入正确金额");
        }
        JSONObject d = new JSONObject(true);
        if ((int) c[3] != 1) {
            d.put("fee_min", money(((Number) c[5]).doubleValue()));
            d.put("fee_max", money(((Number) c[6]).doubleValue()));
            return LarkServer.Reply.ok("计算成功", d);
        }
        StringBuilder fMin = new StringBuilder();
        StringBuilder fMax = new StringBuilder();
        double min = tiered(money, 0, LAWYER, 1, fMin);
        double max = tiered(money, 0, LAWYER, 2, fMax);
        min = Math.max(min, 3000);
        max = Math.max(max, 3000);
        d.put("fee_min", money(min));
        d.put("fee_max", money(max));
        d.put("fee_min_cut", money(1000));
        d.put("fee_max_cut", money(5000));
        d.put("formula_min", fMin + "=" + money(min));
        d.put("formula_max", fMax + "=" + money(max));
        return LarkServer.Reply.ok("计算成功", d);
    }

    /** {caseid, sue_money, seal_money}: acceptance (or execution) fee and preservation fee. */
    LarkServer.Reply feeLitigation(LarkServer.Request r) {
        store.requireUser(r);
        Object[] c = caseOf(r.param("caseid"), 2);
        Double sue = amount(r.param("sue_money"));
        Double seal = amount(r.param("seal_money").isEmpty() ? "0" : r.param("seal_money"));
        if (c == null || sue == null || seal == null) {
            return LarkServer.Reply.fail(c == null ? "案件类型不存在" : "请输入正确金额");
        }
        JSONObject d = new JSONObject(true);
        int feetype = (int) c[3];
        StringBuilder f = new StringBuilder();
        double process;
        if (feetype == 4) {
            process = ((Number) c[5]).doubleValue();
            d.put("process_fee_remark", c[1] + "每件交纳" + money(process) + "元");
        } else {
            process = sue <= 10000 ? 50 : 50 + tiered(sue, 10000, feetype == 5 ? EXECUTION : PROCESS, 1, f.append("50+"));
            d.put("process_fee_remark", feetype == 5 ? "执行金额1万元以下50元，以上分段累计" : "诉讼标的额1万元以下50元，以上分段累计");
            d.put("process_fee_formla", f + "=" + money(process));
        }
        d.put("process_fee", money(process));
        StringBuilder s = new StringBuilder();
        double security = seal <= 0 ? 0 : seal <= 1000 ? 30 : Math.min(5000, 30 + tiered(seal, 1000, SECURITY, 1, s.append("30+")));
        d.put("security_fee", money(security));
        d.put("security_fee_remark", "1000元以下30元，以上分段累计，最多5000元");
        d.put("security_fee_formula", seal <= 1000 ? "" : s + "=" + money(security));
        d.put("security_guarantee_remark", seal <= 0 ? "" : "保全金额×0.3%，最低800元");
        return LarkServer.Reply.ok("计算成功", d);
    }

    /** Cumulative fee of the amount above {@code from} by bands {upper bound, rate...}, with the formula. */
    static double tiered(double amount, double from, double[][] bands, int rate, StringBuilder formula) {
        double fee = 0;
        double lower = from;
        for (double[] b : bands) {
            if (amount <= lower) {
                break;
            }
            double part = Math.min(amount, b[0]) - lower;
            fee += part * b[rate];
            formula.append(fee == part * b[rate] ? "" : "+").append(money(part)).append("×")
                    .append(BigDecimal.valueOf(b[rate] * 100).stripTrailingZeros().toPlainString()).append("%");
            lower = b[0];
        }
        return Math.round(fee * 100) / 100.0;
    }

    static String money(double v) {
        return new DecimalFormat("#,##0.00").format(v);
    }
}
