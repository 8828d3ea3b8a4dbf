/*
 * Checks two wirings of the logged-in main screen. First, the user tab fragment under
 * LarkBottomFragment must receive a UserPresenter whose root view is that fragment. Second,
 * posting EventGotoMyDetail on the default AndroidEventBus must open MyDetailFragment on top. The
 * presenter's mRootView field is read by reflection from BasePresenter.
 */
package com.fenmero.xw.business.main.mvp.ui.fragment.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fenmero.xw.business.main.mvp.presenter.UserPresenter;
import com.fenmero.xw.business.main.mvp.ui.activitys.LarkActivity;
import com.fenmero.xw.business.main.mvp.ui.fragment.LarkBottomFragment;
import com.fenmero.xw.business.main.mvp.ui.fragment.user.usercenter.MyDetailFragment;
import com.fenmero.xw.core.app.model.busentity.EventGotoMyDetail;
import com.jess.arms.mvp.BasePresenter;

import java.lang.reflect.Field;

import lark.AppTest;

import org.junit.Test;
import org.simple.eventbus.EventBus;

/** MVPArms + Dagger (the user tab's presenter) and AndroidEventBus (the bottom page's subscribers), logged in. */
public class UserTabTest extends AppTest {

    private static UserFragment userTab(LarkActivity activity) {
        return activity.findFragment(LarkBottomFragment.class).getChildFragmentManager()
                .getFragments().stream().filter(f -> f instanceof UserFragment)
                .map(f -> (UserFragment) f).findFirst().get();
    }

    @Test
    public void theUserTabIsShownWithItsInjectedPresenter() throws Exception {
        LarkActivity activity = startLoggedIn("13900000011");
        UserFragment user = userTab(activity);
        // Tab fragments are attached at start, and the user tab stays hidden until its button is
        // tapped.
        assertTrue(user.isHidden());

        activity.getWindow().getDecorView().findViewWithTag(2).performClick();
        idle();
        assertTrue(user.isSupportVisible());
        assertTrue(String.valueOf(user.mPresenter), user.mPresenter instanceof UserPresenter);
        // The field is declared on BasePresenter, so it is looked up there rather than on
        // UserPresenter, and made accessible so it can be read whatever its declared access.
        Field view = BasePresenter.class.getDeclaredField("mRootView");
        view.setAccessible(true);
        assertSame(user, view.get(user.mPresenter));
    }

    @Test
    public void theGotoMyDetailEventOpensMyDetailOverTheUserTab() {
        LarkActivity activity = startLoggedIn("13900000012");
        EventBus.getDefault().post(new EventGotoMyDetail());
        idle();
        assertTrue(String.valueOf(top(activity)), top(activity) instanceof MyDetailFragment);
        // The detail page goes over the tab without hiding the user tab fragment.
        assertFalse(userTab(activity).isHidden());
    }
}
