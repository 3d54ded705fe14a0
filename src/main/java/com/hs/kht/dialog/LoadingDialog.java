package com.hs.kht.dialog;

import android.app.Dialog;
import android.content.Context;

import com.hs.kht.R;

/**
 * Modal spinner shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.MainUpdateDialog);
        setContentView(R.layout.dialog_loading);
    }
}
