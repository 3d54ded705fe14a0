/*
 * Stand-in for AgentWeb's AbsAgentWebSettings (AgentWeb is served by no reachable registry):
 * switches on JavaScript and DOM storage; AgentWeb calls bindAgentWebSupport(agentWeb) before
 * setDownloader(webView, listener).
 */
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    protected void bindAgentWebSupport(AgentWeb agentWeb) {
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
