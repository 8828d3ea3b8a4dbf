// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): the platform WebViewClient; with interceptUnkownUrl() set on
// the builder, links of schemes the WebView cannot load (not http/https/file/about/data/javascript) are swallowed.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    boolean interceptUnknownUrl;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return intercepts(request.getUrl()) || super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return intercepts(Uri.parse(url)) || super.shouldOverrideUrlLoading(view, url);
    }

    private boolean intercepts(Uri uri) {
        if (!interceptUnknownUrl || uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme().toLowerCase();
        return !(scheme.equals("http") || scheme.equals("https") || scheme.equals("file")
                || scheme.equals("about") || scheme.equals("data") || scheme.equals("javascript"));
    }
}
