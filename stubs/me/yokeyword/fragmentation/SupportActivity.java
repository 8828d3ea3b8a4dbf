// Stand-in for Fragmentation 1.3.x (me.yokeyword.fragmentation, not served): the single activity hosting the
// fragment stack; start/pop/popTo/findFragment act on its support FragmentManager (see TransactionDelegate),
// and a back press goes to the visible fragment first, then pops, then finishes.
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        mDelegate.loadRootFragment(containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        mDelegate.start(toFragment);
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        mDelegate.popTo(targetFragmentClass, includeTargetFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return TransactionDelegate.findStackFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void onBackPressed() {
        mDelegate.onBackPressed();
    }

    /** Called when no fragment consumed the back press: pops, or finishes at the last entry. */
    public void onBackPressedSupport() {
        mDelegate.onBackPressedSupport();
    }
}
