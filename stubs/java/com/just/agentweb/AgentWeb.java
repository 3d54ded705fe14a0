/*
 * Stand-in for AgentWeb (served by no reachable registry): hosts a plain android.webkit.WebView in a
 * FrameLayout added to the given parent, with the given chrome client and settings object.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class AgentWeb {

    public enum SecurityType { STRICT_CHECK }

    private final FrameLayout mParentLayout;
    private final WebView mWebView;
    private final PermissionInterceptor mInterceptor;
    private final WebCreator mWebCreator = new WebCreator();
    private final UrlLoader mUrlLoader = new UrlLoader();

    private AgentWeb(Builder b) {
        mInterceptor = b.mInterceptor;
        mParentLayout = new FrameLayout(b.mActivity);
        mWebView = new WebView(b.mActivity);
        mWebView.setWebViewClient(new WebViewClient());
        if (b.mChromeClient != null) mWebView.setWebChromeClient(b.mChromeClient);
        mParentLayout.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (b.mParent != null) {
            if (b.mLayoutParams != null) b.mParent.addView(mParentLayout, b.mLayoutParams);
            else b.mParent.addView(mParentLayout);
        }
        // If no AbsAgentWebSettings is given, a bare subclass here switches on only JavaScript and
        // DOM storage. AgentWeb's own default settings configure many more WebSettings.
        AbsAgentWebSettings settings = b.mSettings instanceof AbsAgentWebSettings
                ? (AbsAgentWebSettings) b.mSettings : new AbsAgentWebSettings() { };
        settings.toSetting(mWebView);
        settings.bindAgentWebSupport(this);
        settings.setDownloader(mWebView, DefaultDownloadImpl.create(b.mActivity, mWebView, mInterceptor));
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mInterceptor;
    }

    public void clearWebCache() {
        mWebView.clearCache(true);
    }

    public class WebCreator {
        public FrameLayout getWebParentLayout() {
            return mParentLayout;
        }

        public WebView getWebView() {
            return mWebView;
        }
    }

    public class UrlLoader {
        public void reload() {
            mWebView.reload();
        }
    }

    /** One builder for the whole chain; createAgentWeb() makes the AgentWeb, go(url) loads the page. */
    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private IAgentWebSettings mSettings;
        private android.webkit.WebChromeClient mChromeClient;
        private PermissionInterceptor mInterceptor;
        private AgentWeb mAgentWeb;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            mParent = parent;
            mLayoutParams = lp;
            return this;
        }

        /** No progress line is drawn. */
        public Builder useDefaultIndicator(int color, int heightDp) {
            return this;
        }

        public Builder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient client) {
            mChromeClient = client;
            return this;
        }

        public Builder setPermissionInterceptor(PermissionInterceptor interceptor) {
            mInterceptor = interceptor;
            return this;
        }

        /**
         * The type is ignored here. In AgentWeb, STRICT_CHECK makes it check objects added as
         * JavaScript interfaces.
         */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        public Builder createAgentWeb() {
            if (mAgentWeb == null) mAgentWeb = new AgentWeb(this);
            return this;
        }

        public Builder ready() {
            return createAgentWeb();
        }

        public AgentWeb go(String url) {
            createAgentWeb();
            mAgentWeb.mWebView.loadUrl(url);
            return mAgentWeb;
        }
    }
}
