/*
 * Submits a company's account and bank details under a sub-merchant id. Status 0 counts as
 * success, and the response body is not read. Any other status passes the server message to the
 * handler under msgCode[1].
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class BankManager_syncCompany extends BaseManager_httpPost {

    private static BankManager_syncCompany mBankManager_syncCompany;

    private BankManager_syncCompany() {
    }

    public static BankManager_syncCompany instance() {
        if (mBankManager_syncCompany == null) {
            synchronized (BankManager_syncCompany.class) {
                if (mBankManager_syncCompany == null) {
                    mBankManager_syncCompany = new BankManager_syncCompany();
                }
            }
        }
        return mBankManager_syncCompany;
    }
    @Override
    protected void call_fun_param(FormBody.Builder body, String[] params) {
        // The ten params are positional: account, mobilePhone, contactName, certificateNo,
        // mailIcp, companyName, bankCode, bankFlag, bankName, subMerId. A shorter array throws.
        body.add("account", params[0]);
        body.add("mobilePhone", params[1]);
        body.add("contactName", params[2]);
        body.add("certificateNo", params[3]);
        body.add("mailIcp", params[4]);
        body.add("companyName", params[5]);
        body.add("bankCode", params[6]);
        body.add("bankFlag", params[7]);
        body.add("bankName", params[8]);
        body.add("subMerId", params[9]);
    }

    @Override
    protected boolean parseStatus(JSONObject json, int status, String msg, Handler handler, int[] msgCode) throws Exception {
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, msgCode[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] msgCode) throws Exception {
        // Nothing from the response is stored, and this always returns true.
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/merchant/company";
    }
}
