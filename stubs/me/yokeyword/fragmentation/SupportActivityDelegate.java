// Stand-in for Fragmentation 1.3.x (me.yokeyword.fragmentation, not served): what SupportActivity's
// getSupportDelegate() offers; transactions on the activity's support FragmentManager, and the back press:
// the visible fragment (deepest first, then its parents) may consume it, else pop, else finish.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;

public class SupportActivityDelegate {
    private final SupportActivity mActivity;

    SupportActivityDelegate(SupportActivity activity) {
        mActivity = activity;
    }

    private FragmentManager fm() {
        return mActivity.getSupportFragmentManager();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRoot(fm(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        TransactionDelegate.start(fm(), null, toFragment, ISupportFragment.STANDARD, null);
    }

    public void pop() {
        TransactionDelegate.pop(fm());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(fm(), targetFragmentClass, includeTargetFragment);
    }

    public void onBackPressed() {
        ISupportFragment active = TransactionDelegate.activeFragment(fm(), null);
        if (TransactionDelegate.dispatchBackPressed(active)) {
            return;
        }
        mActivity.onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(mActivity);
        }
    }
}
