/*
 * Fills the shared AccessBean_record with income and expense totals and with per-date transaction
 * lists from the getWithDrawalList call. Three ordered form fields go out with the request. A zero
 * status lets parseJson copy the top-level totals, walk the "list" array, and walk each item's
 * "tmpList" array into nested beans. Any other status sends the server message to the handler
 * instead.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.AccessBean_record;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccessManager_record extends BaseManager_httpPost {

    /**
     * This single instance is created lazily, and instance() guards the creation with
     * double-checked locking on the class object.
     */
    private static AccessManager_record mAccessManager_record;

    public static AccessManager_record instance() {
        if (mAccessManager_record == null) {
            synchronized (AccessManager_record.class) {
                if (mAccessManager_record == null) {
                    mAccessManager_record = new AccessManager_record();
                }
            }
        }
        return mAccessManager_record;
    }

    @Override
    protected void call_fun_param(FormBody.Builder body, String[] params) {
        // params must hold at least three entries in this order: type, begin time, end time.
        body.add("aType", params[0]);
        body.add("aBeginTime", params[1]);
        body.add("aEndTime", params[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject json, int status, String msg, Handler handler, int[] msgCode) throws Exception {
        if (status == 0) {
            return true;
        } else {
            // On the failure path, msgCode[1] carries the server's msg to the caller's handler, so
            // msgCode needs at least two elements.
            HandlerUtils.sendMessage(handler, msgCode[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] msgCode) throws Exception {
       // Writes into the shared singleton bean, so every reader of AccessBean_record.instance()
       // sees these values.
       AccessBean_record recordBean=  AccessBean_record.instance();
        String expend=  JSONUtils.getString(json,"expend");
        String type=  JSONUtils.getString(json,"type");
        String income=  JSONUtils.getString(json,"income");
        recordBean.setExpend(expend);
        recordBean.setType(type);
        recordBean.setIncome(income);

        List<AccessBean_record.ListBean> beanList=new ArrayList<>();
        // getJSONArray throws if "list" is absent or not an array, and that exception leaves
        // parseJson because it declares throws Exception.
        JSONArray array= json.getJSONArray("list");
        for(int i=0;i<array.length();i++){
            JSONObject listOb= array.getJSONObject(i);
            String date=  JSONUtils.getString(listOb,"date");
            String expend2=  JSONUtils.getString(listOb,"expend");
            String income2=  JSONUtils.getString(listOb,"income");

            AccessBean_record.ListBean listBean=new AccessBean_record.ListBean();
            listBean.setDate(date);
            listBean.setExpend(expend2);
            listBean.setIncome(income2);

            // Each list entry gets its own fresh sub-list, and its "tmpList" key is required just
            // like "list".
            List<AccessBean_record.ListBean.TmpListBean> listTmp=new ArrayList<>();
            JSONArray tmpArray= listOb.getJSONArray("tmpList");
            for(int i2=0;i2<tmpArray.length();i2++){
                JSONObject tmpOb= tmpArray.getJSONObject(i2);
                String date2=  JSONUtils.getString(tmpOb,"date");
                String order_id=  JSONUtils.getString(tmpOb,"order_id");
                String pay_type=  JSONUtils.getString(tmpOb,"pay_type");
                String money=  JSONUtils.getString(tmpOb,"money");
                String trade_status=  JSONUtils.getString(tmpOb,"trade_status");
                String balance=  JSONUtils.getString(tmpOb,"balance");
                AccessBean_record.ListBean.TmpListBean tmpListBean=new AccessBean_record.ListBean.TmpListBean();
                tmpListBean.setOrder_id(order_id);
                tmpListBean.setDate(date2);
                tmpListBean.setPay_type(pay_type);
                tmpListBean.setMoney(money);
                tmpListBean.setTrade_status(trade_status);
                tmpListBean.setBalance(balance);
                listTmp.add(tmpListBean);
            }
            listBean.setTmpList(listTmp);
            beanList.add(listBean);
        }
        // Appends rather than replaces, because nothing here clears the bean's list. Two calls
        // returning 3 days and then 2 days leave 5 entries.
        recordBean.getList().addAll(beanList);
        return true;
    }

    @Override
    protected String call_fun_name() {
        // This fixed name string is the only per-call identifier this class hands to the base
        // class.
        return "getWithDrawalList";
    }
}
