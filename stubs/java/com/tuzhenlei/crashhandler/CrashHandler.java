/*
 * Stand-in for the CrashHandler library (served by no reachable registry): it logs an uncaught
 * exception and hands it on to the handler that was in place, so crashes stay visible.
 */
package com.tuzhenlei.crashhandler;

import android.app.Application;
import android.util.Log;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler sInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefault;

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Application application, boolean debug) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefault = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashHandler", "uncaught exception in " + t.getName(), e);
        if (mDefault != null)
            mDefault.uncaughtException(t, e);
    }
}
