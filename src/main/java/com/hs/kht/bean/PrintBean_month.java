/*
 * Holds the month summary as a list of per-date rows, each with weight, money, fee and payment
 * totals as strings. A shared instance comes from instance(); clear() swaps in a fresh one,
 * leaving earlier references with their old list.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * 
 * 月汇总
 */
public class PrintBean_month {

	/**
	 * Starts empty and is replaced as a whole by setMonth_summary.
	 */
	private ArrayList<MonthSummaryBean> month_summary = new ArrayList<MonthSummaryBean>();
	private static PrintBean_month mPrintBean_month = null;

	private PrintBean_month() {
	}

	/**
	 * Lazily creates the shared object, re-checking under the class lock so concurrent first calls
	 * get one instance.
	 */
	public static PrintBean_month instance() {
		if (null == mPrintBean_month) {
			synchronized (PrintBean_month.class) {
				if (null == mPrintBean_month) {
					mPrintBean_month = new PrintBean_month();
				}
			}
		}
		return mPrintBean_month;
	}

	public void clear() {
		mPrintBean_month = new PrintBean_month();
	}

	public ArrayList<MonthSummaryBean> getMonth_summary() {
		return month_summary;
	}

	public void setMonth_summary(ArrayList<MonthSummaryBean> month_summary) {
		this.month_summary = month_summary;
	}

	/**
	 * Static nested row type whose fields all default to "", so unset totals read as empty
	 * strings.
	 */
	public static class MonthSummaryBean {
		private String date = "";
		private String total_weight = "";
		private String total_money = "";
		private String total_fee = "";
		private String total_payment = "";

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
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

		public String getTotal_fee() {
			return total_fee;
		}

		public void setTotal_fee(String total_fee) {
			this.total_fee = total_fee;
		}

		public String getTotal_payment() {
			return total_payment;
		}

		public void setTotal_payment(String total_payment) {
			this.total_payment = total_payment;
		}

	}

}
