/*
 * Base fragment that builds its view from setLayout, binds ButterKnife fields to it, adjusts the
 * title bar and the status bar placeholder for the status bar height when CompatUtils allows,
 * applies the navigation bar colour, and then calls onBindView. onCreateView fixes this order, so
 * subclasses see bound fields and final bar sizes in onBindView. Unbinding waits until onDetach,
 * so bound fields outlive the view's destruction.
 */
package com.fenmero.xw.core.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmero.xw.core.utils.CompatUtils;
import com.gyf.barlibrary.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 所有页面的根基类: 加载 setLayout() (布局 id 或 View), 绑定 ButterKnife, 处理标题栏沉浸, 再交给 onBindView
 */
public abstract class BaseDelegate extends SupportFragment {

    /**
     * Set by each onCreateView and released in onDetach; null means nothing is bound.
     */
    private Unbinder mUnbinder = null;

    /**
     * @return 布局 id (Integer) 或 View
     */
    public abstract Object setLayout();

    /**
     * Called last in onCreateView, after binding and bar adjustment, with the root view that is
     * about to be returned.
     */
    public abstract void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView);

    /**
     * @return 标题栏 id (沉浸式时顶部留出状态栏高度), 0 表示没有
     */
    public int setTitleBar() {
        return 0;
    }

    /**
     * @return 状态栏占位 View 的 id (高度设为状态栏高度), 0 表示没有
     */
    public int setStatusBarView() {
        return 0;
    }

    /**
     * @return 导航栏颜色资源, 0 表示不设置
     */
    public int navigationColor() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Object layout = setLayout();
        final View rootView;
        // A layout id is inflated with the container as parent but not attached, so its layout
        // params apply while the fragment manager adds it. A View is used as it is, and any other
        // value, null included, throws.
        if (layout instanceof Integer) {
            rootView = inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            rootView = (View) layout;
        } else {
            throw new ClassCastException("setLayout() type must be int or View!");
        }
        // Binding comes before onBindView so that @BindView fields are ready when subclass code
        // runs.
        mUnbinder = ButterKnife.bind(this, rootView);
        initBars(rootView);
        onBindView(savedInstanceState, rootView);
        return rootView;
    }

    /**
     * 标题栏/状态栏占位/导航栏颜色
     */
    private void initBars(View rootView) {
        // Without an activity, the navigation colour is skipped as well as the bar sizing.
        if (getActivity() == null) {
            return;
        }
        // Android 11 以上状态栏不透明 (CompatUtils 直接设置状态栏颜色), 不需要留出高度
        if (!CompatUtils.useCustomStatusBarHeight()) {
            final int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
            if (setTitleBar() != 0) {
                final View titleBar = rootView.findViewById(setTitleBar());
                if (titleBar != null) {
                    final ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                    // Height grows only when it is a fixed positive size, because wrap and match
                    // are negative constants. Top padding grows in every case: a 48dp bar under a
                    // 24dp status bar becomes 72dp tall with its content still 48dp high below the
                    // status bar.
                    if (params != null && params.height > 0) {
                        params.height += statusBarHeight;
                        titleBar.setLayoutParams(params);
                    }
                    titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                            titleBar.getPaddingRight(), titleBar.getPaddingBottom());
                }
            }
            if (setStatusBarView() != 0) {
                final View statusBarView = rootView.findViewById(setStatusBarView());
                // The placeholder's height is replaced, not increased, so repeated calls do not
                // keep stacking height.
                if (statusBarView != null && statusBarView.getLayoutParams() != null) {
                    final ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
                    params.height = statusBarHeight;
                    statusBarView.setLayoutParams(params);
                }
            }
        }
        // Applied whether or not the status bar branch ran.
        if (navigationColor() != 0) {
            ImmersionBar.with(this).navigationBarColor(navigationColor()).init();
        }
    }

    /**
     * 宿主 Activity (单 Activity 架构)
     */
    public final SupportActivity getProxyActivity() {
        // Unchecked cast: a host that is not a SupportActivity throws ClassCastException here.
        return (SupportActivity) _mActivity;
    }

    public final BaseDelegate getFragment() {
        return this;
    }

    /** Views stay bound through onDestroy (the map screens release their MapView there). */
    @Override
    public void onDetach() {
        // Clearing the field makes a repeated onDetach a no-op.
        super.onDetach();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
