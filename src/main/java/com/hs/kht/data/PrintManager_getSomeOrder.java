/*
 * Sends a getSomeRecord POST with three positional fields and parses the reply the same way as the
 * day-consume summary. Summary totals and a deal_info list sorted by PrintComparator_day_consume
 * go into PrintBean_day_consume, which is then passed to PrintBean_allDay_consume.
 * PrintManager_day_consume fills the object from the same instance() call and hands it to the same
 * all-day bean, so both managers write shared data. parseStatus turns the result code into true or
 * a Handler message before the filled beans are used.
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
public class PrintManager_getSomeOrder extends
		BaseManager_httpPost {

	private static PrintManager_getSomeOrder mPrintManager_getSomeOrder;

	/**
	 * Private, so instance() is the only way to get an object.
	 */
	private PrintManager_getSomeOrder() {
	}

	/**
	 * Double-checked creation: once the field is set, later calls return it without taking the
	 * class lock.
	 */
	public static PrintManager_getSomeOrder instance() {
		if (mPrintManager_getSomeOrder == null) {
			synchronized (PrintManager_getSomeOrder.class) {
				if (mPrintManager_getSomeOrder == null) {
					mPrintManager_getSomeOrder = new PrintManager_getSomeOrder();
				}
			}
		}
		return mPrintManager_getSomeOrder;
	}

	@Override
	protected void call_fun_param(FormBody.Builder builder, String[] param) {
		// Only three form fields here, named differently from the summary managers; param needs at
		// least three entries.
		builder.add("aQuryType", param[0]);
		builder.add("aQuryData", param[1]);
		builder.add("aOrderType", param[2]);
	}

	@Override
	protected boolean parseStatus(JSONObject jsonObject, int rst_code,
								  String rst_msg, Handler handler, int[] messageParams) throws Exception {
		// messageParams needs three entries for -5. With {10, 11, 12}: 0 returns true, -5 sends 12
		// with rst_msg, and any other code sends 11.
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

		// The same bean that PrintManager_day_consume fills is reset here before this response's
		// values are written.
		PrintBean_day_consume.instance().clear();

		PrintBean_day_consume consume = PrintBean_day_consume.instance();

		// The keys read here match the day-consume parser, so a getSomeRecord reply must use the
		// same field names.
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
		// If deal_info is missing or not an array, a JSONException leaves the totals above already
		// stored, with no new list and no hand-off to the all-day bean.
		JSONArray deal_infoArray = jsonObject.getJSONArray("deal_info");
		// One DealInfoBean per element in server order; an empty array yields an empty list.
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

		// Stored only after the stable sort, so deals that the comparator ranks equal keep their
		// server order.
		consume.setDeal_info(list);

		// Runs only after every deal has parsed, so the all-day bean never receives an object
		// whose list was not set in this call.
		PrintBean_allDay_consume.instance().addmTm_allDay(consume);

		return true;
	}

	@Override
	protected String call_fun_name() {
		// Returns getSomeRecord; the other three managers return devGetDealSummaryInfo.
		return "getSomeRecord";
	}
}
