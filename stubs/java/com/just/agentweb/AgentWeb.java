// Stand-in for AgentWeb (com.just.agentweb): puts a WebView into the given parent; its URL loader is that WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** loadUrl(url), loadUrl(url, headers) and loadData(data, mimeType, encoding) go straight to the WebView. */
    public WebView getUrlLoader() {
        return webView;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    public static class Builder {
        private final Activity activity;
        private WebView webView;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Links open inside this WebView rather than in a browser.
            webView.setWebViewClient(new android.webkit.WebViewClient());
            webView.setWebChromeClient(new android.webkit.WebChromeClient());
            parent.addView(webView, layoutParams);
            return this;
        }

        /** No progress bar here. */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb get() {
            return new AgentWeb(webView);
        }
    }
}
