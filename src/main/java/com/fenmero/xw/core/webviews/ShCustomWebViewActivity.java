/*
 * Opens a full-screen WebView with JavaScript and DOM storage turned on, and loads the address
 * from the Intent extra named by urlExtra. Back steps through the page history before it leaves
 * the activity, and the WebView is destroyed together with the activity.
 */
package com.fenmero.xw.core.webviews;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 打开推送里的网页: Intent extra "url"
 */
public class ShCustomWebViewActivity extends AppCompatActivity {

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        String url = getIntent().getStringExtra(urlExtra());
        // A missing or empty address leaves a blank page.
        if (url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
    }

    /** The Intent extra holding the address. */
    protected String urlExtra() {
        return "url";
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            // Set to null so the null check in onBackPressed still holds after destroy.
            mWebView = null;
        }
        super.onDestroy();
    }
}
