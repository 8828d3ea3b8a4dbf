// Stand-in for Fragmentation 1.3.x (me.yokeyword.fragmentation, not served): what a SupportFragment's
// getSupportDelegate() offers. start/startForResult/pop act on the FragmentManager the fragment lives in,
// loadMultipleRootFragment/showHideFragment on its child FragmentManager. It also tracks the fragment's
// visibility: onSupportVisible/onSupportInvisible when it is shown/hidden, covered/uncovered or paused/resumed,
// and onLazyInitView once, the first time it becomes visible. A started fragment's view covers the one under it.
package me.yokeyword.fragmentation;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

public class SupportFragmentDelegate {
    private final SupportFragment mFragment;
    boolean mSupportVisible;
    private boolean mLazyDone;
    Bundle mSavedState;
    private Handler mHandler;

    SupportFragmentDelegate(SupportFragment fragment) {
        mFragment = fragment;
    }

    // ---------------------------------------------------------------- navigation

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(mFragment.getFragmentManager(), mFragment, toFragment, launchMode, null);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.start(mFragment.getFragmentManager(), mFragment, toFragment,
                ISupportFragment.STANDARD, requestCode);
    }

    public void pop() {
        TransactionDelegate.pop(mFragment.getFragmentManager());
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        TransactionDelegate.loadMultipleRoot(mFragment.getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    /** Shows showFragment and hides hideFragment (or, if null, every other child) among this fragment's children. */
    public void showHideFragment(ISupportFragment showFragment, ISupportFragment hideFragment) {
        TransactionDelegate.showHide(mFragment.getChildFragmentManager(), showFragment, hideFragment);
    }

    /** A started fragment's view lies over the one it was started from: it takes the touches, and the window
     *  background when it has none of its own. */
    void onActivityCreated() {
        View view = mFragment.getView();
        if (view == null || !TransactionDelegate.isStarted(mFragment)) {
            return;
        }
        view.setClickable(true);
        if (view.getBackground() == null) {
            TypedArray a = mFragment.getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            view.setBackground(a.getDrawable(0));
            a.recycle();
        }
    }

    // ---------------------------------------------------------------- visibility

    void onResume() {
        if (!mSupportVisible && isShownHere()) {
            enqueueDispatchVisible();
        }
    }

    void onPause() {
        if (mSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    void onHiddenChanged(boolean hidden) {
        if (!mFragment.isResumed()) {
            return; // onResume dispatches
        }
        if (hidden) {
            dispatchSupportVisible(false);
        } else {
            enqueueDispatchVisible();
        }
    }

    void setUserVisibleHint(boolean isVisibleToUser) {
        if (!mFragment.isResumed()) {
            return;
        }
        if (isVisibleToUser && !mSupportVisible) {
            enqueueDispatchVisible();
        } else if (!isVisibleToUser && mSupportVisible) {
            dispatchSupportVisible(false);
        }
    }

    void onDestroyView() {
        mSupportVisible = false;
        mLazyDone = false; // a new view gets its lazy init again
    }

    private boolean isShownHere() {
        return !mFragment.isHidden() && mFragment.getUserVisibleHint();
    }

    private void enqueueDispatchVisible() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mFragment.isResumed() && isShownHere()) {
                    dispatchSupportVisible(true);
                }
            }
        });
    }

    private boolean isParentInvisible() {
        Fragment parent = mFragment.getParentFragment();
        if (parent instanceof ISupportFragment) {
            return !((ISupportFragment) parent).isSupportVisible();
        }
        return parent != null && !parent.isVisible();
    }

    void dispatchSupportVisible(boolean visible) {
        if (visible && isParentInvisible()) {
            return; // the parent tells its children once it becomes visible
        }
        if (mSupportVisible == visible || (visible && !mFragment.isAdded())) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            mFragment.onSupportVisible();
            if (!mLazyDone) {
                mLazyDone = true;
                mFragment.onLazyInitView(mSavedState);
            }
            dispatchChildren(true);
        } else {
            dispatchChildren(false);
            mFragment.onSupportInvisible();
        }
    }

    private void dispatchChildren(boolean visible) {
        if (mFragment.getHost() == null) {
            return;
        }
        for (Fragment child : mFragment.getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && !child.isHidden() && child.getUserVisibleHint()
                    && (!visible || child.isResumed())) {
                ((SupportFragment) child).mDelegate.dispatchSupportVisible(visible);
            }
        }
    }
}
