/*
 * Asks the getOrderState remote function for the state of one order, posting aOrderId and aTime
 * from param[0] and param[1]. parseStatus accepts only status 0; any other code sends the message
 * with arr_what[1] through HandlerUtils.sendMessage. parseJson copies eleven top-level string
 * fields of the reply, from order_id through fee, into the RecordBean_getOrderState singleton.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.RecordBean_getOrderState;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class RecordManager_getOrderState extends BaseManager_httpPost {
    private static RecordManager_getOrderState mRecordManager_getOrderState = null;

    /**
     * Private, so instance() is the only source of objects of this class.
     */
    private RecordManager_getOrderState() {
    }

    public static RecordManager_getOrderState instance() {
        if (mRecordManager_getOrderState == null) {
            synchronized (RecordManager_getOrderState.class) {
                if (mRecordManager_getOrderState == null) {
                    mRecordManager_getOrderState = new RecordManager_getOrderState();
                }
            }
        }
        return mRecordManager_getOrderState;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] param) {
        // param needs two entries; a shorter array throws ArrayIndexOutOfBoundsException.
        builder.add("aOrderId", param[0]);
        builder.add("aTime", param[1]);
    }

    @Override
    protected boolean parseStatus(JSONObject jRoot, int status, String msg, Handler mHandler, int[] arr_what) throws Exception {
        switch (status) {
            // 成功
            case 0:
                return true;
            // Every non-zero status lands here, so arr_what must hold at least two entries.
            default:
                HandlerUtils.sendMessage(mHandler, arr_what[1], msg);
                return false;
        }
    }

    @Override
    protected boolean parseJson(JSONObject jRoot, Handler mHandler, int[] arr_what) throws Exception {
        RecordBean_getOrderState.instance().clear();
        RecordBean_getOrderState bean_orderState = RecordBean_getOrderState.instance();

        // 解析数据
        String order_id = JSONUtils.getString(jRoot, "order_id");
        String date = JSONUtils.getString(jRoot, "date");
        // The key is spelled state_tittle and the bean setter matches it; renaming only one side
        // would break the pairing.
        String state_tittle = JSONUtils.getString(jRoot, "state_tittle");
        String state_img = JSONUtils.getString(jRoot, "state_img");
        String state_desc = JSONUtils.getString(jRoot, "state_desc");
        String type = JSONUtils.getString(jRoot, "type");
        String bank_card = JSONUtils.getString(jRoot, "bank_card");
        String money = JSONUtils.getString(jRoot, "money");
        String balance = JSONUtils.getString(jRoot, "balance");
        String red_package = JSONUtils.getString(jRoot, "red_package");
        String fee = JSONUtils.getString(jRoot, "fee");

        // 缓存数据
        bean_orderState.setOrder_id(order_id);
        bean_orderState.setDate(date);
        bean_orderState.setState_desc(state_desc);
        bean_orderState.setState_img(state_img);
        bean_orderState.setState_tittle(state_tittle);
        bean_orderState.setType(type);
        bean_orderState.setBank_card(bank_card);
        bean_orderState.setMoney(money);
        bean_orderState.setBalance(balance);
        bean_orderState.setRed_package(red_package);
        bean_orderState.setFee(fee);

        // The result does not depend on which fields were present; once reached, parseJson reports
        // true unless a call above throws.
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "getOrderState";
    }
}
