/*
 * Sends the same devGetDealSummaryInfo call with the same four form fields as the day summary, but
 * parseJson reads only the month_summary array of the reply and stores one MonthSummaryBean per
 * element in the PrintBean_month singleton; top-level totals in the reply are not read. A non-zero
 * status hands the server message and arr_what[1] to HandlerUtils.sendMessage and makes
 * parseStatus return false.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.PrintBean_month;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintManager_totalMonth extends BaseManager_httpPost{
    private static PrintManager_totalMonth mPrintManager_totalMonth = null;

    /**
     * Double-checked lazy creation: the lock is taken only while the field is still null.
     */
    public static PrintManager_totalMonth instance() {
        if (mPrintManager_totalMonth == null) {
            synchronized (PrintManager_totalMonth.class) {
                if (mPrintManager_totalMonth == null) {
                    mPrintManager_totalMonth = new PrintManager_totalMonth();
                }
            }
        }
        return mPrintManager_totalMonth;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] param) {
        // param needs at least four entries, posted as aQuryType, aQuryRstType, aQuryDate and
        // aQuryDealNo in that order.
        builder.add("aQuryType", param[0]);
        builder.add("aQuryRstType", param[1]);
        builder.add("aQuryDate", param[2]);
        builder.add("aQuryDealNo", param[3]);
    }

    @Override
    protected boolean parseStatus(JSONObject jRoot, int status, String msg, Handler mHandler, int[] arr_what) throws Exception {
        switch (status) {
            case 0:
                return true;
            case -5:
                HandlerUtils.sendMessage(mHandler, arr_what[1], msg);
                return false;
            default:
                HandlerUtils.sendMessage(mHandler, arr_what[1], msg);
                return false;
        }
    }

    @Override
    protected String call_fun_name() {
        return "devGetDealSummaryInfo";
    }

    @Override
    protected boolean parseJson(JSONObject jRoot, Handler mHandler, int[] arr_what) throws Exception {
        // clear() runs before parsing, and the new list is set only after the loop, so if any
        // element throws, setMonth_summary is never reached for this reply.
        PrintBean_month.instance().clear();
        PrintBean_month bean_month = PrintBean_month.instance();

        ArrayList<PrintBean_month.MonthSummaryBean> list = new ArrayList<>();

        // 解析列表
        JSONArray jMonth = jRoot.getJSONArray("month_summary");
        // Reply order is kept: three month_summary elements give a three-item list with element 0
        // first; an empty array gives an empty list, while a missing key throws JSONException from
        // getJSONArray.
        for (int i = 0; i < jMonth.length(); i++) {
            JSONObject jDateInfo = jMonth.getJSONObject(i);

            // 解析list中的数据
            String date = JSONUtils.getString(jDateInfo, "date");
            String total_weight = JSONUtils.getString(jDateInfo, "total_weight");
            String total_money = JSONUtils.getString(jDateInfo, "total_money");
            String total_fee = JSONUtils.getString(jDateInfo, "total_fee");
            String total_payment = JSONUtils.getString(jDateInfo, "total_payment");

            // 缓存数据
            PrintBean_month.MonthSummaryBean bean_child = new PrintBean_month.MonthSummaryBean();
            bean_child.setDate(date);
            bean_child.setTotal_weight(total_weight);
            bean_child.setTotal_money(total_money);
            bean_child.setTotal_fee(total_fee);
            bean_child.setTotal_payment(total_payment);

            // 缓存
            list.add(bean_child);
        }

        // 设置缓存
        bean_month.setMonth_summary(list);

        return true;
    }
}
