// Stand-in for Fragmentation 1.3.x (me.yokeyword.fragmentation, not served): the support-library
// FragmentManager transactions behind start/pop/popTo/loadRootFragment/showHideFragment, with a real back stack
// (entry name = fragment class name), the container id kept in each fragment's arguments, and startForResult
// results handed to the requesting fragment when the started one is destroyed.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

final class TransactionDelegate {
    private static final String ARG_CONTAINER = "fragmentation_arg_container";
    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    private static final String ARG_RESULT_CODE = "fragmentation_arg_result_code";
    private static final String ARG_RESULT_BUNDLE = "fragmentation_arg_result_bundle";
    private static final String ARG_RESULT_TARGET = "fragmentation_arg_result_target";
    private static final String ARG_STARTED = "fragmentation_arg_started";

    private TransactionDelegate() {
    }

    private static Bundle args(Fragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        return args;
    }

    private static int containerOf(Fragment fragment) {
        Bundle args = fragment.getArguments();
        return args == null ? 0 : args.getInt(ARG_CONTAINER, 0);
    }

    /** Adds {@code to} over the top fragment of from's container (hiding it), as a back stack entry. */
    static void start(FragmentManager fm, Fragment from, ISupportFragment to, int launchMode, Integer requestCode) {
        if (to == null) {
            throw new NullPointerException("toFragment == null");
        }
        Fragment toF = (Fragment) to;
        String tag = toF.getClass().getName();
        // SINGLETASK only pops back to the existing fragment, and SINGLETOP only returns when that
        // fragment is on top. Neither passes the new arguments to the fragment it reuses, unlike
        // Fragmentation, which calls onNewBundle on it.
        if (launchMode == ISupportFragment.SINGLETASK || launchMode == ISupportFragment.SINGLETOP) {
            Fragment existing = findStackFragment(fm, toF.getClass());
            if (existing != null) {
                if (launchMode == ISupportFragment.SINGLETASK) {
                    fm.popBackStack(tag, 0);
                    return;
                }
                Fragment top = topFragment(fm, 0);
                if (top != null && top.getClass() == toF.getClass()) {
                    return;
                }
            }
        }
        int containerId = from == null ? 0 : containerOf(from);
        Fragment top = topFragment(fm, containerId);
        if (containerId == 0 && top != null) {
            containerId = containerOf(top);
        }
        if (containerId == 0) {
            throw new RuntimeException("Can't find container, please call loadRootFragment() first!");
        }
        Bundle toArgs = args(toF);
        toArgs.putInt(ARG_CONTAINER, containerId);
        toArgs.putBoolean(ARG_STARTED, true);
        if (requestCode != null && from != null) {
            toArgs.putInt(ARG_REQUEST_CODE, requestCode);
            toArgs.putInt(ARG_RESULT_CODE, ISupportFragment.RESULT_CANCELED);
            fm.putFragment(toArgs, ARG_RESULT_TARGET, from);
        }
        FragmentTransaction ft = fm.beginTransaction().add(containerId, toF, tag);
        if (top != null && top != toF) {
            ft.hide(top);
        }
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /** Whether the fragment was started over another one (not loaded as a root). */
    static boolean isStarted(Fragment fragment) {
        return fragment.getArguments() != null && fragment.getArguments().getBoolean(ARG_STARTED);
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to) {
        Fragment toF = (Fragment) to;
        String tag = toF.getClass().getName();
        args(toF).putInt(ARG_CONTAINER, containerId);
        fm.beginTransaction().replace(containerId, toF, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, ISupportFragment... tos) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tos.length; i++) {
            Fragment toF = (Fragment) tos[i];
            args(toF).putInt(ARG_CONTAINER, containerId);
            ft.add(containerId, toF, toF.getClass().getName());
            if (i != showPosition) {
                ft.hide(toF);
            }
        }
        ft.commitAllowingStateLoss();
    }

    static void showHide(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        if (show == hide) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction().show((Fragment) show);
        if (hide == null) {
            for (Fragment f : fm.getFragments()) {
                if (f != show) {
                    ft.hide(f);
                }
            }
        } else {
            ft.hide((Fragment) hide);
        }
        ft.commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        fm.popBackStack();
    }

    static void popTo(FragmentManager fm, Class<?> targetClass, boolean includeTarget) {
        if (findStackFragment(fm, targetClass) == null) {
            return; // like the library: nothing to pop to
        }
        fm.popBackStack(targetClass.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /** The most recently added fragment of exactly this class in fm, or null. */
    @SuppressWarnings("unchecked")
    static <T> T findStackFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.getClass().getName().equals(fragmentClass.getName())) {
                return (T) f;
            }
        }
        return null;
    }

    /** The last added ISupportFragment of fm (in the given container, if containerId != 0). */
    static Fragment topFragment(FragmentManager fm, int containerId) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && (containerId == 0 || containerOf(f) == containerId)) {
                return f;
            }
        }
        return null;
    }

    /** The deepest shown and resumed ISupportFragment, searching from the top of fm. */
    static ISupportFragment activeFragment(FragmentManager fm, ISupportFragment parent) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isResumed() && !f.isHidden() && f.getUserVisibleHint()) {
                return activeFragment(f.getChildFragmentManager(), (ISupportFragment) f);
            }
        }
        return parent;
    }

    /** Asks the fragment, then its parents, to handle a back press. */
    static boolean dispatchBackPressed(ISupportFragment fragment) {
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return true;
            }
            Fragment parent = ((Fragment) fragment).getParentFragment();
            fragment = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        return false;
    }

    static void setFragmentResult(Fragment fragment, int resultCode, Bundle bundle) {
        Bundle args = fragment.getArguments();
        if (args == null || !args.containsKey(ARG_REQUEST_CODE)) {
            return; // not started for a result
        }
        args.putInt(ARG_RESULT_CODE, resultCode);
        args.putBundle(ARG_RESULT_BUNDLE, bundle);
    }

    /** Called when a fragment started for a result is destroyed: hands the result to the fragment that asked. */
    static void handleResultRecord(Fragment fragment) {
        Bundle args = fragment.getArguments();
        FragmentManager fm = fragment.getFragmentManager();
        if (args == null || fm == null || !args.containsKey(ARG_REQUEST_CODE)) {
            return;
        }
        Fragment target;
        try {
            target = fm.getFragment(args, ARG_RESULT_TARGET);
        } catch (IllegalStateException e) {
            return; // the requester is gone
        }
        if (target instanceof ISupportFragment) {
            int requestCode = args.getInt(ARG_REQUEST_CODE);
            args.remove(ARG_REQUEST_CODE);
            ((ISupportFragment) target).onFragmentResult(requestCode,
                    args.getInt(ARG_RESULT_CODE), args.getBundle(ARG_RESULT_BUNDLE));
        }
    }
}
