/*
 * Sends a devGetDealSummaryInfo POST and turns a successful reply into the day-consume print data.
 * It does this by filling PrintBean_day_consume with the summary totals and a sorted list of
 * per-deal entries, then passing that object to PrintBean_allDay_consume. The class overrides four
 * hooks of BaseManager_httpPost: call_fun_name and call_fun_param shape the request, and
 * parseStatus turns rst_code into true or a Handler message. parseJson fills the beans. Results
 * are not returned to the caller; they are shared through the static instance() accessors of the
 * bean classes.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.PrintBean_allDay_consume;
import com.hs.kht.bean.PrintBean_day_consume;
import com.hs.kht.comparator.PrintComparator_day_consume;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

// 参数的请求和解析
public class PrintManager_day_consume extends
		BaseManager_httpPost {

	/**
	 * Created lazily by the first instance() call, then returned to every later caller.
	 */
	private static PrintManager_day_consume mPrintManager_day_consume;

	/**
	 * Double-checked creation: the outer null test skips the lock once the field is set, and the
	 * inner test under the class lock keeps two threads that both saw null from each building an
	 * object.
	 */
	public static PrintManager_day_consume instance() {
		if (mPrintManager_day_consume == null) {
			synchronized (PrintManager_day_consume.class) {
				if (mPrintManager_day_consume == null) {
					mPrintManager_day_consume = new PrintManager_day_consume();
				}
			}
		}
		return mPrintManager_day_consume;
	}

	@Override
	protected void call_fun_param(FormBody.Builder builder, String[] param) {
		// param needs at least four entries, mapped by position to the four form fields; a shorter
		// array throws ArrayIndexOutOfBoundsException here.
		builder.add("aQuryType", param[0]);
		builder.add("aQuryRstType", param[1]);
		builder.add("aQuryDate", param[2]);
		builder.add("aQuryDealNo", param[3]);
	}

	@Override
	protected boolean parseStatus(JSONObject jsonObject, int rst_code,
                                  String rst_msg, Handler handler, int[] messageParams) throws Exception {
		// messageParams needs three entries for -5 and two for other failures. Example with
		// messageParams {10, 11, 12}: rst_code 0 returns true and sends nothing, -5 sends 12 with
		// rst_msg, and any other code, such as 1, sends 11.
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

		// clear() runs before any value from this response is written, so whatever it resets is
		// reset first and then refilled below.
		PrintBean_day_consume.instance().clear();

		PrintBean_day_consume consume = PrintBean_day_consume.instance();
		
		// Every top-level value is read by name through JSONUtils.getString and kept as a string;
		// no amounts are added up or checked here.
		String deal_num = JSONUtils.getString(jsonObject, "deal_num");
		String total_weight = JSONUtils.getString(jsonObject, "total_weight");
		String total_money = JSONUtils.getString(jsonObject, "total_money");
		String total_fee = JSONUtils.getString(jsonObject, "total_fee");
		String total_balance = JSONUtils.getString(jsonObject, "total_balance");
		String total_daifu = JSONUtils.getString(jsonObject, "total_daifu");

		String query_begin = JSONUtils.getString(jsonObject, "query_begin");
		String query_end = JSONUtils.getString(jsonObject, "query_end");
		String total_water = JSONUtils.getString(jsonObject, "total_water");

		String total_debt_pay = JSONUtils.getString(jsonObject, "total_debt_pay");//欠款金额
		String total_balance_pay = JSONUtils.getString(jsonObject, "total_balance_pay");//已结算金额
		String total_cash_pay = JSONUtils.getString(jsonObject, "total_cash_pay");//现金周转

		consume.setTotal_debt_pay(total_debt_pay);
		consume.setTotal_balance_pay(total_balance_pay);
		consume.setTotal_cash_pay(total_cash_pay);
		
		consume.setDeal_num(deal_num);
		consume.setTotal_weight(total_weight);
		consume.setTotal_money(total_money);
		consume.setTotal_fee(total_fee);
		consume.setTotal_balance(total_balance);
		consume.setTotal_daifu(total_daifu);

		consume.setQuery_begin(query_begin);
		consume.setQuery_end(query_end);
		consume.setTotal_water(total_water);
		
		ArrayList<PrintBean_day_consume.DealInfoBean> list = new ArrayList<>();
        // getJSONArray throws JSONException if deal_info is missing or not an array. The exception
        // leaves this method after the totals above are already set on the shared bean, but before
        // setDeal_info runs.
        JSONArray deal_infoArray = jsonObject.getJSONArray("deal_info");
        // Builds one DealInfoBean per array element, in server order. For example, three elements
        // give three beans at j = 0, 1, 2, and an empty array gives an empty list.
        for (int j = 0; j < deal_infoArray.length(); j++) {
        	JSONObject deal_infoObject = deal_infoArray.getJSONObject(j);
        	String deal_no = JSONUtils.getString(deal_infoObject, "deal_no");

        	String deal_ucode = JSONUtils.getString(deal_infoObject, "deal_ucode");
            String deal_uname = JSONUtils.getString(deal_infoObject, "deal_uname");
            
            String deal_fee = JSONUtils.getString(deal_infoObject, "deal_fee");
            String deal_money = JSONUtils.getString(deal_infoObject, "deal_money");
            String deal_time = JSONUtils.getString(deal_infoObject, "deal_time");
            
            String deal_weight = JSONUtils.getString(deal_infoObject, "deal_weight");
            String deal_payment = JSONUtils.getString(deal_infoObject, "deal_payment");
            String count = JSONUtils.getString(deal_infoObject, "count");
            String pname = JSONUtils.getString(deal_infoObject, "pname");
            String price = JSONUtils.getString(deal_infoObject, "price");
            String tare = JSONUtils.getString(deal_infoObject, "tare");
            
            String is_debt = JSONUtils.getString(deal_infoObject, "is_debt");
            
            PrintBean_day_consume.DealInfoBean deal_info = new PrintBean_day_consume.DealInfoBean();
            deal_info.setDeal_no(deal_no);
            deal_info.setDeal_ucode(deal_ucode);
            deal_info.setDeal_uname(deal_uname);
            
            deal_info.setDeal_fee(deal_fee);
            deal_info.setDeal_money(deal_money);
            deal_info.setDeal_time(deal_time);
            
            deal_info.setDeal_weight(deal_weight);
            deal_info.setDeal_payment(deal_payment);
            deal_info.setCount(count);
            deal_info.setPname(pname);
            deal_info.setTare(tare);
            deal_info.setPrice(price);
            
            deal_info.setIs_debt(is_debt);
            
            list.add(deal_info);
        }
        
        // 排序
        Collections.sort(list, new PrintComparator_day_consume());
        
        // The list is set only after it has been sorted by PrintComparator_day_consume.
        // Collections.sort is stable, so deals that the comparator ranks equal keep their server
        // order.
        consume.setDeal_info(list);
        
        // Runs last, so the object handed over already carries the totals and the sorted deal
        // list.
        PrintBean_allDay_consume.instance().addmTm_allDay(consume);
        
		// Returns true whenever parsing reaches the end; a parse failure shows up only as a thrown
		// exception.
		return true;
	}

	@Override
	protected String call_fun_name() {
		return "devGetDealSummaryInfo";
	}
}
