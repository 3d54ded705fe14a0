/*
 * Fetches the orders still awaiting confirmation from pay_api/pay/unConfirmOrder and loads them
 * into the shared ConfirmBean_orderList singleton. The request sends no form fields. parseStatus
 * accepts only status 0 and otherwise forwards the server message to the handler. parseJson turns
 * each element of the response's data array into one ListBean with order id, serial id, amount,
 * date and counterparty name.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.ConfirmBean_orderList;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易记录
 */
public class ConfirmManager_record extends BaseManager_httpPost {

    private static ConfirmManager_record mConfirmManager_record;

    private ConfirmManager_record() {

    }

    /**
     * Lazily creates the one shared instance. The second null check inside the class lock stops
     * two threads that both saw null from each building their own.
     */
    public static ConfirmManager_record instance() {
        if (mConfirmManager_record == null) {
            synchronized (ConfirmManager_record.class) {
                if (mConfirmManager_record == null) {
                    mConfirmManager_record = new ConfirmManager_record();
                }
            }
        }
        return mConfirmManager_record;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        // Only 0 counts as success. Any other status sends msg to the handler under
        // message_state_status[1], so that array needs at least two entries.
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {
        // Clearing first means an empty data array leaves an empty list rather than the previous
        // result. A missing data key makes getJSONArray throw, and the exception leaves through
        // the throws clause.
        ConfirmBean_orderList.instance().clear();
        ConfirmBean_orderList orderList = ConfirmBean_orderList.instance();
        List<ConfirmBean_orderList.ListBean> orderBeenList = new ArrayList<>();

        JSONArray jsonArray = json.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ConfirmBean_orderList.ListBean orderBean = new ConfirmBean_orderList.ListBean();
            orderBean.setOrderId(JSONUtils.getString(jsonObject, "orderId"));
            orderBean.setSerialId(JSONUtils.getString(jsonObject, "serialId"));
            orderBean.setMoney(JSONUtils.getString(jsonObject, "orderAmount"));//          买入金额
            orderBean.setDate(JSONUtils.getString(jsonObject, "date"));//              交易日期
            orderBean.setOtherSideName(JSONUtils.getString(jsonObject, "otherSideName"));//卖方姓名

            orderBeenList.add(orderBean);
        }
        // Replaces the bean's list with the one just built, in the same order as the response
        // array.
        orderList.setCodeList(orderBeenList);
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/pay/unConfirmOrder";
    }
}
