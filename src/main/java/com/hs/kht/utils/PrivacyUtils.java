/*
 * Shows a modal privacy and user-agreement notice whose only button is the agree button, and runs
 * the caller's listener on that tap. The dialog cannot be cancelled, so back and outside touches
 * leave it open until the user agrees.
 */
package com.hs.kht.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The privacy and user-agreement notice; only agreeing closes it.
 */
public class PrivacyUtils {

    private PrivacyUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void showPrivacyDialog(Context context, DialogInterface.OnClickListener onAgree) {
        new AlertDialog.Builder(context)
                .setTitle("用户协议与隐私政策")
                .setMessage("感谢您使用客户通！\n\n我们依据《用户协议》和《隐私政策》处理您的手机号、卡号等信息，仅用于登录、查询与交易服务。"
                        + "为保障应用正常运行，我们会申请存储、电话和网络状态权限。\n\n请您阅读并同意后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", onAgree)
                .show();
    }
}
