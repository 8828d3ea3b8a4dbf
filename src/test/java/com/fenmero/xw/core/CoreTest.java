package com.fenmero.xw.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.about.AboutFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.net.RestClient;
import com.fenmero.xw.core.utils.StringUtil;
import com.fenmero.xw.core.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lark.AppTest;

import org.junit.After;
import org.junit.Test;

/** The core classes the jobs rest on: RestClient against the stand-in, the time/number rules, LarkFragment binding. */
public class CoreTest extends AppTest {

    private final List<String> answers = new ArrayList<>();

    @After
    public void logOut() {
        SpUserTable.getInstance().setToken("");
    }

    /** POSTs the JSON body and waits for the answer: "ok <body>" or "error <HTTP code>". */
    private String post(String url, String json) {
        // The index is taken before sending, so only this call's answer is read.
        int n = answers.size();
        RestClient.builder().url(url).raw(json)
                .success(body -> answers.add("ok " + body))
                .error((code, msg) -> answers.add("error " + code))
                .failure(t -> answers.add("failure " + t))
                .build().post();
        // Any of the three callbacks ends the wait, so a network failure returns "failure …"
        // rather than timing out.
        waitFor(() -> answers.size() > n);
        return answers.get(n);
    }

    @Test
    public void restClientSendsJsonAndTheLoggedInToken() {
        // no token: a call that needs one is answered 401, which comes to error with the code
        assertEquals("error 401", post("account/authuserlist", "{}"));
        // the JSON body reaches the server: the right code for the phone logs in
        String phone = "13900000601";
        String code = SERVER.store().sendCode(phone);
        String login = post("account/checkcodelogin", "{\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}");
        // Drops the "ok " prefix.
        JSONObject answer = JSON.parseObject(login.substring(3));
        assertTrue(login, answer.getBooleanValue("success"));
        // logged in: the token in SpUserTable goes along as the Authorization header
        SpUserTable.getInstance().setToken(answer.getJSONObject("data").getString("token"));
        String list = post("account/authuserlist", "{}");
        assertTrue(list, list.startsWith("ok ") && JSON.parseObject(list.substring(3)).getBooleanValue("success"));
    }

    @Test
    public void timeAndNumberRulesTheScreensShow() {
        // task chat titles: the time to / past the task start
        TimeUtil time = TimeUtil.create();
        // 2 d 3 h 5 min gives 2天3小时: minutes are dropped once there are days.
        assertEquals("2天3小时", time.dateDiff1(((2 * 24 + 3) * 60 + 5) * 60000L));
        assertEquals("3小时5分", time.dateDiff1((3 * 60 + 5) * 60000L));
        // 5 min 59 s gives 5分钟: seconds are cut, not rounded.
        assertEquals("5分钟", time.dateDiff1(5 * 60000L + 59000));
        // task detail: the start time
        assertEquals("2020年05月06日 10:30", time.timeToString("2020-05-06 10:30:00"));
        // conversation list and chat history: today, yesterday, earlier this year, earlier years
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Local midnight today, in seconds since the epoch, which is the unit these methods take.
        long today = day.getTimeInMillis() / 1000;
        assertEquals("00:00", TimeUtil.getTimeStr(today + 1));
        // One hour before midnight falls on yesterday, at 23:00.
        assertEquals("昨天", TimeUtil.getTimeStr(today - 3600));
        assertEquals("昨天 23:00", TimeUtil.getChatTimeStr(today - 3600));
        // Only from 3 January on, when 1 January is neither today nor yesterday.
        if (day.get(Calendar.DAY_OF_YEAR) > 2) {
            day.set(Calendar.DAY_OF_YEAR, 1);
            day.set(Calendar.HOUR_OF_DAY, 12);
            assertEquals("1月1日", TimeUtil.getTimeStr(day.getTimeInMillis() / 1000));
            assertEquals("1月1日 12:00", TimeUtil.getChatTimeStr(day.getTimeInMillis() / 1000));
        }
        long old = TimeUtil.dateToStamp("2020-05-06 10:30:00");
        // Earlier years: two-digit year and unpadded month and day.
        assertEquals("20/5/6", TimeUtil.getTimeStr(old));
        assertEquals("2020年5月6日 10:30", TimeUtil.getChatTimeStr(old));
        // the picked date / task start as digits (file names, calendar marks); the lawyer fee amount
        assertEquals("20200506", StringUtil.create().getNumbers("2020-05-06"));
        assertTrue(StringUtil.create().isNumeric("12.5"));
        // A trailing dot and a minus sign both fail the check.
        assertFalse(StringUtil.create().isNumeric("12."));
        assertFalse(StringUtil.create().isNumeric("-3"));
    }

    @Test
    public void larkFragmentInflatesAndBindsItsViews() {
        LarkActivity activity = start();
        ((LarkFragment) top(activity)).getProxyActivity().start(AboutFragment.create());
        idle();
        AboutFragment about = (AboutFragment) top(activity);
        assertTrue(texts(about.getView()).contains("关于律云"));
        about.getView().findViewById(R.id.id_back).performClick();
        idle();
        assertFalse(top(activity) instanceof AboutFragment);
    }
}
