/*
 * Sends a devGetDealSummaryInfo POST and, on success, copies one order's details into the shared
 * PrintBean_eachOrder. These details include the buyer and seller fields, the totals, the debt
 * flag and a qrcode string, plus two lists. The deal_info array becomes DealInfoBean entries and
 * the product_info array becomes ProductInfoBean entries. Neither list is sorted, so both keep the
 * order the server sent. The request fields are the same four positional fields used by the other
 * summary managers. parseStatus sends failures to a single message id, so callers only need to
 * supply two message ids.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.PrintBean_eachOrder;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

// 参数的请求和解析
public class PrintManager_eachOrder extends
		BaseManager_httpPost {

	private static PrintManager_eachOrder mPrintManager_eachOrder;

	/**
	 * Private, so instance() is the only way to get an object.
	 */
	private PrintManager_eachOrder() {
	}

	/**
	 * The outer null test avoids the lock after the first creation; the inner test under the lock
	 * stops a second object being built by a racing thread.
	 */
	public static PrintManager_eachOrder instance() {
		if (mPrintManager_eachOrder == null) {
			synchronized (PrintManager_eachOrder.class) {
				if (mPrintManager_eachOrder == null) {
					mPrintManager_eachOrder = new PrintManager_eachOrder();
				}
			}
		}
		return mPrintManager_eachOrder;
	}

	@Override
	protected void call_fun_param(FormBody.Builder builder, String[] param) {
		// param needs at least four entries, used by position.
		builder.add("aQuryType", param[0]);
		builder.add("aQuryRstType", param[1]);
		builder.add("aQuryDate", param[2]);
		builder.add("aQuryDealNo", param[3]);
	}

	@Override
	protected boolean parseStatus(JSONObject jsonObject, int rst_code,
                                  String rst_msg, Handler handler, int[] messageParams) throws Exception {
		// Both -5 and every other non-zero code send messageParams[1] with rst_msg, so
		// messageParams needs only two entries. With {10, 11}, rst_code -5 and rst_code 3 both
		// send 11, and 0 returns true.
		switch (rst_code) {
		case 0: // 成功
			return true;

		case -5:
			HandlerUtils.sendMessage(handler, messageParams[1], rst_msg);
			return false;
		default: // 失败
			HandlerUtils.sendMessage(handler, messageParams[1], rst_msg);
			return false;
		}
	}

	@Override
	protected boolean parseJson(JSONObject jsonObject, Handler handler,
                                int[] messageParams) throws Exception {

		// Reset runs before any of this response's values are set.
		PrintBean_eachOrder.instance().clear();

		PrintBean_eachOrder order = PrintBean_eachOrder.instance();
		
		// Each top-level field is read by name as a string. A field's value reaches the bean only
		// through the setter paired with it below, so adding a field needs both a read and a set.
		String deal_no = JSONUtils.getString(jsonObject, "deal_no");
		String deal_time = JSONUtils.getString(jsonObject, "deal_time");
		String total_money = JSONUtils.getString(jsonObject, "total_money");
		String total_weight = JSONUtils.getString(jsonObject, "total_weight");
		String buyer_code = JSONUtils.getString(jsonObject, "buyer_code");
		String buyer_name = JSONUtils.getString(jsonObject, "buyer_name");
		String buyer_fee = JSONUtils.getString(jsonObject, "buyer_fee");
		String seller_code = JSONUtils.getString(jsonObject, "seller_code");
		String seller_name = JSONUtils.getString(jsonObject, "seller_name");
		String seller_fee = JSONUtils.getString(jsonObject, "seller_fee");
		String buyer_balance = JSONUtils.getString(jsonObject, "buyer_balance");
		String buyer_payment = JSONUtils.getString(jsonObject, "buyer_payment");
		String seller_recive = JSONUtils.getString(jsonObject, "seller_recive");
		String product_num = JSONUtils.getString(jsonObject, "product_num");
		String query_time = JSONUtils.getString(jsonObject, "query_time");

		String is_debt = JSONUtils.getString(jsonObject, "is_debt");
		String qrcode = JSONUtils.getString(jsonObject, "qrcode");

		order.setDeal_no(deal_no);
		order.setDeal_time(deal_time);
		order.setTotal_money(total_money);
		order.setTotal_weight(total_weight);
		order.setBuyer_code(buyer_code);
		order.setBuyer_name(buyer_name);
		order.setBuyer_fee(buyer_fee);
		order.setSeller_code(seller_code);
		order.setSeller_name(seller_name);
		order.setSeller_fee(seller_fee);
		order.setBuyer_balance(buyer_balance);
		order.setBuyer_payment(buyer_payment);
		order.setSeller_recive(seller_recive);
		order.setProduct_num(product_num);
		order.setQuery_time(query_time);

		order.setIs_debt(is_debt);
		order.setQrcode(qrcode);

		// These three keys are read and stored in one step, without a local variable.
		order.setTotal_weight_amount(JSONUtils.getString(jsonObject, "total_weight_amount"));
		order.setBuyer_svc_fee(JSONUtils.getString(jsonObject, "buyer_svc_fee"));
		order.setBuyer_mng_fee(JSONUtils.getString(jsonObject, "buyer_mng_fee"));
		
		ArrayList<PrintBean_eachOrder.DealInfoBean> dealList = new ArrayList<>();
        // A missing or non-array deal_info throws JSONException. By then the order's top-level
        // fields are already stored, but neither list has been set.
        JSONArray deal_infoArray = jsonObject.getJSONArray("deal_info");
        for (int j = 0; j < deal_infoArray.length(); j++) {
        	JSONObject deal_infoObject = deal_infoArray.getJSONObject(j);
        	String t_no = JSONUtils.getString(deal_infoObject, "t_no");

        	String pname = JSONUtils.getString(deal_infoObject, "pname");
            String t_state = JSONUtils.getString(deal_infoObject, "t_state");
            String t_price = JSONUtils.getString(deal_infoObject, "t_price");
            
            String t_subtotal = JSONUtils.getString(deal_infoObject, "t_subtotal");
            // Gross weight, tare, weight type and net weight are copied as the server sends them;
            // nothing here derives net from gross minus tare.
            String t_weightgross = JSONUtils.getString(deal_infoObject, "t_weightgross");
            String t_weighttare = JSONUtils.getString(deal_infoObject, "t_weighttare");
            String t_weighttype = JSONUtils.getString(deal_infoObject, "t_weighttype");
            String t_weight = JSONUtils.getString(deal_infoObject, "t_weight");
            
            PrintBean_eachOrder.DealInfoBean deal = new PrintBean_eachOrder.DealInfoBean();
            deal.setT_no(t_no);
            deal.setPname(pname);
            deal.setT_state(t_state);
            deal.setT_price(t_price);
            deal.setT_subtotal(t_subtotal);
            
            deal.setT_weightgross(t_weightgross);
            deal.setT_weighttare(t_weighttare);
            deal.setT_weighttype(t_weighttype);
            deal.setT_weight(t_weight);

            // t_weight_type and t_weighttype are separate keys, read into separate setters;
            // neither one replaces the other.
            deal.setT_weight_type(JSONUtils.getString(deal_infoObject, "t_weight_type"));
            deal.setT_weight_amount(JSONUtils.getString(deal_infoObject, "t_weight_amount"));
            dealList.add(deal);
        }
		
        // Set before product_info is read. If the product array then fails to parse, the bean
        // keeps this new deal list but not a new product list.
        order.setDeal_info(dealList);


		ArrayList<PrintBean_eachOrder.ProductInfoBean> productList = new ArrayList<>();
		// product_info must also be present and be an array, or getJSONArray throws. An empty
		// array gives an empty product list.
		JSONArray prodInfo= jsonObject.getJSONArray("product_info");
		for (int j = 0; j < prodInfo.length(); j++) {
			JSONObject infoObject = prodInfo.getJSONObject(j);
			String psn = JSONUtils.getString(infoObject, "psn");

			String pname = JSONUtils.getString(infoObject, "pname");
			String pstate = JSONUtils.getString(infoObject, "pstate");
			String t_price = JSONUtils.getString(infoObject, "t_price");

			String t_weight_type = JSONUtils.getString(infoObject, "t_weight_type");
			String t_weight = JSONUtils.getString(infoObject, "t_weight");
			String t_subtotal = JSONUtils.getString(infoObject, "t_subtotal");


            // One ProductInfoBean per element, in server order. Two elements, for example, give
            // two entries at j = 0 and 1.
            PrintBean_eachOrder.ProductInfoBean obj =new PrintBean_eachOrder.ProductInfoBean();
            obj.setPsn(psn);
            obj.setPname(pname);
            obj.setPstate(pstate);
            obj.setT_price(t_price);

			obj.setT_weight_type(t_weight_type);
			obj.setT_weight(t_weight);
			obj.setT_subtotal(t_subtotal);

			obj.setT_weight_amount(JSONUtils.getString(infoObject, "t_weight_amount"));


            productList.add(obj);
		}
		order.setProduct_info(productList);

		// Returns true whenever both arrays were parsed; failures show up only as exceptions.
		return true;
	}

	@Override
	protected String call_fun_name() {
		return "devGetDealSummaryInfo";
	}
}
