/*
 * Holds one day's account detail: a deal count, total money, a balance and a list of account
 * entries, all as strings. A shared instance comes from instance(), and clear() swaps in a fresh
 * one, after which earlier references keep their old data. DealListBean carries one entry's
 * fields.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * 日 账户明细
 * 
 */
public class PrintBean_day_dPay {

	/**
	 * Starts at "0", unlike the other text fields, which start empty.
	 */
	private String deal_num = "0";
	private String total_money = "";
	private String total_balance = "";

	/**
	 * Starts as an empty list, so getDeal_list returns a list rather than null before any setter
	 * runs.
	 */
	private ArrayList<DealListBean> deal_list = new ArrayList<DealListBean>();

	private static PrintBean_day_dPay mPrintBean_day_dPay = null;

	private PrintBean_day_dPay() {
	}

	/**
	 * Lazily creates the shared record, re-checking under the class lock so concurrent first calls
	 * create one object.
	 */
	public static PrintBean_day_dPay instance() {
		if (null == mPrintBean_day_dPay) {
			synchronized (PrintBean_day_dPay.class) {
				if (null == mPrintBean_day_dPay) {
					mPrintBean_day_dPay = new PrintBean_day_dPay();
				}
			}
		}
		return mPrintBean_day_dPay;
	}

	/**
	 * Only the static reference changes; this object's fields stay as they were.
	 */
	public void clear() {
		mPrintBean_day_dPay = new PrintBean_day_dPay();
	}

	public void setTotal_balance(String total_balance) {
		this.total_balance = total_balance;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public void setDeal_num(String deal_num) {
		this.deal_num = deal_num;
	}

	public ArrayList<DealListBean> getDeal_list() {
		return deal_list;
	}

	public void setDeal_list(ArrayList<DealListBean> deal_list) {
		this.deal_list = deal_list;
	}

	/**
	 * Static nested type, so entries can be built on their own before being placed in deal_list.
	 */
	public static class DealListBean {

		private String deal_no = "";
		private String cheng_no = "";
		private String deal_time = "";
		private String deal_money = "";
		private String deal_user_code = "";
		private String deal_user_name = "";
		private String sys_type = "";

		public String getSys_type() {
			return sys_type;
		}

		public void setSys_type(String sys_type) {
			this.sys_type = sys_type;
		}

		public String getDeal_no() {
			return deal_no;
		}

		public void setDeal_no(String deal_no) {
			this.deal_no = deal_no;
		}

		public String getCheng_no() {
			return cheng_no;
		}

		public void setCheng_no(String cheng_no) {
			this.cheng_no = cheng_no;
		}

		public String getDeal_time() {
			return deal_time;
		}

		public void setDeal_time(String deal_time) {
			this.deal_time = deal_time;
		}

		public String getDeal_money() {
			return deal_money;
		}

		public void setDeal_money(String deal_money) {
			this.deal_money = deal_money;
		}

		public void setDeal_user_code(String deal_user_code) {
			this.deal_user_code = deal_user_code;
		}

		public String getDeal_user_name() {
			return deal_user_name;
		}

		public void setDeal_user_name(String deal_user_name) {
			this.deal_user_name = deal_user_name;
		}

	}

}
