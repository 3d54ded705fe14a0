/*
 * Posts a personal merchant's full registration as fifteen positional form fields under a
 * sub-merchant id. The fields include mailing address, abbreviated name, post code, email,
 * registered amount, store name and bank details. Status 0 means success, and any other status
 * sends msg to the handler as msgCode[1]. parseJson keeps nothing from the response.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class BankManager_syncPerson extends BaseManager_httpPost {

    private static BankManager_syncPerson mBankManager_syncPerson;

    private BankManager_syncPerson() {
    }

    public static BankManager_syncPerson instance() {
        if (mBankManager_syncPerson == null) {
            synchronized (BankManager_syncPerson.class) {
                if (mBankManager_syncPerson == null) {
                    mBankManager_syncPerson = new BankManager_syncPerson();
                }
            }
        }
        return mBankManager_syncPerson;
    }
    @Override
    protected void call_fun_param(FormBody.Builder body, String[] params) {
        // Unlike the company and individual syncs, this layout has fifteen slots. mailAddress sits
        // at index 4 and pushes mailIcp to 5, the bank fields move to 11 through 13, and subMerId
        // is last at 14.
        body.add("account", params[0]);
        body.add("mobilePhone", params[1]);
        body.add("contactName", params[2]);
        body.add("certificateNo", params[3]);
        body.add("mailAddress", params[4]);
        body.add("mailIcp", params[5]);
        body.add("merchantAbbName", params[6]);
        body.add("postCode", params[7]);
        body.add("email", params[8]);
        body.add("regAmt", params[9]);
        body.add("storeName", params[10]);
        body.add("bankCode", params[11]);
        body.add("bankFlag", params[12]);
        body.add("bankName", params[13]);
        body.add("subMerId", params[14]);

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
        // Returns true without reading json.
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/merchant/personal";
    }
}
