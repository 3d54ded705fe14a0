/*
 * Looks up bank branches matching search keys under an overall bank code and stores them as code,
 * flag and name entries in the shared BankBean_branchList. The base class drives the call:
 * call_fun_param fills two form fields, parseStatus accepts only status 0, and parseJson rebuilds
 * the bean's list from the "data" array.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.BankBean_branchList;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankManager_branchList extends BaseManager_httpPost {

    private static BankManager_branchList mBankManager_branchList;

    /**
     * The private constructor forces callers through instance().
     */
    private BankManager_branchList() {
    }

    public static BankManager_branchList instance() {
        if (mBankManager_branchList == null) {
            synchronized (BankManager_branchList.class) {
                if (mBankManager_branchList == null) {
                    mBankManager_branchList = new BankManager_branchList();
                }
            }
        }
        return mBankManager_branchList;
    }

    @Override
    protected void call_fun_param(FormBody.Builder body, String[] params) {
        // params[0] is the search text and params[1] the overall bank code, so an array with fewer
        // than two entries throws.
        body.add("searchKeys", params[0]);
        body.add("overallBankCode", params[1]);
    }

    @Override
    protected boolean parseStatus(JSONObject json, int status, String msg, Handler handler, int[] msgCode) throws Exception {
        if (status == 0) {
            return true;
        } else {
            // A non-zero status forwards msg to the handler under msgCode[1] and reports failure.
            HandlerUtils.sendMessage(handler, msgCode[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] msgCode) throws Exception {
        // Clearing first and then setting a newly built list means each successful call replaces
        // earlier results instead of adding to them.
        BankBean_branchList.instance().clear();
        BankBean_branchList bankBean= BankBean_branchList.instance();

        List<BankBean_branchList.ListBean> beanList=new ArrayList<>();
        JSONArray array= json.getJSONArray("data");
        for (int i=0;i<array.length();i++){
            JSONObject item=array.getJSONObject(i);
            BankBean_branchList.ListBean dataBean=new BankBean_branchList.ListBean();
            dataBean.setBankCode(JSONUtils.getString(item,"bankCode"));
            dataBean.setBankFlag(JSONUtils.getString(item,"bankFlag"));
            dataBean.setBankName(JSONUtils.getString(item,"bankName"));
            beanList.add(dataBean);
        }
        bankBean.setList(beanList);

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/merchant/branchs";
    }

}
