/*
 * Stand-in for AgentWeb's WebChromeClient (AgentWeb is served by no reachable registry): the
 * framework client; AgentWeb sets it on its WebView as given.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
