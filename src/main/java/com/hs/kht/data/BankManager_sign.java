/*
 * Requests sign-up for a sub-merchant and keeps only the verifyAddress string from the response's
 * "data" object in the shared BankBean_sign. Status 0 counts as success, and any other status
 * forwards the message to the handler.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.BankBean_sign;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class BankManager_sign extends BaseManager_httpPost {

    private static BankManager_sign mBankManager_sign;

    private BankManager_sign() {
    }

    public static BankManager_sign instance() {
        if (mBankManager_sign == null) {
            synchronized (BankManager_sign.class) {
                if (mBankManager_sign == null) {
                    mBankManager_sign = new BankManager_sign();
                }
            }
        }
        return mBankManager_sign;
    }

    @Override
    protected void call_fun_param(FormBody.Builder body, String[] params) {
        // Only params[0], the sub-merchant id, is sent.
        body.add("subMerId", params[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject json, int status, String msg, Handler handler, int[] msgCode) throws Exception {
        if (status == 0) {
            return true;
        } else {
            // msgCode[1] is the code used for the failure message.
            HandlerUtils.sendMessage(handler, msgCode[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] msgCode) throws Exception {
        // The bean is cleared before its one field is set. If "data" is absent, getJSONObject
        // throws and the bean stays cleared.
        BankBean_sign.instance().clear();
        BankBean_sign.instance().setVerifyAddress(JSONUtils.getString(json.getJSONObject("data"),"verifyAddress"));
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/merchant/signUp";
    }

}
