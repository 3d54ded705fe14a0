package com.hs.kht.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Posts replies to a Handler; safe to call from worker threads, since it only posts.
 */
public class HandlerUtils {

    /**
     * Static helpers only; reflective construction also fails.
     */
    private HandlerUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * obj is handed on unchanged (a String, an Integer, a row bean or null).
     */
    public static void sendMessage(Handler aHandler, int what, Object obj) {
        aHandler.sendMessage(Message.obtain(aHandler, what, obj));
    }

    /**
     * Same as above, posted after delaySeconds seconds.
     */
    public static void sendMessage(Handler aHandler, int what, Object obj, int delaySeconds) {
        aHandler.sendMessageDelayed(Message.obtain(aHandler, what, obj), delaySeconds * 1000L);
    }
}
