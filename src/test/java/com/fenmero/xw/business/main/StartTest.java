/*
 * Checks which screen the app opens first, which depends on the boolean "firstenterapp" in the
 * "spusertabname" preferences, and how the guide pages and links. Every test starts the activity
 * and inspects the top fragment.
 */
package com.fenmero.xw.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenmero.xw.business.R;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.GuideFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.login.LoginFragment;
import com.fenmero.xw.core.webviews.CustomWebViewFragment;

import lark.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    /** A fresh install shows the guide; paged to its last page, its enter button leads to the login. */
    @Test
    public void firstRunGuideThenLogin() {
        // Nothing is written to the preferences beforehand, so this start behaves like a fresh
        // install.
        LarkActivity activity = start();
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof GuideFragment);
        View guide = top(activity).getView();
        // The ViewPager sits somewhere inside the banner view, so it is found by a tree search.
        ViewPager pager = first(guide.findViewById(R.id.banner_guide_foreground), ViewPager.class);
        View enter = guide.findViewById(R.id.btn_guide_enter);
        assertEquals(View.GONE, enter.getVisibility());
        // Steps from page 1 up to the last page, idling each time so page-change listeners run;
        // the button appears only once the last page is reached.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            idle();
        }
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        idle();
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof LoginFragment);
    }

    /** Guide seen (as its enter button records) and nobody logged in: the start goes straight to the login. */
    @Test
    public void guideSeenStartsAtLogin() {
        // commit writes synchronously, so the flag is stored before start() reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("spusertabname", Context.MODE_PRIVATE)
                .edit().putBoolean("firstenterapp", false).commit();
        LarkActivity activity = start();
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof LoginFragment);
    }

    /** The guide's user-agreement link opens the web page with the agreement. */
    @Test
    public void guideAgreementLinkOpensTheAgreement() {
        LarkActivity activity = start();
        top(activity).getView().findViewById(R.id.id_tv_agreenment).performClick();
        idle();
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof CustomWebViewFragment);
        WebView web = first(top(activity).getView(), WebView.class);
        // Only the path ending is checked, so the test does not depend on the host.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("file/useragreement.html"));
    }

    /**
     * Depth-first, in child order, parents before children; returns null when no view in the tree
     * matches.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
