// Stand-in for AgentWeb 4.x (com.just.agentweb, not served): builds a platform WebView (JavaScript and DOM storage on)
// inside the given parent with the optional progress indicator (custom or a default bar), installs the clients, loads
// the URL, registers JavaScript interfaces and calls page JavaScript on the main thread.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace();
    }

    public AgentWebSettings getAgentWebSettings() {
        return new AgentWebSettings();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public static class AgentBuilder {
        private final Context context;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private BaseIndicatorView indicator;
        private boolean interceptUnknownUrl;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;

        AgentBuilder(Context context) {
            this.context = context;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorView indicator) {
            this.indicator = indicator;
            return this;
        }

        /** A thin progress bar over the top of the page. */
        public AgentBuilder useDefaultIndicator() {
            this.indicator = new DefaultIndicator(context);
            return this;
        }

        public AgentBuilder closeIndicator() {
            this.indicator = null;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        /** There is no URL helper (tel:, intent: …) to switch off here. */
        public AgentBuilder closeWebViewClientHelper() {
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            FrameLayout container = new FrameLayout(context);
            container.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (indicator != null) {
                container.addView(indicator, indicator.offerLayoutParams());
            }
            parent.addView(container, layoutParams);
            WebViewClient client = webViewClient != null ? webViewClient : new WebViewClient();
            client.interceptUnknownUrl = interceptUnknownUrl;
            webView.setWebViewClient(client);
            WebChromeClient chrome = webChromeClient != null ? webChromeClient : new WebChromeClient();
            chrome.indicator = indicator;
            webView.setWebChromeClient(chrome);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    public class AgentWebSettings {
        public WebSettings getWebSettings() {
            return webView.getSettings();
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsAccessEntrace {
        /** Calls method(params…) in the page; JSON arguments go in as they are, others as quoted strings. */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                String p = params[i] == null ? "" : params[i];
                if (i > 0) {
                    js.append(',');
                }
                if (p.startsWith("{") || p.startsWith("[")) {
                    js.append(p);
                } else {
                    js.append('"').append(p.replace("\\", "\\\\").replace("\"", "\\\"")
                            .replace("\n", "\\n").replace("\r", "\\r")).append('"');
                }
            }
            callJs(js.append(')').toString());
        }

        public void callJs(final String js) {
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                call.run();
            } else {
                new Handler(Looper.getMainLooper()).post(call);
            }
        }
    }

    public class WebLifeCycle {
        /**
         * Only this WebView is paused. The library's onPause also calls pauseTimers, which halts
         * JavaScript timers of every WebView in the process, though onResume here still calls
         * resumeTimers.
         */
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    private static class DefaultIndicator extends BaseIndicatorView {
        private final ProgressBar bar;

        DefaultIndicator(Context context) {
            super(context);
            bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            addView(bar, new FrameLayout.LayoutParams(-1, -1));
        }

        @Override
        public void setProgress(int newProgress) {
            bar.setProgress(newProgress);
        }
    }
}
