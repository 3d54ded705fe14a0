/*
 * Stand-in for AgentWeb's DefaultDownloadImpl (AgentWeb is served by no reachable registry): unless
 * the interceptor stops it, a download is handed to the system (ACTION_VIEW on its URL).
 */
package com.just.agentweb;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

public class DefaultDownloadImpl {

    public static DownloadListener create(Activity activity, WebView webView, PermissionInterceptor interceptor) {
        return (url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (interceptor != null && interceptor.intercept(url,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "Download"))
                return;
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
            }
        };
    }
}
