/*
 * Fetches one merchant's registration record by sub-merchant id and copies its fields into the
 * shared BankBean_merchantInfo. The base class calls call_fun_param to add the id and parseStatus
 * to accept status 0 or forward the message under msgCode[1]. It then calls parseJson to fill the
 * bean from the response's "data" object.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.BankBean_merchantInfo;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class BankManager_merchantInfo extends BaseManager_httpPost {

    /**
     * One shared instance is created on the first instance() call, under a lock on the class.
     */
    private static BankManager_merchantInfo mBankManager_merchantInfo;

    private BankManager_merchantInfo() {
    }

    public static BankManager_merchantInfo instance() {
        if (mBankManager_merchantInfo == null) {
            synchronized (BankManager_merchantInfo.class) {
                if (mBankManager_merchantInfo == null) {
                    mBankManager_merchantInfo = new BankManager_merchantInfo();
                }
            }
        }
        return mBankManager_merchantInfo;
    }

    @Override
    protected void call_fun_param(FormBody.Builder body, String[] params) {
        // params needs at least one entry, the sub-merchant id.
        body.add("subMerId", params[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject json, int status, String msg, Handler handler, int[] msgCode) throws Exception {
        if (status == 0) {
            return true;
        } else {
            // Returns false after sending msg with code msgCode[1], so msgCode must have at least
            // two entries.
            HandlerUtils.sendMessage(handler, msgCode[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] msgCode) throws Exception {
        // The singleton is cleared and then filled field by field, so all readers share one copy
        // that reflects the latest parsed response.
        BankBean_merchantInfo.instance().clear();
        BankBean_merchantInfo bankBean = BankBean_merchantInfo.instance();
        // json.getJSONObject("data") is looked up again for each field. If "data" is missing, the
        // first lookup throws and no field is set.
        bankBean.setMerchantId(JSONUtils.getString(json.getJSONObject("data"), "merchantId"));
        // merchantType and bankFlag are read as ints with 0 passed as the fallback argument, and
        // every other field is read as a string.
        bankBean.setMerchantType(JSONUtils.getInt(json.getJSONObject("data"), "merchantType", 0));
        bankBean.setContactName(JSONUtils.getString(json.getJSONObject("data"), "contactName"));
        bankBean.setCertificateNo(JSONUtils.getString(json.getJSONObject("data"), "certificateNo"));
        bankBean.setAccount(JSONUtils.getString(json.getJSONObject("data"), "account"));
        bankBean.setBankName(JSONUtils.getString(json.getJSONObject("data"), "bankName"));
        bankBean.setBankCode(JSONUtils.getString(json.getJSONObject("data"), "bankCode"));
        bankBean.setBankFlag(JSONUtils.getInt(json.getJSONObject("data"), "bankFlag", 0));
        bankBean.setMobilePhone(JSONUtils.getString(json.getJSONObject("data"), "mobilePhone"));
        bankBean.setCompanyName(JSONUtils.getString(json.getJSONObject("data"), "companyName"));
        bankBean.setAbbName(JSONUtils.getString(json.getJSONObject("data"), "abbName"));
        bankBean.setStoreName(JSONUtils.getString(json.getJSONObject("data"), "storeName"));
        bankBean.setMailIcp(JSONUtils.getString(json.getJSONObject("data"), "mailIcp"));
        bankBean.setMailAddress(JSONUtils.getString(json.getJSONObject("data"), "mailAddress"));
        bankBean.setPostCode(JSONUtils.getString(json.getJSONObject("data"), "postCode"));
        bankBean.setEmail(JSONUtils.getString(json.getJSONObject("data"), "email"));
        bankBean.setRegAmt(JSONUtils.getString(json.getJSONObject("data"), "regAmt"));
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/merchant/regInfo";
    }

}
