/*
 * Loads one page of trade records from pay_api/trade/list, posting the page number as the page
 * field, and appends them to the ExerciseBean_record singleton. Unlike the other loaders in this
 * package, it does not clear the bean first, so successive pages add up in one list. Each element
 * of the response's data array gives serial id, error message, trade type and state, third-party
 * serial id, trade date, amount and balance. Non-zero status is reported to the handler with the
 * server message.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.ExerciseBean_record;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExerciseManager_record extends BaseManager_httpPost {

    private static ExerciseManager_record mExerciseManager_record;

    private ExerciseManager_record() {

    }

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static ExerciseManager_record instance() {
        if (mExerciseManager_record == null) {
            synchronized (ExerciseManager_record.class) {
                if (mExerciseManager_record == null) {
                    mExerciseManager_record = new ExerciseManager_record();
                }
            }
        }
        return mExerciseManager_record;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
        // The page number arrives as a string in params[0] and is posted as-is.
        formBuilder.add("page", params[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {

        // The singleton is fetched without clearing, which is what lets pages accumulate.
        ExerciseBean_record record = ExerciseBean_record.instance();
        List<ExerciseBean_record.ListBean> recordBeen = new ArrayList<>();
        JSONArray jsonArray = json.getJSONArray("data");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ExerciseBean_record.ListBean recordBean = new ExerciseBean_record.ListBean();
            recordBean.setSerialId(JSONUtils.getString(jsonObject, "serialId"));
            recordBean.setErrMsg(JSONUtils.getString(jsonObject, "errMsg"));
            // tradeType and tradeState are read as ints and amount and balance as doubles, each
            // passed a default of 0 to JSONUtils.
            recordBean.setTradeType(JSONUtils.getInt(jsonObject, "tradeType", 0));
            recordBean.setThridSerialId(JSONUtils.getString(jsonObject, "thridSerialId"));
            recordBean.setTradeDate(JSONUtils.getString(jsonObject, "tradeDate"));
            recordBean.setTradeState(JSONUtils.getInt(jsonObject, "tradeState", 0));
            recordBean.setAmount(JSONUtils.getDouble(jsonObject, "amount", 0.00));
            recordBean.setBalance(JSONUtils.getDouble(jsonObject, "balance", 0.00));
            recordBeen.add(recordBean);
        }
        // Appends rather than replaces. Loading page 1 and then page 2 leaves both pages' records
        // in that order, and loading the same page twice duplicates its entries, since nothing
        // here clears the list.
        record.getList().addAll(recordBeen);

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/trade/list";
    }
}
