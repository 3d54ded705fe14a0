/*
 * Keeps at most one spinning progress dialog for the whole process in a static field, tied to the
 * Activity that owns it. showProgressDialog reuses that dialog when the same Activity asks again,
 * updating its message, cancel flag and listener, and for a different Activity drops the old one,
 * cancelling it if showing, before building a new one. Both cancel methods act only on a dialog
 * that is showing, and clear the field afterwards so the next show builds a fresh dialog.
 */
package com.hs.kht.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class CProgressDialogUtils {
    /* 圆形 */
    private static ProgressDialog sCircleProgressDialog = null;

    /**
     * Throwing here means the class is used only through its static methods.
     */
    private CProgressDialogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 显示圆形提示条
     *
     * @param context
     */
    public static void showProgressDialog(Activity context) {
        // Defaults: the message "加载中", not cancelable by the back key, and no cancel listener.
        showProgressDialog(context, "加载中", false, null);
    }

    /**
     * 显示圆形提示条
     *
     * @param context    上下文
     * @param message    进度条信息
     * @param cancelable true 按返回键能否取消
     * @param listener   如果能取消，为返回键绑定
     */
    public static void showProgressDialog(Activity context, String message,
                                          boolean cancelable, DialogInterface.OnCancelListener listener) {
        // 先判断是否存在progressDialog，如果存在于其他的context中，先取消，再创建新的
        if (context == null || context.isFinishing()) {
            // A null or finishing Activity has no usable window, so nothing is shown and the
            // stored dialog is left as it was.
            return;
        }
        // 不存在创建新的
        if (sCircleProgressDialog == null) {
            sCircleProgressDialog = new ProgressDialog(context);
            sCircleProgressDialog.setMessage(message);
            // The owner is recorded so later calls can tell which Activity the shared dialog
            // belongs to.
            sCircleProgressDialog.setOwnerActivity(context);
            sCircleProgressDialog.setOnCancelListener(listener);
            sCircleProgressDialog.setCancelable(cancelable);
        } else {// 已存在 再判断是否是同一个context
            Activity act = sCircleProgressDialog.getOwnerActivity();//获取当前progressDialog中的context
            // Same Activity: only the settings change, and the message updates in place even while
            // the dialog is already visible.
            if (context.equals(act)) {//如果是同一个
                sCircleProgressDialog.setMessage(message);
                sCircleProgressDialog.setCancelable(cancelable);
                sCircleProgressDialog.setOnCancelListener(listener);
            } else {
                // This cancels the old dialog only if it is showing; either way the field is
                // replaced just below, so a hidden old dialog is simply dropped.
                cancelProgressDialog();//将以前的cancel掉
                //创建新的
                sCircleProgressDialog = new ProgressDialog(context);
                sCircleProgressDialog.setMessage(message);
                sCircleProgressDialog.setCancelable(cancelable);
                sCircleProgressDialog.setOwnerActivity(context);
                sCircleProgressDialog.setOnCancelListener(listener);
            }
        }

        // Showing only when hidden lets repeated calls refresh the text without showing the dialog
        // again.
        if (!sCircleProgressDialog.isShowing()) {
            sCircleProgressDialog.show();
        }
    }

    /**
     * 取消进度条
     */
    public static void cancelProgressDialog(Activity activity) {
        if (sCircleProgressDialog != null) {
            if (sCircleProgressDialog.isShowing()) {

                // 获取进度的上下文，判断是否当前context的
                Activity act = sCircleProgressDialog.getOwnerActivity();
                // Reference comparison: a call from any other Activity leaves the dialog on
                // screen.
                if (act == activity) {
                    // 取消后置为null
                    sCircleProgressDialog.cancel();
                    sCircleProgressDialog = null;
                }
            }
        }
    }
    /**
     * 取消进度条
     */
    public static void cancelProgressDialog() {
        // A dialog that exists but is hidden is kept, so a later show from its owner reuses it.
        if (sCircleProgressDialog != null) {
            if (sCircleProgressDialog.isShowing()) {
                // 取消后置为null
                sCircleProgressDialog.cancel();
                sCircleProgressDialog = null;
            }
        }
    }

}
