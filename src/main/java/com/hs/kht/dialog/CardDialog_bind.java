/*
 * Shows a dialog to edit the phone and name of one entry in the shared list held by
 * CardBean_vice_list, and sends the change through CardManager_vice_bind. The singleton keeps the
 * adapter from the latest showDialog call, and each call builds a new MyDialog for the given list
 * position. The OK button checks the phone, uses the hint (the entry's current value) for any
 * empty field, and posts phone, name and the entry's code. The dialog's Handler then gets the
 * result code, writes the new values into the entry, refreshes the adapter and closes.
 */
package com.hs.kht.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hs.kht.R;
import com.hs.kht.adapter.CardAdapter_vice_cardList;
import com.hs.kht.bean.CardBean_vice_list;
import com.hs.kht.data.CardManager_vice_bind;
import com.hs.kht.utils.PhoneUtil;
import com.hs.kht.utils.ToastUtil;

public class CardDialog_bind {
    private static final String TAG = "CardDialog_bind";
    /**
     * Single shared instance, created on the first instance() call.
     */
    private static CardDialog_bind mCardDialog_bind;
    private MyDialog dialog;
    /**
     * Replaced on each showDialog, so only the most recent adapter is refreshed after a success.
     */
    private CardAdapter_vice_cardList mCardAdapter_vice_cardList;

    private CardDialog_bind() {
    }

    public static CardDialog_bind instance() {
        if (mCardDialog_bind == null) {
            synchronized (CardDialog_bind.class) {
                if (mCardDialog_bind == null) {
                    mCardDialog_bind = new CardDialog_bind();
                }
            }
        }
        return mCardDialog_bind;
    }

    public void showDialog(Context context, CardAdapter_vice_cardList adapter, int position) {
        try {
            // Stored before the dialog is built because the dialog's Handler refreshes this
            // adapter when the request succeeds.
            mCardAdapter_vice_cardList = adapter;
            dialog = new MyDialog(context, position);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            // Any failure while building or showing, such as an out-of-range position, is only
            // printed, and no dialog appears.
            e.printStackTrace();
        }

    }


    private class MyDialog extends Dialog {


        private EditText mPhone;
        private EditText mName;
        private Button btn_ok;
        /**
         * A bean taken from the shared list, so its setters change the list data that the adapter
         * displays.
         */
        private CardBean_vice_list.CodeListBean mCodeListBean;
        private Context mContext;

        private View mUDlinePhone;
        private View mUDlineName;

        /**
         * These what codes go with the request, so the Handler can tell success (1) from failure
         * (-1).
         */
        private final int HANDLER_BIND_OK = 1;
        private final int HANDLER_BIND_ERR = -1;

        MyDialog(Context context, final int position) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_cardlist_bind);
            mContext = context;

            initView();
            initData(position);
        }

        private void initView() {

            mPhone = (EditText) findViewById(R.id.dialog_cardlist_bind_et_phone);
            mName = (EditText) findViewById(R.id.dialog_cardlist_bind_et_name);

            mUDlinePhone = findViewById(R.id.dialog_cardlist_bind_udline_phone);
            mUDlineName = findViewById(R.id.dialog_cardlist_bind_udline_name);

            btn_ok = (Button) findViewById(R.id.dialog_cardlist_bind_btn_ok);
        }

        private void initData(int position) {
            // position must be a valid index into the shared list; otherwise get throws and
            // showDialog's catch absorbs it.
            mCodeListBean = CardBean_vice_list.instance().getCodeList().get(position);

            // The hints show the current values and are also the fallback when a field is left
            // empty.
            mPhone.setHint(mCodeListBean.getMtel());
            mName.setHint(mCodeListBean.getMname());

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String _phone = mPhone.getText().toString().trim();
                    if ("".equals(_phone)) {
                        // Empty input means keep the current phone, which still has to pass the
                        // check below.
                        _phone = mPhone.getHint().toString().trim();
                    }
                    // If the check fails the method stops here and no request is sent.
                    if (!PhoneUtil.checkMobile(mContext, _phone)) {
                        return;
                    }
                    String _name = mName.getText().toString().trim();
                    if ("".equals(_name)) {
                        _name = mName.getHint().toString().trim();
                    }

                    // Argument order is phone, name, then the entry's code; the reply comes back
                    // to mHandler with one of the two codes.
                    CardManager_vice_bind.instance().execute_http_post(mHandler, new int[]{HANDLER_BIND_OK, HANDLER_BIND_ERR}, new String[]{
                            _phone,
                            _name,
                            mCodeListBean.getMcode()
                    });
                }
            });

            mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The underline is visible only while its field has focus.
                    setUnDerLineSta(mUDlinePhone, hasFocus);
                }
            });
            mName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setUnDerLineSta(mUDlineName, hasFocus);
                }
            });
            // With focus turned off the name field cannot be typed into, so its underline stays
            // hidden.
            mName.setFocusable(false);
        }

        private void setUnDerLineSta(View v, Boolean hasFocus) {
            if (hasFocus) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.INVISIBLE);
            }
        }

        public Handler mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case HANDLER_BIND_OK:

                        // The fields are read again when the reply arrives, using the same
                        // empty-to-hint rule and phone check as the click handler.
                        String _phone = mPhone.getText().toString().trim();
                        if ("".equals(_phone)) {
                            _phone = mPhone.getHint().toString().trim();
                        }
                        if (!PhoneUtil.checkMobile(mContext, _phone)) {
                            return;
                        }
                        String _name = mName.getText().toString().trim();
                        if ("".equals(_name)) {
                            _name = mName.getHint().toString().trim();
                        }

                        // Writing into the shared entry and then refreshing makes the list show
                        // the new values without reloading it.
                        mCodeListBean.setMtel(_phone);
                        mCodeListBean.setMname(_name);
                        mCardAdapter_vice_cardList.refreshView();

                        dismiss();
                        ToastUtil.StartToast(mContext, "修改成功");
                        break;
                    case HANDLER_BIND_ERR:
                        // On failure the message text comes in msg.obj and is shown as a toast;
                        // the dialog stays open.
                        ToastUtil.StartToast(mContext, msg.obj.toString());
                        break;
                }
            }
        };
    }
}
