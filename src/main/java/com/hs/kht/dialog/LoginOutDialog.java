package com.hs.kht.dialog;

import android.content.Context;
import android.os.Handler;

/**
 * Lazily created singleton that asks to confirm logging out; confirming posts the caller's what
 * with "" to the caller's handler.
 */
public class LoginOutDialog {

    private static volatile LoginOutDialog mLoginOutDialog;

    private LoginOutDialog() {
    }

    public static LoginOutDialog instance() {
        if (mLoginOutDialog == null) {
            synchronized (LoginOutDialog.class) {
                if (mLoginOutDialog == null) {
                    mLoginOutDialog = new LoginOutDialog();
                }
            }
        }
        return mLoginOutDialog;
    }

    public void showLogOutDialog(Handler aHandler, Context context, int what) {
        TipDialog.instance().showLogOutDialog(aHandler, context, "确定要退出当前账号吗？", what, "");
    }
}
