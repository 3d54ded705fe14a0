/*
 * Stand-in for AgentWeb's WebListenerManager (AgentWeb is served by no reachable registry): sets
 * the download listener of the WebView.
 */
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebView;

public interface WebListenerManager {

    WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener);
}
