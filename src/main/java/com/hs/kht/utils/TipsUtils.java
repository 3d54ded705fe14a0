package com.hs.kht.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message in a dialog with one button that closes it.
 */
public class TipsUtils {

    /**
     * Static helpers only; reflective construction also fails.
     */
    private TipsUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * The context must be a showing Activity, because an application context cannot host the
     * dialog. The button only dismisses it; nothing is called back.
     */
    public static void simpleTips(Context context, String message) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
