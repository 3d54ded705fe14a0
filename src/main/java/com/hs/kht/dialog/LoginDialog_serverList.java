/*
 * Shows a list of servers from ChoseServerAdapter in a dialog and reports the tapped row's
 * position to a caller-supplied Handler. The singleton keeps the one dialog currently shown; each
 * showDialog builds a new one, and a tap sends the position with the caller's what code before
 * closing it through the singleton.
 */
package com.hs.kht.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hs.kht.R;
import com.hs.kht.adapter.ChoseServerAdapter;
import com.hs.kht.utils.HandlerUtils;

public class LoginDialog_serverList {

    /**
     * volatile so the double-checked creation in instance() publishes a fully built object to
     * other threads.
     */
    private static volatile LoginDialog_serverList mLoginDialog_serverList;
    private MyDialog mMyDialog;


    private LoginDialog_serverList() {
    }

    public static LoginDialog_serverList instance() {
        if (mLoginDialog_serverList == null) {
            synchronized (LoginDialog_serverList.class) {
                if (mLoginDialog_serverList == null) {
                    mLoginDialog_serverList = new LoginDialog_serverList();
                }
            }
        }
        return mLoginDialog_serverList;
    }


    public void showDialog(Context context, Handler aHandler, int aWhat) {
        try {
            // Any failure while showing is swallowed, so the caller gets no message and no dialog.
            // A dialog still showing from an earlier call is closed first.
            dismissDialog();
            // The Handler and what code are captured by this dialog alone, so each call can report
            // to a different receiver.
            mMyDialog = new MyDialog(context, aHandler, aWhat);
            mMyDialog.setCancelable(true);
            mMyDialog.setCanceledOnTouchOutside(true);
            mMyDialog.show();

        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden; any error while dismissing is
     * ignored.
     */
    public void dismissDialog() {
        try {
            if (mMyDialog != null) {
                if (mMyDialog.isShowing()) {
                    mMyDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    private class MyDialog extends Dialog {
        MyDialog(Context context, final Handler aHandler, final int aWhat) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_login_server_list);
            ListView listView = (ListView) findViewById(R.id.dialog_login_server_lv);
            // The adapter is built from the context alone, so the server rows come entirely from
            // it.
            ChoseServerAdapter adapter = new ChoseServerAdapter(context);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The payload is the row index in the adapter, so tapping the third row sends
                    // 2.
                    HandlerUtils.sendMessage(aHandler, aWhat, position);
                    // Dismisses through the outer instance, which holds the one dialog shown.
                    LoginDialog_serverList.this.dismissDialog();
                }
            });

        }

    }


}
