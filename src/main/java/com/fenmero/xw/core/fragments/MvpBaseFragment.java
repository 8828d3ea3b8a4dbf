/*
 * Adds Dagger presenter injection and MVPArms-style hooks to LarkFragment. onAttach stores the
 * context, and onCreate builds or reuses one process-wide AppComponent and passes it to
 * setupFragmentComponent, where a subclass injects mPresenter. onCreateView prefers initView's
 * view and falls back to the superclass. onActivityCreated calls initData, onDestroy calls the
 * presenter's onDestroy and drops it, and onDetach clears the context.
 */
package com.fenmero.xw.core.fragments;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.component.DaggerAppComponent;
import com.jess.arms.mvp.IPresenter;

import javax.inject.Inject;

/**
 * MVP 页面基类 (MVPArms 风格): onCreate 时 setupFragmentComponent(AppComponent) 由 Dagger 注入 mPresenter,
 * initView/initData/setData 与 MVPArms 的 IFragment 相同, 页面布局仍由 setLayout()/onBindView 提供.
 */
public abstract class MvpBaseFragment<P extends IPresenter> extends LarkFragment {

    /**
     * Shared by every subclass for the life of the process and built from the first Application it
     * sees.
     */
    private static AppComponent sAppComponent;

    @Inject
    public P mPresenter;

    protected Context mContext;

    public abstract void setupFragmentComponent(@NonNull AppComponent appComponent);

    /**
     * @return 自行创建的根布局; 返回 null 时使用 setLayout()
     */
    public abstract View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    public abstract void setData(@Nullable Object data);

    /**
     * Synchronized so that concurrent first calls still build only one component.
     */
    private static synchronized AppComponent obtainAppComponent(Application application) {
        if (sAppComponent == null) {
            sAppComponent = DaggerAppComponent.builder().application(application).build();
        }
        return sAppComponent;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens in onCreate, before any view hook, so mPresenter is set by the time
        // initView and initData run if the subclass injects it here.
        setupFragmentComponent(obtainAppComponent(requireActivity().getApplication()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = initView(inflater, container, savedInstanceState);
        if (view != null) {
            return view;
        }
        // A null from initView falls through to the superclass's view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists and the activity has finished its own onCreate.
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Cleared after destruction, so any later use sees null instead of a destroyed presenter.
        mPresenter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
