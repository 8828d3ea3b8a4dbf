package lark;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.msgChat.TimCallService;
import com.fenmero.xw.core.app.model.user.SpUserTable;
import com.fenmero.xw.core.ui.file.FileSingleDownloadDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import lark.server.LarkServer;

import org.junit.After;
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
    /**
     * One server per JVM: test classes share it, and synchronized guards the flag.
     */
    private static boolean started;

    /** Runs before the first test's application is made, so MyApplication already reads the setting. */
    @BeforeClass
    public static synchronized void startBackend() throws java.io.IOException {
        if (!started) {
            SERVER.start();
            started = true;
        }
        System.setProperty("lark.backend", SERVER.url());
    }

    /**
     * Each test starts as a fresh install: utilcode (its application, SharedPreferences and caches) and SpUserTable
     * keep these in statics, which outlive Robolectric's per-test application (so does the download dialog's "shown" flag).
     */
    @Before
    public void freshInstall() throws ReflectiveOperationException {
        Utils.init(RuntimeEnvironment.getApplication());
        for (Class<?> c : new Class<?>[]{SPUtils.class, CacheDoubleUtils.class, CacheMemoryUtils.class, CacheDiskUtils.class}) {
            // These private static maps hold instances bound to the previous application's
            // preferences. The names are utilcode internals, so a library that renames them breaks
            // this.
            Field map = c.getDeclaredField(c == SPUtils.class ? "SP_UTILS_MAP" : "CACHE_MAP");
            map.setAccessible(true);
            ((Map<?, ?>) map.get(null)).clear();
        }
        Field userSp = SpUserTable.class.getDeclaredField("userSp");
        userSp.setAccessible(true);
        // Cleared, then rebuilt against the new application's preferences.
        userSp.set(null, null);
        SpUserTable.getInstance().setUserSp();
        FileSingleDownloadDialog.isShow = false; // a chat ignores refreshes while this is set
        // Robolectric's clock moves a frame for each redraw, and the chat's endless spinner (NineOldAndroids, which
        // Robolectric does not cap as it caps the platform's endless animators) redraws every 10 ms of it: idle() would
        // never end. Its next turn comes a day later here.
        com.nineoldandroids.animation.ValueAnimator.setFrameDelay(Duration.ofDays(1).toMillis());
    }

    @Before
    public void bindServices() {
        // Robolectric binds a service only to what the test hands it: the real TimCallService and its binder
        TimCallService service = Robolectric.buildService(TimCallService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), TimCallService.class), service.onBind(null));
    }

    private ActivityController<LarkActivity> controller;
    private static LarkActivity running; // the last one started, for the message of a wait that timed out

    /** Ends the test's run of the program (its fragments unregister from the EventBus, which outlives the test). */
    @After
    public void endRun() throws InterruptedException {
        settle(); // the run's HTTP answers arrive while it still runs: a late one would land in the next test
        if (controller != null) {
            // Lifecycle order; destroy lets the fragments unregister from the EventBus.
            controller.pause().stop().destroy();
        }
    }

    /** Starts the program as the launcher does. */
    protected LarkActivity start() {
        // setup() runs create, start, resume and makes the window visible.
        controller = Robolectric.buildActivity(LarkActivity.class).setup();
        running = controller.get();
        idle();
        return controller.get();
    }

    /** Starts the program the first time and logs in with an SMS code as a user does; returns on the bottom tabs. */
    protected LarkActivity startLoggedIn(String phone) {
        LarkActivity activity = start();
        activity.findViewById(R.id.btn_guide_enter).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.id_login_ed_name)).setText(phone);
        activity.findViewById(R.id.ll_xieyi).performClick();
        activity.findViewById(R.id.id_btn_code).performClick();
        waitFor(() -> SERVER.lastCode(phone) != null);
        readingTheSms();
        ((EditText) activity.findViewById(R.id.id_login_ed_pwd)).setText(SERVER.lastCode(phone));
        waitFor(() -> top(activity) instanceof LarkBottomFragment);
        return activity;
    }

    /** A user reads the SMS for a second before typing its code (the login screen's keyboard call comes 0.5 s after the
     *  code is asked for, and needs the screen still there). */
    protected static void readingTheSms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs what is queued on the main thread, including the callbacks of finished background work. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work (HTTP to the stand-in) finish until the condition holds, idling the main thread. */
    protected static void waitFor(Callable<Boolean> condition) {
        // A wall-clock limit of 30 s; on timeout the message names the top fragment and its texts.
        long end = System.currentTimeMillis() + 30000; // slack for a loaded machine
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    Fragment top = running == null ? null : top(running);
                    throw new AssertionError("timed out waiting, on screen: " + top + (top == null ? "" : " " + texts(top.getView())));
                }
                // The sleep gives HTTP threads time; idle() then runs the callbacks they posted.
                Thread.sleep(20);
                idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Runs what the callback that met the condition queued.
        idle();
    }

    /** Lets the HTTP already sent finish and its answers arrive (the server quiet for 100 ms), idling the main thread. */
    protected static void settle() throws InterruptedException {
        // Quiet means 5 checks 20 ms apart with the server idle (100 ms); n caps the loop at 100
        // checks, about 2 s.
        for (int quiet = 0, n = 0; quiet < 5 && n < 100; n++) {
            Thread.sleep(20);
            quiet = SERVER.busy() ? 0 : quiet + 1;
            idle();
        }
    }

    /** The fragment on top of the activity's back stack. */
    protected static Fragment top(LarkActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment top = null;
        for (Fragment f : fm.getFragments()) {
            // The list can hold nulls; the last visible added fragment counts as on top.
            if (f != null && f.isAdded() && !f.isHidden()) {
                top = f;
            }
        }
        return top;
    }

    /** The first view of the type in the tree (depth first), or null. */
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Invisible and gone subtrees are skipped, so a hidden control's text is not listed.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Texts are trimmed, and blank ones dropped.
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
