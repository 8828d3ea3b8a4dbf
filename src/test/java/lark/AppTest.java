package lark;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.TimCallService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lark.server.LarkServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

/**
 * Base of the tests: one stand-in backend for the test JVM, the app pointed at it through the "lark.backend"
 * setting, and helpers to drive LarkActivity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {

    protected static final LarkServer SERVER = new LarkServer();

    static {
        try {
            SERVER.start();
        } catch (java.io.IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("lark.backend", SERVER.url());
    }

    /** Runs the static set-up above before the first test's application is created (its onCreate reads the setting). */
    @BeforeClass
    public static void backend() {
    }

    @Before
    public void bindServices() {
        // Robolectric binds a service only to what the test hands it: the real TimCallService and its binder
        TimCallService service = Robolectric.buildService(TimCallService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimCallService.class), service.onBind(null));
    }

    /** Starts the program as the launcher does. */
    protected LarkActivity start() {
        ActivityController<LarkActivity> controller = Robolectric.buildActivity(LarkActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Runs what is queued on the main thread, including the callbacks of finished background work. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (HTTP to the stand-in) finish until the condition holds, idling the main thread. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** The fragment on top of the activity's back stack. */
    protected static Fragment top(LarkActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment top = null;
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                top = f;
            }
        }
        return top;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
