/*
 * Requests a withdrawal through the do_withdraw remote function, posting merchant_id, money and
 * password from param[0] to param[2]. The outcome rests on the status code alone: 0 makes
 * parseStatus return true, any other code hands the server message and arr_what[1] to
 * HandlerUtils.sendMessage and returns false, and parseJson reads nothing from the body.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class UserManager_doWithdraw extends BaseManager_httpPost {
    private static UserManager_doWithdraw mUserManager_doWithdraw = null;

    public static UserManager_doWithdraw instance() {
        if (mUserManager_doWithdraw == null) {
            synchronized (UserManager_doWithdraw.class) {
                if (mUserManager_doWithdraw == null) {
                    mUserManager_doWithdraw = new UserManager_doWithdraw();
                }
            }
        }
        return mUserManager_doWithdraw;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] param) {
        // param must carry three entries in this order; money is posted as the caller's string,
        // with no conversion here.
        builder.add("merchant_id", param[0]);
        builder.add("money", param[1]);
        builder.add("password", param[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject jRoot, int status, String msg, Handler mHandler, int[] arr_what) throws Exception {
        switch (status) {
            case 0:
                return true;
            default:
                HandlerUtils.sendMessage(mHandler, arr_what[1], msg);
                return false;
        }
    }

    @Override
    protected String call_fun_name() {
        return "do_withdraw";
    }

    @Override
    protected boolean parseJson(JSONObject jRoot, Handler mHandler, int[] arr_what) throws Exception {
        return true;
    }
}
