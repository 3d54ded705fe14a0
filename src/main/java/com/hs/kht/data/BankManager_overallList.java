/*
 * Searches overall banks by keyword and replaces the list in the shared BankBean_overallList with
 * code and name pairs from the response. One form field is sent, status 0 is the only success, and
 * parseJson converts each element of the "data" array into a ListBean.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.BankBean_overallList;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankManager_overallList extends BaseManager_httpPost {

    private static BankManager_overallList mBankManager_overallList;

    /**
     * Private, so the class is reached only through instance().
     */
    private BankManager_overallList() {
    }

    public static BankManager_overallList instance() {
        if (mBankManager_overallList == null) {
            synchronized (BankManager_overallList.class) {
                if (mBankManager_overallList == null) {
                    mBankManager_overallList = new BankManager_overallList();
                }
            }
        }
        return mBankManager_overallList;
    }

    @Override
    protected void call_fun_param(FormBody.Builder body, String[] params) {
        // params[0] holds the search keys, and an empty params array throws.
        body.add("searchKeys", params[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject json, int status, String msg, Handler handler, int[] msgCode) throws Exception {
        if (status == 0) {
            return true;
        } else {
            // On failure, the server's msg goes to the handler as message msgCode[1].
            HandlerUtils.sendMessage(handler, msgCode[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] msgCode) throws Exception {
        // The bean is cleared and then given a fresh list, so results never accumulate across
        // searches. An empty "data" array leaves an empty list.
        BankBean_overallList.instance().clear();
        BankBean_overallList bankBean= BankBean_overallList.instance();

        List<BankBean_overallList.ListBean> beanList=new ArrayList<>();
        // A missing "data" key makes getJSONArray throw before setList runs, which leaves the bean
        // cleared.
        JSONArray array= json.getJSONArray("data");
        for (int i=0;i<array.length();i++){
            JSONObject item=array.getJSONObject(i);
            BankBean_overallList.ListBean dataBean=new BankBean_overallList.ListBean();
            dataBean.setBankCode(JSONUtils.getString(item,"bankCode"));
            dataBean.setBankName(JSONUtils.getString(item,"bankName"));
            beanList.add(dataBean);
        }
        bankBean.setList(beanList);

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/merchant/overalls";
    }

}
