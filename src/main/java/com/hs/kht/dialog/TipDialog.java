package com.hs.kht.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.utils.HandlerUtils;

/**
 * Lazily created singleton that asks to confirm a message; confirming posts the caller's what and
 * obj to the caller's handler, cancelling only closes.
 */
public class TipDialog {

    private static volatile TipDialog mTipDialog;
    private MyDialog mMyDialog;

    private TipDialog() {
    }

    public static TipDialog instance() {
        if (mTipDialog == null) {
            synchronized (TipDialog.class) {
                if (mTipDialog == null) {
                    mTipDialog = new TipDialog();
                }
            }
        }
        return mTipDialog;
    }

    public void showLogOutDialog(Handler aHandler, Context context, String message, int what, Object obj) {
        mMyDialog = new MyDialog(context, aHandler, message, what, obj);
        mMyDialog.show();
    }

    private class MyDialog extends Dialog {
        MyDialog(Context context, final Handler aHandler, String message, final int what, final Object obj) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_tip);
            ((TextView) findViewById(R.id.dialog_tip_tv_message)).setText(message);
            findViewById(R.id.dialog_tip_btn_ok).setOnClickListener(v -> {
                HandlerUtils.sendMessage(aHandler, what, obj);
                dismiss();
            });
            findViewById(R.id.dialog_tip_btn_cancel).setOnClickListener(v -> dismiss());
        }
    }
}
