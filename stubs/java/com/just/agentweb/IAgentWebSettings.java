/*
 * Stand-in for AgentWeb's IAgentWebSettings (AgentWeb is served by no reachable registry): applies
 * settings to the WebView.
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {

    IAgentWebSettings toSetting(WebView webView);
}
