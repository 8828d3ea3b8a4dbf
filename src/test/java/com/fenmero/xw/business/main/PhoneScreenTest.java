/*
 * Runs the app under Robolectric with native drawing on a 360 x 740 dp screen and moves through it
 * only by MotionEvents sent through the root view. After each step it walks the view tree and
 * checks that every visible clickable view and text field has a size, has its centre on the
 * screen, and is the view a touch at that centre would reach. hit copies touch routing by testing
 * children from last to first and keeping clickable views only. usable, covers and touch are all
 * built on hit. Starting the activity, finding views and fragments, waiting and the test server
 * come from AppTest.
 */
package com.fenmero.xw.business.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.shopping.ShoppingWebFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.UserFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.work.WorkFragment;

import java.time.Duration;

import lark.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The program on a 360 x 740 dp phone, drawn for real and used by touch alone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest extends AppTest {

    /**
     * From the first screen to the three tabs by touch: the guide's overlay, its pages, the sign-in, each tab and the office
     * menu. Every control on the way has a size, lies on the screen, and a touch at its centre reaches it.
     */
    @Test
    public void aNewUserReachesEachTabByTouch() {
        LarkActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view's last child is the one drawn on top, so the tap goes to the guide
        // overlay and not to the screen under it.
        touch(find(content.getChildAt(content.getChildCount() - 1), TextView.class)); // the guide's hint, on top
        ViewPager pages = find(activity.findViewById(R.id.banner_guide_foreground), ViewPager.class);
        // The first page is already showing, so a guide of N pages needs N-1 swipes. For example,
        // 3 pages take 2 swipes to reach the enter button.
        for (int page = 1; page < pages.getAdapter().getCount(); page++) {
            swipeLeft(pages);
        }
        // Before the guide is left, its screen must be usable and must take every touch made over
        // it.
        covers(top(activity).getView());
        touch(activity.findViewById(R.id.btn_guide_enter));
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof LoginFragment);

        String phone = "13900030001";
        ((EditText) activity.findViewById(R.id.id_login_ed_name)).setText(phone);
        covers(top(activity).getView());
        // The agreement row is tapped before the code is asked for. The wait then lasts until the
        // test server has a code for this number.
        touch(activity.findViewById(R.id.ll_xieyi));
        touch(activity.findViewById(R.id.id_btn_code));
        waitFor(() -> SERVER.lastCode(phone) != null);
        readingTheSms();
        ((EditText) activity.findViewById(R.id.id_login_ed_pwd)).setText(SERVER.lastCode(phone));
        // No sign-in button is tapped. The test waits until the bottom-tab fragment is on top
        // after the code is entered.
        waitFor(() -> top(activity) instanceof LarkBottomFragment);

        LarkBottomFragment tabs = activity.findFragment(LarkBottomFragment.class);
        // The tab bar is taken as the third child of the tab fragment's root view.
        ViewGroup bar = (ViewGroup) ((ViewGroup) tabs.getView()).getChildAt(2);
        Class<?>[] tabPages = {ShoppingWebFragment.class, WorkFragment.class, UserFragment.class};
        // Visits the tabs in the order 1, 2, 0. After each tap, the fragment for that index must
        // be among the children and not hidden, and the whole tab screen must pass the usability
        // walk.
        for (int i : new int[]{1, 2, 0}) {
            touch(bar.getChildAt(i));
            assertTrue(tabPages[i].getSimpleName(), tabs.getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> tabPages[i].isInstance(f) && !f.isHidden()));
            usable(tabs.getView());
        }
        // Goes back to tab 1, where the floating more button lives, and opens its popup menu.
        touch(bar.getChildAt(1));
        touch(activity.findViewById(R.id.iv_work_more_float_ball));
        // The menu is a PopupWindow outside the activity's views, so it is found through
        // Robolectric's shadow of the application.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        usable(menu.getContentView());
        touch(menu.getContentView().findViewById(R.id.tv_cancel));
        assertFalse(menu.isShowing());
    }

    /** A tap as a finger gives it: down and up at the view's centre, through the window's touch dispatch. */
    private static void touch(View view) {
        assertTrue(String.valueOf(view), view != null);
        View target = view;
        // Climbs from the view to the nearest ancestor that has a click listener, or stops at the
        // root. The check below is made at that target's centre, while the touch itself lands at
        // the centre of the original view.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent(); // a word on a row: the row takes the touch
        }
        usable(view.getRootView(), target);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates are used because the events are sent to the root view, which starts
        // at the window's origin.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up share one downTime, with up 80 ms later: a quick tap, not a long press.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click and any transactions posted by the tap run before the next check.
        idle();
    }

    /** A finger drawn from right to left across the view, then the page settling. */
    private static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // The finger starts at 90% of the width and moves left in 8 steps of 10%, 10 ms apart,
        // with up at 90 ms. For a width of 1000 px, down is at 900, the moves are at 800 down to
        // 100, and up is at 100.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + view.getWidth() * 0.9f, y, 0));
        for (int step = 1; step <= 8; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE,
                    at[0] + view.getWidth() * (0.9f - step * 0.1f), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, at[0] + view.getWidth() * 0.1f, y, 0));
        // Advances the main looper by one second so the pager can finish settling on the new page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A screen started over another one is usable and takes the touches on it: none reaches the screen under it. */
    private static void covers(View screen) {
        usable(screen);
        View root = screen.getRootView();
        // Checks points down the centre line in steps of an eighth of the height. For a height of
        // 1480 px these are y = 0, 185, …, 1295, which is eight points.
        for (int y = 0; y < root.getHeight(); y += root.getHeight() / 8) {
            View reached = hit(root, root.getWidth() / 2, y);
            // From the view that takes the touch up to the screen, every step needs a View parent.
            // A touch that reaches nothing, or that reaches a view outside the screen's subtree,
            // fails.
            for (View v = reached; v != screen; v = (View) v.getParent()) {
                assertTrue("a touch at " + y + " goes under the screen", v != null && v.getParent() instanceof View);
            }
        }
    }

    /** Every control shown in the tree (not on a pager's other pages, nor in a list's rows) is usable. */
    private static void usable(View screen) {
        check(screen.getRootView(), screen);
    }

    private static void check(View root, View v) {
        // A view that is GONE or INVISIBLE is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            // Only the WebView's parent is checked for size and position.
            placed(root, (View) v.getParent()); // a WebView is not measured here: the page takes its frame
        } else if (v.hasOnClickListeners() || v instanceof EditText) {
            usable(root, v);
        }
        // Lists, scroll views and recycler views are not walked into, because their rows may lie
        // outside the screen.
        if (v instanceof ViewGroup && !(v instanceof AbsListView || v instanceof ScrollView
                || v instanceof RecyclerView || v instanceof WebView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // In a ViewPager, only the child whose left edge equals the pager's scrollX is
                // walked, which is the page now in view.
                if (!(g instanceof ViewPager) || g.getChildAt(i).getLeft() == g.getScrollX()) {
                    check(root, g.getChildAt(i));
                }
            }
        }
    }

    /** The control has a size, its centre lies on the screen, and a touch there reaches it (or a view inside it). */
    private static void usable(View root, View control) {
        placed(root, control);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        View reached = hit(root, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
        // Passes if the hit view is the control or lies inside it. A null hit falls through to the
        // error, which then reads "covered by null".
        for (View v = reached; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return;
            }
        }
        throw new AssertionError(name(control) + " is covered by " + reached);
    }

    /** The view has a size and its centre lies on the screen. */
    private static void placed(View root, View view) {
        // Zero width or zero height fails first, before the position is looked at.
        assertTrue(name(view) + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        // For example, a control at x=-50 with width 80 has its centre at -10 and fails.
        assertTrue(name(view) + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
    }

    private static String name(View view) {
        // Uses the resource entry name when the view has an id, and otherwise its toString().
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
    }

    /** The view a touch at this point goes to: the topmost clickable one under it. */
    private static View hit(View v, int x, int y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The bounds are in window coordinates, with the right and bottom edges excluded.
        // Invisible views and their subtrees are never hit.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Children are tried from last to first, since later children are drawn on top. Only
            // the order of the children is used, not elevation.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view that is not clickable returns null, so its earlier siblings and then its parent
        // are tried. A non-clickable overlay therefore does not stop a touch.
        return v.isClickable() || v.isLongClickable() ? v : null;
    }
}
