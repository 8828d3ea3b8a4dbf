package com.fenmero.xw.core.webviews;

import android.support.v4.app.Fragment;

/**
 * H5 调用原生的回调基类 (AndroidWebInterface 的 callback), 由各 web 页面实现 16 个回调
 */
public abstract class BaseWebViewCallback implements AndroidWebInterface.WebViewInterfaceCallBack {

    protected final Fragment fragment;

    public BaseWebViewCallback(Fragment fragment) {
        this.fragment = fragment;
    }
}
