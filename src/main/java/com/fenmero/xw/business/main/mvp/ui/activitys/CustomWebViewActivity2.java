/*
 * Shows a single web page in a WebView built in code, taking the page address and the header title
 * from string extras on the launching intent. onCreate sets up the header, the back button and the
 * WebView. A back press steps through the page's history before it closes the screen. onDestroy
 * detaches and destroys the WebView so the activity lets go of it.
 */
package com.fenmero.xw.business.main.mvp.ui.activitys;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmero.xw.business.R;

/**
 * 登录页里的协议网页 (用户协议 / 隐私政策): Intent extra "weburl" 网址, "webtitle" 标题
 */
public class CustomWebViewActivity2 extends AppCompatActivity {

    private WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        String url = getIntent().getStringExtra("weburl");
        String title = getIntent().getStringExtra("webtitle");

        TextView tvTitle = findViewById(R.id.id_tv_title);
        // When the extra is missing or empty, the layout's own title stays; a layout without the
        // title view is also tolerated.
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        View back = findViewById(R.id.id_ln_back);
        if (back != null) {
            // The header back button goes through onBackPressed, so it also steps back through web
            // history first.
            back.setOnClickListener(v -> onBackPressed());
        }

        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link clicks loading inside this WebView instead of handing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        LinearLayout webContainer = findViewById(R.id.id_wb_ln);
        webContainer.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With no address, the WebView is still added but stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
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
            // The WebView is removed from its container before destroy so the layout no longer
            // references it. The field is then nulled, so a late back press falls through to the
            // default behaviour.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
