/*
 * Stand-in for the XUI library's entry point (XUI is served by no reachable registry).
 * Only the calls the app makes; the app's manifest theme is already an AppCompat one.
 */
package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;

public class XUI {

    private static Application sContext;
    private static boolean sDebug;

    public static void init(Application context) {
        sContext = context;
    }

    public static void debug(boolean debug) {
        sDebug = debug;
    }

    public static Typeface getDefaultTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * Screens keep the theme the manifest gives them.
     */
    public static void initTheme(Activity activity) {
    }
}
