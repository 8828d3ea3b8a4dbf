// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): the platform WebChromeClient that also drives AgentWeb's
// progress indicator.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    BaseIndicatorView indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            if (newProgress < 100) {
                indicator.show();
                indicator.setProgress(newProgress);
            } else {
                indicator.setProgress(100);
                indicator.hide();
            }
        }
    }
}
