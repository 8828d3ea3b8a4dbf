package com.fenmero.xw.business.main.mvp.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.core.app.model.user.SpUserTable;

import lark.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Phone + SMS-code login on LoginFragment, against the stand-in backend. */
public class LoginFragmentTest extends AppTest {

    private LarkActivity activity;

    /** Starts the program with the guide already seen: LoginFragment is on top. */
    private View loginScreen() {
        // This marks the guide as seen before start(), so the launch skips it. commit() finishes
        // the write before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("spusertabname", Context.MODE_PRIVATE)
                .edit().putBoolean("firstenterapp", false).commit();
        activity = start();
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof LoginFragment);
        return top(activity).getView();
    }

    private static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    private static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void smsCodeLogsInToBothBackends() {
        View screen = loginScreen();
        String phone = "13800138001";
        // This ticks the agreement. The login on 4 typed digits needs it.
        tap(screen, R.id.ll_xieyi);
        type(screen, R.id.id_login_ed_name, phone);
        tap(screen, R.id.id_btn_code);
        // The code is issued asynchronously and read back from the server, as the SMS would carry
        // it.
        waitFor(() -> SERVER.lastCode(phone) != null);
        readingTheSms();
        // the code field's watcher logs in as soon as 4 digits are typed with the agreement ticked (no tap on login:
        // a tap would send the used code again)
        type(screen, R.id.id_login_ed_pwd, SERVER.lastCode(phone));
        waitFor(() -> top(activity) instanceof LarkBottomFragment);
        // Logged in to both backends: the main user id is stored and the mall token is set.
        assertEquals(String.valueOf(SERVER.store().userByPhone(phone).userid), SpUserTable.getInstance().getUserId());
        assertFalse(SPUtils.getInstance().getString("shoplogintoken").isEmpty());
        assertNull(activity.findFragment(LoginFragment.class));
    }

    @Test
    public void shortPhoneAndWrongCodeAreRefused() {
        View screen = loginScreen();
        tap(screen, R.id.ll_xieyi);
        type(screen, R.id.id_login_ed_name, "1380013");
        // A 7-digit phone keeps the code button disabled. The tap below sends nothing, so the
        // server holds no code for it.
        assertFalse(screen.findViewById(R.id.id_btn_code).isEnabled());
        tap(screen, R.id.id_btn_code);
        assertNull(SERVER.lastCode("1380013"));

        String phone = "13800138002";
        type(screen, R.id.id_login_ed_name, phone);
        tap(screen, R.id.id_btn_code);
        waitFor(() -> SERVER.lastCode(phone) != null);
        type(screen, R.id.id_login_ed_pwd, "99999"); // not 4 digits: the login button sends it
        // The wrong code is sent and refused by the server, and the login page stays on top.
        tap(screen, R.id.id_btn_login);
        // utilcode's ToastUtils shows its message in a toast view of its own
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // texts() collects every text in the toast's view, hence the list brackets.
        assertEquals("[验证码错误]", texts(ShadowToast.getLatestToast().getView()).toString());
        assertTrue(top(activity) instanceof LoginFragment);
    }
}
