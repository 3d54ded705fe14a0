/*
 * Wraps Toast.makeText with the short duration and shows the toast at once. The class is
 * static-only, and its constructor throws.
 */
package com.hs.kht.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; UI thread only.
 */
public class ToastUtil {

    private ToastUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void StartToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
