/*
 * Hosts an AgentWeb WebView inside the layout's wb_ln container. onBindView wires the title and
 * back button, loads the subclass's url and installs a layout listener that measures the soft
 * keyboard and reports changes; onDestroyView removes that listener. The WebView follows the
 * fragment through onResume, onPause and onDestroy. Both the toolbar back button and the system
 * back key step back through web history before leaving the page.
 */
package com.fenmero.xw.core.webviews;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.xw.core.R;
import com.fenmero.xw.core.fragments.LarkFragment;
import com.fenmero.xw.core.utils.KeyboardHeightObserver;
import com.just.agentweb.AgentWeb;

/**
 * 网页页面基类 (商城各页): 子类给出 setUrl()/setTitleName(), 本类加载 activity_webview 布局,
 * 在 wb_ln 中创建 AgentWeb 打开 url, 并把软键盘高度变化通知 onKeyboardHeightChanged.
 */
public abstract class BaseWebViewFragment extends LarkFragment implements KeyboardHeightObserver {

    public AgentWeb mAgentWeb;
    public String url;
    public LinearLayout wb_ln;

    private View mRootView;
    /**
     * Starts at -1, which no measured height equals, so the first layout pass always reports a
     * value, even 0.
     */
    private int mLastKeyboardHeight = -1;
    private final ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Layout passes can arrive after the view is released or the fragment is detached;
            // either null ends the pass without reporting.
            if (mRootView == null || getActivity() == null) {
                return;
            }
            final Rect rect = new Rect();
            mRootView.getWindowVisibleDisplayFrame(rect);
            final int screenHeight = mRootView.getRootView().getHeight();
            // The keyboard height is the gap between the full root height and the bottom of the
            // visible frame, and gaps under a fifth of that height count as 0. With a 2000 px
            // root, a bottom of 1200 gives 800. A bottom of 1880 gives 120, which is under 400 and
            // is reported as 0.
            int keyboardHeight = screenHeight - rect.bottom;
            if (keyboardHeight < screenHeight / 5) {
                // 导航栏等, 不是键盘
                keyboardHeight = 0;
            }
            // Only changes are forwarded, because global layout fires for many reasons besides the
            // keyboard.
            if (keyboardHeight != mLastKeyboardHeight) {
                mLastKeyboardHeight = keyboardHeight;
                onKeyboardHeightChanged(keyboardHeight, getResources().getConfiguration().orientation,
                        getActivity().getWindow().getAttributes().softInputMode);
            }
        }
    };

    public abstract String setUrl();

    public abstract String setTitleName();

    @Override
    public Object setLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, @NonNull View rootView) {
        // Stored before the listener is added, so the listener's first pass has a view to measure.
        mRootView = rootView;
        wb_ln = rootView.findViewById(R.id.id_wb_ln);
        final TextView tvTitle = rootView.findViewById(R.id.id_tv_title);
        final View back = rootView.findViewById(R.id.id_ln_back);
        // url is stored in the public field and loaded by go() below. Both abstract getters run
        // once each time the view is bound.
        url = setUrl();
        final String titleName = setTitleName();
        if (tvTitle != null) {
            tvTitle.setText(TextUtils.isEmpty(titleName) ? "" : titleName);
        }
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back steps through web history first. At the first page it pops this
                    // fragment only when there is no parent fragment; when nested, the tap does
                    // nothing.
                    if (mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
                        mAgentWeb.getWebCreator().getWebView().goBack();
                    } else if (getParentFragment() == null) {
                        getSupportDelegate().pop();
                    }
                }
            });
        }
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(wb_ln, new LinearLayout.LayoutParams(-1, -1))
                .setCustomIndicator(new CustomIndicatorLayout(getActivity()))
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        mAgentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        // Removed in onDestroyView, which also clears mRootView so that any late pass exits early.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyboardListener);
    }

    /**
     * 软键盘高度变化, 子类按需调整布局
     */
    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
    }

    @Override
    public int setTitleBar() {
        return R.id.id_toolbar;
    }

    @Override
    public int setStatusBarView() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        // The WebView is paused before the fragment's own pause and destroyed before its own
        // destroy, the reverse of the resume order.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyboardListener);
            mRootView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back key while the page has history; otherwise the default
        // fragment back handling runs.
        if (mAgentWeb != null && mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.getWebCreator().getWebView().goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
