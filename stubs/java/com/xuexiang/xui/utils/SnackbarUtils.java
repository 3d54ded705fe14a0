/*
 * Stand-in for XUI's SnackbarUtils (XUI is served by no reachable registry): a long design Snackbar,
 * with an amber background for warning().
 */
package com.xuexiang.xui.utils;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarUtils {

    private final Snackbar mSnackbar;

    private SnackbarUtils(Snackbar snackbar) {
        mSnackbar = snackbar;
    }

    public static SnackbarUtils Long(View view, String message) {
        return new SnackbarUtils(Snackbar.make(view, message, Snackbar.LENGTH_LONG));
    }

    public SnackbarUtils warning() {
        mSnackbar.getView().setBackgroundColor(0xFFFEC005);
        return this;
    }

    public void show() {
        mSnackbar.show();
    }
}
