/*
 * Builds the page by putting its url and title into the argument bundle, under the keys URLDATA
 * and TITLENAME inherited from CustomWebViewFragment2, before returning the new instance.
 */
package com.fenmero.xw.core.webviews;

import android.os.Bundle;

import com.fenmero.xw.business.main.mvp.ui.fragment.CustomWebViewFragment2;

/**
 * 通用网页页面: CustomWebViewFragment.create(url, title).
 * 与 CustomWebViewFragment2 是同一个页面 (同样的参数、布局和 H5 回调), 这里沿用它的实现, 保证两者一致.
 */
public class CustomWebViewFragment extends CustomWebViewFragment2 {

    public static CustomWebViewFragment create(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(URLDATA, url);
        bundle.putString(TITLENAME, title);
        CustomWebViewFragment fragment = new CustomWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
