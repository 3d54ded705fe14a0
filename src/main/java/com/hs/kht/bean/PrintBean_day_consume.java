/*
 * Holds one day's transaction summary plus its list of individual deals, all as strings. A shared
 * instance comes from instance(), and clear() swaps in a fresh one. PrintBean_allDay_consume keys
 * stored days by query_begin and reads query_end and deal_info to match a timestamp to a day. The
 * nested DealInfoBean carries one deal's fields and a selection flag.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * 日交易明细
 * 
 */
public class PrintBean_day_consume {

	/**
	 * Text fields default to "" rather than null, so getters return an empty string until a setter
	 * is called.
	 */
	private String total_balance = "";
	private String total_daifu = "";
	private String status = "";
	private String deal_num = "";
	/**
	 * Weight and money start as "0.0" instead of "", so a day with no data still reads as a
	 * number.
	 */
	private String total_weight = "0.0";
	private String total_money = "0.0";
	private String total_fee = "";
	/**
	 * Used as the identity of a day by PrintBean_allDay_consume.addmTm_allDay, and parsed there as
	 * "yyyy-MM-dd HH:mm:ss" together with query_end.
	 */
	private String query_begin = "";
	private String query_end = "";
	private String total_water = "";
	private String total_debt_pay = "";
	private String total_balance_pay = "";
	private String total_cash_pay = "";
	/**
	 * Boxed Boolean, so setSelected(null) makes getSelected return null rather than false.
	 */
	private Boolean selected = false;

	/**
	 * Must be non-empty for PrintBean_allDay_consume.getDataOfDate to return this day; a null list
	 * makes its size check throw.
	 */
	private ArrayList<DealInfoBean> deal_info = new ArrayList<DealInfoBean>();

	/**
	 * The constructor is private, so instances come only from this field via instance() or
	 * clear().
	 */
	private static PrintBean_day_consume mPrintBeanDay = null;

	private PrintBean_day_consume() {
	}

	/**
	 * Lazily creates the shared record on first call, checking again inside the class lock so two
	 * first callers get one object.
	 */
	public static PrintBean_day_consume instance() {
		if (null == mPrintBeanDay) {
			synchronized (PrintBean_day_consume.class) {
				if (null == mPrintBeanDay) {
					mPrintBeanDay = new PrintBean_day_consume();
				}
			}
		}
		return mPrintBeanDay;
	}

	/**
	 * Replaces the static instance only; the object this is called on keeps its values.
	 */
	public void clear() {
		mPrintBeanDay = new PrintBean_day_consume();
	}

	public String getTotal_debt_pay() {
		return total_debt_pay;
	}

	public void setTotal_debt_pay(String total_debt_pay) {
		this.total_debt_pay = total_debt_pay;
	}

	public String getTotal_balance_pay() {
		return total_balance_pay;
	}

	public void setTotal_balance_pay(String total_balance_pay) {
		this.total_balance_pay = total_balance_pay;
	}

	public String getTotal_cash_pay() {
		return total_cash_pay;
	}

	public void setTotal_cash_pay(String total_cash_pay) {
		this.total_cash_pay = total_cash_pay;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public Boolean getSelected() {
		return selected;
	}

	public String getQuery_end() {
		return query_end;
	}

	public void setQuery_end(String query_end) {
		this.query_end = query_end;
	}

	public String getQuery_begin() {
		return query_begin;
	}

	public void setQuery_begin(String query_begin) {
		this.query_begin = query_begin;
	}

	public String getDeal_num() {
		return deal_num;
	}

	public void setDeal_num(String deal_num) {
		this.deal_num = deal_num;
	}

	public String getTotal_weight() {
		return total_weight;
	}

	public void setTotal_weight(String total_weight) {
		this.total_weight = total_weight;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getTotal_water() {
		return total_water;
	}

	public void setTotal_water(String total_water) {
		this.total_water = total_water;
	}

	/**
	 * Returns the live list, so callers adding deals change this record directly.
	 */
	public ArrayList<DealInfoBean> getDeal_info() {
		return deal_info;
	}

	/**
	 * Replaces the list reference; the previous list is no longer reachable through this record.
	 */
	public void setDeal_info(ArrayList<DealInfoBean> deal_info) {
		this.deal_info = deal_info;
	}

	public String getTotal_balance() {
		return total_balance;
	}

	public void setTotal_balance(String total_balance) {
		this.total_balance = total_balance;
	}

	public String getTotal_daifu() {
		return total_daifu;
	}

	public void setTotal_daifu(String total_daifu) {
		this.total_daifu = total_daifu;
	}

	/**
	 * Static nested type, so deals are created without an enclosing day record.
	 */
	public static class DealInfoBean {
		private String deal_no = "";
		private String deal_ucode = "";
		private String deal_uname = "";
		private String deal_fee = "";
		private String deal_money = "";
		private String deal_time = "";
		private String deal_weight = "";
		private String deal_payment = "";
		private String count = "";
		private String pname = "";
		private String price = "";
		private String tare = "";
		private String is_debt = "";
		/**
		 * Boxed flag starting false.
		 */
		private Boolean selected = false;

		public String getIs_debt() {
			return is_debt;
		}

		public void setIs_debt(String is_debt) {
			this.is_debt = is_debt;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public String getPname() {
			return pname;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getTare() {
			return tare;
		}

		public void setTare(String tare) {
			this.tare = tare;
		}

		public String getDeal_payment() {
			return deal_payment;
		}

		public void setDeal_payment(String deal_payment) {
			this.deal_payment = deal_payment;
		}

		public void setSelected(Boolean selected) {
			this.selected = selected;
		}

		public Boolean getSelected() {
			return selected;
		}

		public String getDeal_no() {
			return deal_no;
		}

		public void setDeal_no(String deal_no) {
			this.deal_no = deal_no;
		}

		public void setDeal_ucode(String deal_ucode) {
			this.deal_ucode = deal_ucode;
		}

		public void setDeal_uname(String deal_uname) {
			this.deal_uname = deal_uname;
		}

		public String getDeal_fee() {
			return deal_fee;
		}

		public void setDeal_fee(String deal_fee) {
			this.deal_fee = deal_fee;
		}

		public String getDeal_money() {
			return deal_money;
		}

		public void setDeal_money(String deal_money) {
			this.deal_money = deal_money;
		}

		public String getDeal_time() {
			return deal_time;
		}

		public void setDeal_time(String deal_time) {
			this.deal_time = deal_time;
		}

		public String getDeal_weight() {
			return deal_weight;
		}

		public void setDeal_weight(String deal_weight) {
			this.deal_weight = deal_weight;
		}

	}

}
