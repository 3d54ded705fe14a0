/*
 * Fetches a deal summary through the devGetDealSummaryInfo call and copies the reply into the
 * PrintBean_total_dayOrMonth singleton. It fills four hooks of BaseManager_httpPost: call_fun_name
 * names the remote function, call_fun_param turns a four-string array into form fields,
 * parseStatus sorts the reply's status code, and parseJson writes the top-level totals plus a
 * deal_info list whose entries may each carry a nested p_info list. The class adds one field of
 * its own, its lazily created instance; parsed results are shared through the bean singleton.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.PrintBean_total_dayOrMonth;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrintManager_totalDay extends BaseManager_httpPost {
    /**
     * Stays null until the first instance() call creates the object.
     */
    private static PrintManager_totalDay mPrintManager_totalDay = null;

    /**
     * Private, so instance() is the only way to get an object of this class.
     */
    private PrintManager_totalDay() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the object exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static PrintManager_totalDay instance() {
        if (mPrintManager_totalDay == null) {
            synchronized (PrintManager_totalDay.class) {
                if (mPrintManager_totalDay == null) {
                    mPrintManager_totalDay = new PrintManager_totalDay();
                }
            }
        }
        return mPrintManager_totalDay;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] param) {
        // param must hold at least four entries, sent as aQuryType, aQuryRstType, aQuryDate and
        // aQuryDealNo in that order; a shorter array throws ArrayIndexOutOfBoundsException while
        // the form is being built.
        builder.add("aQuryType", param[0]);
        builder.add("aQuryRstType", param[1]);
        builder.add("aQuryDate", param[2]);
        builder.add("aQuryDealNo", param[3]);
    }

    @Override
    protected boolean parseStatus(JSONObject jRoot, int status, String msg, Handler mHandler, int[] arr_what) throws Exception {
        // Only status 0 counts as success; -5 and every other code take the same path, handing msg
        // and arr_what[1] to HandlerUtils.sendMessage and returning false, so arr_what needs at
        // least two entries.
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
        // 清空缓存
        PrintBean_total_dayOrMonth.instance().clear();

        // 获取单例对象
        PrintBean_total_dayOrMonth bean_day = PrintBean_total_dayOrMonth.instance();
        // Keeps the whole reply as text, so the raw JSON stays available next to the parsed
        // fields.
        bean_day.setOri_json(jRoot.toString());

        // 解析json数据
        String qury_end = JSONUtils.getString(jRoot, "qury_end");
        String pool_money = JSONUtils.getString(jRoot, "pool_money");
        String water_money = JSONUtils.getString(jRoot, "water_money");
        String total_payment = JSONUtils.getString(jRoot, "total_payment");
        String qury_begin = JSONUtils.getString(jRoot, "qury_begin");
        String product_num = JSONUtils.getString(jRoot, "product_num");
        String total_weight = JSONUtils.getString(jRoot, "total_weight");
        String total_money = JSONUtils.getString(jRoot, "total_money");
        String total_fee = JSONUtils.getString(jRoot, "total_fee");
        String ice_money = JSONUtils.getString(jRoot, "ice_money");
        String print_fee = JSONUtils.getString(jRoot, "print_fee");

        // 设置数据
        bean_day.setProduct_num(product_num);
        bean_day.setTotal_weight(total_weight);
        bean_day.setTotal_money(total_money);
        bean_day.setTotal_fee(total_fee);
        bean_day.setQury_end(qury_end);
        bean_day.setPool_money(pool_money);
        bean_day.setWater_money(water_money);
        bean_day.setTotal_payment(total_payment);
        bean_day.setQury_begin(qury_begin);
        bean_day.setPrint_fee(print_fee);
        bean_day.setIce_money(ice_money);

        // Second group of totals, buyer and seller service and management fees, piece and deal
        // counts and market receipts, all stored as the strings the reply gives, with no
        // arithmetic done here.
        String balance = JSONUtils.getString(jRoot, "balance");
        String total_buyer_svc_fee = JSONUtils.getString(jRoot, "total_buyer_svc_fee");
        String total_buyer_mng_fee = JSONUtils.getString(jRoot, "total_buyer_mng_fee");
        String total_piece_count = JSONUtils.getString(jRoot, "total_piece_count");
        String deal_num = JSONUtils.getString(jRoot, "deal_num");
        String deal_weight_num = JSONUtils.getString(jRoot, "deal_weight_num");
        String total_seller_svc_fee = JSONUtils.getString(jRoot, "total_seller_svc_fee");
        String total_seller_mng_fee = JSONUtils.getString(jRoot, "total_seller_mng_fee");
        String total_market_recv = JSONUtils.getString(jRoot, "total_market_recv");
        bean_day.setBalance(balance);
        bean_day.setTotal_buyer_svc_fee(total_buyer_svc_fee);
        bean_day.setTotal_buyer_mng_fee(total_buyer_mng_fee);
        bean_day.setTotal_piece_count(total_piece_count);
        bean_day.setDeal_num(deal_num);
        bean_day.setDeal_weight_num(deal_weight_num);
        bean_day.setTotal_seller_svc_fee(total_seller_svc_fee);
        bean_day.setTotal_seller_mng_fee(total_seller_mng_fee);
        bean_day.setTotal_market_recv(total_market_recv);

        // 打印列表
        final ArrayList<PrintBean_total_dayOrMonth.DealInfoBean> list = new ArrayList<>();
        // getJSONArray throws JSONException when deal_info is absent or not an array, so this key
        // is required; the exception leaves parseJson through its throws clause after every
        // top-level field above has already been written to the bean.
        JSONArray jDeal_info = jRoot.getJSONArray("deal_info");
        for (int i = 0; i < jDeal_info.length(); i++) {
            JSONObject jSubScript = jDeal_info.getJSONObject(i);

            // 解析列表数据
            String psn = JSONUtils.getString(jSubScript, "psn");
            String pname = JSONUtils.getString(jSubScript, "pname");
            String pstate = JSONUtils.getString(jSubScript, "pstate");
            String t_price = JSONUtils.getString(jSubScript, "t_price");
            String t_weight_type = JSONUtils.getString(jSubScript, "t_weight_type");
            String t_weight = JSONUtils.getString(jSubScript, "t_weight");
            String t_subtotal = JSONUtils.getString(jSubScript, "t_subtotal");

            // 缓存列表数据
            PrintBean_total_dayOrMonth.DealInfoBean bean_sub = new PrintBean_total_dayOrMonth.DealInfoBean();
            bean_sub.setPsn(psn);
            bean_sub.setPname(pname);
            bean_sub.setPstate(pstate);
            bean_sub.setT_price(t_price);
            bean_sub.setT_weight_type(t_weight_type);
            bean_sub.setT_weight(t_weight);
            bean_sub.setT_subtotal(t_subtotal);

            String t_weight_type2 = JSONUtils.getString(jSubScript, "t_weight_type");
            String t_weight_amount = JSONUtils.getString(jSubScript, "t_weight_amount");
            bean_sub.setT_weight_type(t_weight_type2);
            bean_sub.setT_weight_amount(t_weight_amount);

            // p_info is optional: when the key is missing, setP_info is never called for this
            // entry, unlike deal_info, whose absence throws.
            if (jSubScript.has("p_info")) {
                // 当前对象的集合
                ArrayList<PrintBean_total_dayOrMonth.DealInfoBean.P_Info> mP_InfoList = new ArrayList<>();

                // 解析数据
                JSONArray jP_Info = jSubScript.getJSONArray("p_info");
                // Each p_info element supplies price, weight and deal_num; an entry with two
                // p_info objects gets a two-item list in reply order.
                for (int o = 0; o < jP_Info.length(); o++) {
                    JSONObject jLittle = jP_Info.getJSONObject(o);

                    // 解析子列表数据
                    String price = JSONUtils.getString(jLittle, "price");
                    String weight = JSONUtils.getString(jLittle, "weight");
                    String deal_num1 = JSONUtils.getString(jLittle, "deal_num");

                    // 数据对象
                    PrintBean_total_dayOrMonth.DealInfoBean.P_Info p_info = new PrintBean_total_dayOrMonth.DealInfoBean.P_Info();
                    p_info.setPrice(price);
                    p_info.setDeal_num(deal_num1);
                    p_info.setWeight(weight);

                    // 缓存数据
                    mP_InfoList.add(p_info);
                }

                // 缓存集合
                bean_sub.setP_info(mP_InfoList);
            }

            // 缓存列表数据
            list.add(bean_sub);
        }

        // 缓存列表到bean单例
        bean_day.setDeal_info(list);

        // 成功
        return true;
    }
}
