/*
 * Sends a devGetDealSummaryInfo POST with four positional query fields and, on success, fills
 * PrintBean_day_dPay. That bean gets three summary totals and a list of deal entries read from the
 * deal_list array, sorted by PrintComparator_day_dPay. parseStatus decides whether parseJson's
 * result matters by turning rst_code into true or a Handler message. Unlike the day-consume
 * manager, nothing here is passed on to another bean.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.PrintBean_day_dPay;
import com.hs.kht.comparator.PrintComparator_day_dPay;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

// 参数的请求和解析
public class PrintManager_day_dPay extends
		BaseManager_httpPost {

	/**
	 * Holder for a single instance; the constructor is private, so instance() is the only way to
	 * get one.
	 */
	private static PrintManager_day_dPay mPrintManager_day_dPay;

	private PrintManager_day_dPay() {
	}

	/**
	 * Double-checked creation under the class lock, so concurrent first calls build only one
	 * object.
	 */
	public static PrintManager_day_dPay instance() {
		if (mPrintManager_day_dPay == null) {
			synchronized (PrintManager_day_dPay.class) {
				if (mPrintManager_day_dPay == null) {
					mPrintManager_day_dPay = new PrintManager_day_dPay();
				}
			}
		}
		return mPrintManager_day_dPay;
	}

	@Override
	protected void call_fun_param(FormBody.Builder builder, String[] param) {
		// param must hold at least four entries; positions 0 to 3 become the four form fields.
		builder.add("aQuryType", param[0]);
		builder.add("aQuryRstType", param[1]);
		builder.add("aQuryDate", param[2]);
		builder.add("aQuryDealNo", param[3]);
	}

	@Override
	protected boolean parseStatus(JSONObject jsonObject, int rst_code,
                                  String rst_msg, Handler handler, int[] messageParams) throws Exception {
		// Example with messageParams {10, 11, 12}: 0 returns true, -5 sends 12 with rst_msg, and
		// any other code sends 11, so three entries are needed.
		switch (rst_code) {
		case 0: // 成功
			return true;

		case -5:
			HandlerUtils.sendMessage(handler, messageParams[2], rst_msg);
			return false;
		default: // 失败
			HandlerUtils.sendMessage(handler, messageParams[1], rst_msg);
			return false;
		}
	}

	@Override
	protected boolean parseJson(JSONObject jsonObject, Handler handler,
                                int[] messageParams) throws Exception {

		// Reset before any field of this response is written.
		PrintBean_day_dPay.instance().clear();

		PrintBean_day_dPay dPay = PrintBean_day_dPay.instance();
		
		String deal_num = JSONUtils.getString(jsonObject, "deal_num");
		String total_money = JSONUtils.getString(jsonObject, "total_money");
		String total_balance = JSONUtils.getString(jsonObject, "total_balance");

		dPay.setDeal_num(deal_num);
		dPay.setTotal_money(total_money);
		dPay.setTotal_balance(total_balance);
		
		ArrayList<PrintBean_day_dPay.DealListBean> list = new ArrayList<>();
        // Reads deal_list, not deal_info. If that key is missing or not an array, a JSONException
        // is thrown after the three totals are already stored.
        JSONArray deal_listArray = jsonObject.getJSONArray("deal_list");
        for (int j = 0; j < deal_listArray.length(); j++) {
        	JSONObject deal_listObject = deal_listArray.getJSONObject(j);
        	String deal_no = JSONUtils.getString(deal_listObject, "deal_no");

        	String cheng_no = JSONUtils.getString(deal_listObject, "cheng_no");
            String deal_time = JSONUtils.getString(deal_listObject, "deal_time");
            String deal_money = JSONUtils.getString(deal_listObject, "deal_money");
            
            String deal_user_code = JSONUtils.getString(deal_listObject, "deal_user_code");
            String deal_user_name = JSONUtils.getString(deal_listObject, "deal_user_name");
            String sys_type = JSONUtils.getString(deal_listObject, "sys_type");
            
            PrintBean_day_dPay.DealListBean deal = new PrintBean_day_dPay.DealListBean();
            deal.setDeal_no(deal_no);
            deal.setCheng_no(cheng_no);
            deal.setDeal_time(deal_time);
            
            deal.setDeal_money(deal_money);
            deal.setDeal_user_code(deal_user_code);
            deal.setDeal_user_name(deal_user_name);
            deal.setSys_type(sys_type);
            
            list.add(deal);
        }
		
        // 排序
        Collections.sort(list, new PrintComparator_day_dPay());
        
        // Stored only after sorting. Because the sort is stable, entries that the comparator ranks
        // equal keep their server order.
        dPay.setDeal_list(list);
        
		return true;
	}

	@Override
	protected String call_fun_name() {
		return "devGetDealSummaryInfo";
	}
}
