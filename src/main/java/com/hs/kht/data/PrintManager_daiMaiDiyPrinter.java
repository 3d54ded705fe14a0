/*
 * Sends a new average price and weight for a day or month summary through
 * modifyTotalWiegthOrAvgPrice, then refills the PrintBean_total_dayOrMonth singleton from the
 * reply. The request sends the JSON stored in the bean from the previous reply as aOriginJson.
 * parseJson then writes the new reply's json back into that same field, so each call starts from
 * the last stored summary. Status 0 passes, and every other status posts the server message to the
 * handler as msgIds[1].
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

public class PrintManager_daiMaiDiyPrinter extends BaseManager_httpPost {

    private PrintManager_daiMaiDiyPrinter(){

    }

    private static PrintManager_daiMaiDiyPrinter mPrintManager_daiMaiDiyPrinter=null;

    public static PrintManager_daiMaiDiyPrinter instance(){
        if (mPrintManager_daiMaiDiyPrinter==null){
            synchronized (PrintManager_daiMaiDiyPrinter.class){
                if (mPrintManager_daiMaiDiyPrinter==null){
                    mPrintManager_daiMaiDiyPrinter=new PrintManager_daiMaiDiyPrinter();
                }
            }
        }
        return mPrintManager_daiMaiDiyPrinter;
    }


    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] params) {
        builder.add("aMktName", params[0]);
        builder.add("aProductCode", params[1]);
        builder.add("aAvgPrice", params[2]);
        builder.add("aWeight", params[3]);
        // aOriginJson is read from the shared bean when the request is built, so the bean must
        // already hold a summary from an earlier reply.
        builder.add("aOriginJson", PrintBean_total_dayOrMonth.instance().getOri_json());
    }

    @Override
    protected boolean parseStatus(JSONObject object, int status, String msg, Handler handler, int[] msgIds) throws Exception {
        if (status==0){
            return true;
        }else if (status==-5){
            HandlerUtils.sendMessage(handler, msgIds[1],msg);
            return false;
        }else {// 其他错误
            HandlerUtils.sendMessage(handler, msgIds[1],msg);
            return false;
        }
    }

    @Override
    protected boolean parseJson(JSONObject object, Handler handler,int[] msgIds) throws Exception {
        // Clearing happens before any parsing, so a reply that fails part-way leaves the bean with
        // only the fields set up to that point.
        PrintBean_total_dayOrMonth.instance().clear();
        //1.获取JSONObject
        //2.根据key值获取对应的value
        //3.存入到单例
        PrintBean_total_dayOrMonth mPrintBean_total_dayOrMonth = PrintBean_total_dayOrMonth.instance();



        // The print value is kept as a plain string. The summary figures come from a separate JSON
        // document that the reply nests as a string under the json key.
        String m_daimai_printer_msg = JSONUtils.getString(object, "print");
        mPrintBean_total_dayOrMonth.setDaimai_printer_msg(m_daimai_printer_msg);

        String json = JSONUtils.getString(object, "json");
        // new JSONObject throws JSONException when the nested string is not valid JSON text; the
        // toString copy stored here is what the next request sends as aOriginJson.
        JSONObject jo = new JSONObject(json);
        mPrintBean_total_dayOrMonth.setOri_json(jo.toString());
        String qury_end = JSONUtils.getString(jo, "qury_end");
        String pool_money = JSONUtils.getString(jo, "pool_money");
        String water_money = JSONUtils.getString(jo, "water_money");
        String total_payment = JSONUtils.getString(jo, "total_payment");
        String qury_begin = JSONUtils.getString(jo, "qury_begin");
        String product_num = JSONUtils.getString(jo, "product_num");
        String total_weight = JSONUtils.getString(jo, "total_weight");
        String total_money = JSONUtils.getString(jo, "total_money");
        String total_fee = JSONUtils.getString(jo, "total_fee");
        String ice_money = JSONUtils.getString(jo, "ice_money");
        String print_fee = JSONUtils.getString(jo, "print_fee");

        mPrintBean_total_dayOrMonth.setProduct_num(product_num);
        mPrintBean_total_dayOrMonth.setTotal_weight(total_weight);
        mPrintBean_total_dayOrMonth.setTotal_money(total_money);
        mPrintBean_total_dayOrMonth.setTotal_fee(total_fee);
        mPrintBean_total_dayOrMonth.setQury_end(qury_end);
        mPrintBean_total_dayOrMonth.setPool_money(pool_money);
        mPrintBean_total_dayOrMonth.setWater_money(water_money);
        mPrintBean_total_dayOrMonth.setTotal_payment(total_payment);
        mPrintBean_total_dayOrMonth.setQury_begin(qury_begin);
        mPrintBean_total_dayOrMonth.setPrint_fee(print_fee);
        mPrintBean_total_dayOrMonth.setIce_money(ice_money);

        ArrayList<PrintBean_total_dayOrMonth.DealInfoBean> deal_info_list = new ArrayList<>();//交易信息

        // deal_info is required, and each entry becomes one DealInfoBean in reply order.
        JSONArray deal_info_array = jo.getJSONArray("deal_info");
        for (int i = 0; i < deal_info_array.length(); i++) {
            JSONObject deal_info_jo = deal_info_array.getJSONObject(i);

            String psn = JSONUtils.getString(deal_info_jo, "psn");
            String pname = JSONUtils.getString(deal_info_jo, "pname");
            String pstate = JSONUtils.getString(deal_info_jo, "pstate");
            String t_price = JSONUtils.getString(deal_info_jo, "t_price");
            String t_weight_type = JSONUtils.getString(deal_info_jo, "t_weight_type");
            String t_weight = JSONUtils.getString(deal_info_jo, "t_weight");
            String t_subtotal = JSONUtils.getString(deal_info_jo, "t_subtotal");

            PrintBean_total_dayOrMonth.DealInfoBean dealInfoBean = new PrintBean_total_dayOrMonth.DealInfoBean();
            dealInfoBean.setPsn(psn);
            dealInfoBean.setPname(pname);
            dealInfoBean.setPstate(pstate);
            dealInfoBean.setT_price(t_price);
            dealInfoBean.setT_weight_type(t_weight_type);
            dealInfoBean.setT_weight(t_weight);
            dealInfoBean.setT_subtotal(t_subtotal);

            // When p_info is absent, setP_info is never called for that entry; when present, each
            // element yields one P_Info with price, weight and deal_num.
            if (deal_info_jo.has("p_info")) {

                ArrayList<PrintBean_total_dayOrMonth.DealInfoBean.P_Info> p_info_list = new ArrayList<>();
                JSONArray p_info_array = deal_info_jo.getJSONArray("p_info");
                for (int j = 0; j < p_info_array.length(); j++) {
                    JSONObject p_info_jo = p_info_array.getJSONObject(j);

                    String price = JSONUtils.getString(p_info_jo, "price");
                    String weight = JSONUtils.getString(p_info_jo, "weight");
                    String deal_num = JSONUtils.getString(p_info_jo, "deal_num");

                    PrintBean_total_dayOrMonth.DealInfoBean.P_Info p_Info = new PrintBean_total_dayOrMonth.DealInfoBean.P_Info();
                    p_Info.setPrice(price);
                    p_Info.setDeal_num(deal_num);
                    p_Info.setWeight(weight);

                    p_info_list.add(p_Info);
                }
                dealInfoBean.setP_info(p_info_list);
            }


            deal_info_list.add(dealInfoBean);
        }
        // The list is set only once after the loop, so a failure inside it leaves deal_info unset
        // while the summary totals above are already stored.
        mPrintBean_total_dayOrMonth.setDeal_info(deal_info_list);


        return true;
    }

    @Override
    protected String call_fun_name() {
        return "modifyTotalWiegthOrAvgPrice";
    }
}
