/*
 * Stand-in for XUI's toast settings (XUI is served by no reachable registry). The app shows its
 * toasts with android.widget.Toast, so the settings are only kept.
 */
package com.xuexiang.xui.widget.toast;

import android.graphics.Typeface;

public class XToast {

    public static class Config {

        private static final Config sConfig = new Config();
        private int mAlpha = 255;
        private Typeface mTypeface;
        private boolean mAllowQueue = true;

        public static Config get() {
            return sConfig;
        }

        public Config setAlpha(int alpha) {
            mAlpha = alpha;
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            mTypeface = typeface;
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            mAllowQueue = allowQueue;
            return this;
        }
    }
}
