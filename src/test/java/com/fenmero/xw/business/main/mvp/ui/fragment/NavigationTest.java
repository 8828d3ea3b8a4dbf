/*
 * Checks page navigation in LarkActivity and the HTTP layer along three paths. A page started from
 * the guide is popped by the back key, login leaves the bottom page alone on the stack, and
 * LoginUtilNew's shop login is tried both accepted and refused. The shop-login tests start the
 * activity first, then wait for the callback and read the stored token and user info or the toast.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginUtilNew;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;

import lark.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Fragmentation (start, back, SINGLETASK) and OkGo, through the guide, the login page and LoginUtilNew. */
public class NavigationTest extends AppTest {

    @Test
    public void aStartedPageIsPoppedByBack() {
        LarkActivity activity = start();
        Fragment guide = top(activity);
        activity.findViewById(R.id.id_tv_agreenment).performClick();
        idle();
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof CustomWebViewFragment);
        // Starting the agreement page hides the guide rather than removing it, so back can show it
        // again.
        assertTrue(guide.isHidden());

        activity.onBackPressed();
        idle();
        assertEquals(guide, top(activity));
        // Back with a page above the guide pops that page and does not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginBringsBackTheBottomPageAsSingleTask() {
        LarkActivity activity = startLoggedIn("13900000001");
        assertNull(activity.findFragment(LoginFragment.class));
        // Exactly one fragment and one back-stack entry remain, so the guide and login pages are
        // gone after login.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void shopLoginAnswersOnTheMainThread() {
        start();
        // A one-element array lets the anonymous callback hand its thread back to the test.
        final Thread[] thread = new Thread[1];
        LoginUtilNew.create().shopLogin("13900000002", new LoginUtilNew.LoginCallBack() {
            @Override
            public void success() {
                thread[0] = Thread.currentThread();
            }

            @Override
            public void error() {
            }
        });
        waitFor(() -> thread[0] != null);
        assertEquals(Looper.getMainLooper().getThread(), thread[0]);
        assertFalse(SPUtils.getInstance().getString("shoplogintoken").isEmpty());
        assertTrue(SPUtils.getInstance().getString("shoplogininfo").contains("\"mobile\":\"13900000002\""));
    }

    @Test
    public void aRefusedShopLoginToastsTheServersMessage() {
        start();
        boolean[] refused = {false};
        // A seven-digit number is refused: the error callback fires and the toast shows the
        // server's message.
        LoginUtilNew.create().shopLogin("1390000", new LoginUtilNew.LoginCallBack() {
            @Override
            public void success() {
            }

            @Override
            public void error() {
                refused[0] = true;
            }
        });
        // Waits for both the callback and a toast before reading the message view.
        waitFor(() -> refused[0] && ShadowToast.getLatestToast() != null);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("手机号格式不正确", message.getText().toString());
    }
}
