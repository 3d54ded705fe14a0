/*
 * Holds the details of a single transaction: buyer and seller figures, totals, a query time, a
 * debt marker and a QR string, plus two lists of line items. A shared instance comes from
 * instance(), and clear() swaps in a fresh one. ProductInfoBean and DealInfoBean are separate
 * nested types with their own field sets, so a caller fills and reads each list with its own type.
 * All values are kept as strings exactly as set.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * 单次交易明细
 * 
 */
public class PrintBean_eachOrder {

	/**
	 * Every text field starts as "", so unset values read as empty strings rather than null.
	 */
	private String status = "";
	private String deal_no = "";
	private String deal_time = "";
	private String total_money = "";
	private String buyer_code = "";
	private String buyer_name = "";
	private String buyer_fee = "";
	private String buyer_payment = "";
	private String buyer_balance = "";
	private String seller_code = "";
	private String seller_name = "";
	private String seller_fee = "";
	private String seller_recive = "";
	private String total_weight = "";
	private String product_num = "";
	private String query_time = "";
	/**
	 * Stored and returned as a string; no values are interpreted here.
	 */
	private String is_debt = "";
	/**
	 * Held as an opaque string and returned unchanged by getQrcode.
	 */
	private String qrcode = "";
	private String total_weight_amount = "";
	private String buyer_svc_fee = "";
	private String buyer_mng_fee = "";

	public String getBuyer_balance() {
		return buyer_balance;
	}

	public String getProduct_num() {
		return product_num;
	}

	/**
	 * Both lists start empty and are replaced wholesale by their setters rather than merged.
	 */
	private ArrayList<ProductInfoBean> product_info = new ArrayList<ProductInfoBean>();
	private ArrayList<DealInfoBean> deal_info = new ArrayList<DealInfoBean>();

	/**
	 * The private constructor means instances come only from this field via instance() or clear().
	 */
	private static PrintBean_eachOrder mPrintBeanEachOrder = null;

	private PrintBean_eachOrder() {
	}

	/**
	 * Creates the shared record on first use, re-checking inside the class lock so two first
	 * callers get the same object.
	 */
	public static PrintBean_eachOrder instance() {
		if (null == mPrintBeanEachOrder) {
			synchronized (PrintBean_eachOrder.class) {
				if (null == mPrintBeanEachOrder) {
					mPrintBeanEachOrder = new PrintBean_eachOrder();
				}
			}
		}
		return mPrintBeanEachOrder;
	}

	/**
	 * Replaces the static reference only: later instance() calls get an empty record, while the
	 * object this was called on keeps its values.
	 */
	public void clear() {
		mPrintBeanEachOrder = new PrintBean_eachOrder();
	}

	public String getTotal_weight_amount() {
		return total_weight_amount;
	}

	public void setTotal_weight_amount(String total_weight_amount) {
		this.total_weight_amount = total_weight_amount;
	}

	public String getBuyer_svc_fee() {
		return buyer_svc_fee;
	}

	public void setBuyer_svc_fee(String buyer_svc_fee) {
		this.buyer_svc_fee = buyer_svc_fee;
	}

	public String getBuyer_mng_fee() {
		return buyer_mng_fee;
	}

	public void setBuyer_mng_fee(String buyer_mng_fee) {
		this.buyer_mng_fee = buyer_mng_fee;
	}

	public String getQrcode() {
		return qrcode;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public String getIs_debt() {
		return is_debt;
	}

	public void setIs_debt(String is_debt) {
		this.is_debt = is_debt;
	}

	public String getQuery_time() {
		return query_time;
	}

	public void setQuery_time(String query_time) {
		this.query_time = query_time;
	}

	public String getDeal_no() {
		return deal_no;
	}

	public void setDeal_no(String deal_no) {
		this.deal_no = deal_no;
	}

	public String getDeal_time() {
		return deal_time;
	}

	public void setDeal_time(String deal_time) {
		this.deal_time = deal_time;
	}

	public String getTotal_money() {
		return total_money;
	}

	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}

	public String getBuyer_code() {
		return buyer_code;
	}

	public void setBuyer_code(String buyer_code) {
		this.buyer_code = buyer_code;
	}

	public String getBuyer_name() {
		return buyer_name;
	}

	public void setBuyer_name(String buyer_name) {
		this.buyer_name = buyer_name;
	}

	public String getBuyer_fee() {
		return buyer_fee;
	}

	public void setBuyer_fee(String buyer_fee) {
		this.buyer_fee = buyer_fee;
	}

	public String getBuyer_payment() {
		return buyer_payment;
	}

	public void setBuyer_payment(String buyer_payment) {
		this.buyer_payment = buyer_payment;
	}

	public void setBuyer_balance(String buyer_balance) {
		this.buyer_balance = buyer_balance;
	}

	public String getSeller_code() {
		return seller_code;
	}

	public void setSeller_code(String seller_code) {
		this.seller_code = seller_code;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
	}

	public String getSeller_fee() {
		return seller_fee;
	}

	public void setSeller_fee(String seller_fee) {
		this.seller_fee = seller_fee;
	}

	public String getSeller_recive() {
		return seller_recive;
	}

	public void setSeller_recive(String seller_recive) {
		this.seller_recive = seller_recive;
	}

	public String getTotal_weight() {
		return total_weight;
	}

	public void setTotal_weight(String total_weight) {
		this.total_weight = total_weight;
	}

	public void setProduct_num(String product_num) {
		this.product_num = product_num;
	}

	/**
	 * Returns the live list, so additions by the caller change this record.
	 */
	public ArrayList<ProductInfoBean> getProduct_info() {
		return product_info;
	}

	/**
	 * A null argument would make getProduct_info return null.
	 */
	public void setProduct_info(ArrayList<ProductInfoBean> product_info) {
		this.product_info = product_info;
	}

	/**
	 * Returns the live list, like getProduct_info.
	 */
	public ArrayList<DealInfoBean> getDeal_info() {
		return deal_info;
	}

	public void setDeal_info(ArrayList<DealInfoBean> deal_info) {
		this.deal_info = deal_info;
	}

	/**
	 * One product line of the transaction; static, so it is built without an enclosing
	 * PrintBean_eachOrder.
	 */
	public static class ProductInfoBean {
		private String pname = "";
		private String pstate = "";
		private String t_weight = "";
		private String t_subtotal = "";
		private String psn = "";

		public String getPsn() {
			return psn;
		}

		/**
		 * Declared after getPsn but initialized like the rest, to "".
		 */
		private String t_price = "";
		private String t_weight_type = "";
		private String t_weight_amount = "";

		public String getT_price() {
			return t_price;
		}

		public String getT_weight_type() {
			return t_weight_type;
		}

		public String getT_weight_amount() {
			return t_weight_amount;
		}

		public void setT_weight_amount(String t_weight_amount) {
			this.t_weight_amount = t_weight_amount;
		}

		public void setPsn(String psn) {
			this.psn = psn;
		}

		public String getPname() {
			return pname;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		public String getPstate() {
			return pstate;
		}

		public void setPstate(String pstate) {
			this.pstate = pstate;
		}

		public void setT_price(String t_price) {
			this.t_price = t_price;
		}

		public void setT_weight_type(String t_weight_type) {
			this.t_weight_type = t_weight_type;
		}

		public String getT_weight() {
			return t_weight;
		}

		public void setT_weight(String t_weight) {
			this.t_weight = t_weight;
		}

		public String getT_subtotal() {
			return t_subtotal;
		}

		public void setT_subtotal(String t_subtotal) {
			this.t_subtotal = t_subtotal;
		}

	}

	/**
	 * Not the same type as PrintBean_day_consume.DealInfoBean; the two share a simple name, so
	 * imports decide which one a caller gets.
	 */
	public static class DealInfoBean {
		private String t_no = "";
		private String pname = "";
		private String t_state = "";
		private String t_price = "";
		private String t_subtotal = "";
		private String t_weightgross = "";
		private String t_weighttare = "";
		/**
		 * t_weighttype and t_weight_type are two distinct fields with separate accessors; setting
		 * one leaves the other unchanged.
		 */
		private String t_weighttype = "";
		private String t_weight = "";
		/**
		 * Held apart from t_price, so both values can be kept for one item.
		 */
		private String new_price = "";
		private String t_weight_type = "";
		private String t_weight_amount = "";

		public String getT_weight_type() {
			return t_weight_type;
		}

		public void setT_weight_type(String t_weight_type) {
			this.t_weight_type = t_weight_type;
		}

		public String getT_weight_amount() {
			return t_weight_amount;
		}

		public void setT_weight_amount(String t_weight_amount) {
			this.t_weight_amount = t_weight_amount;
		}

		public String getT_subtotal() {
			return t_subtotal;
		}

		public String getT_no() {
			return t_no;
		}

		public void setT_no(String t_no) {
			this.t_no = t_no;
		}

		public String getPname() {
			return pname;
		}

		public void setPname(String pname) {
			this.pname = pname;
		}

		public String getT_state() {
			return t_state;
		}

		public void setT_state(String t_state) {
			this.t_state = t_state;
		}

		public String getT_price() {
			return t_price;
		}

		public void setT_price(String t_price) {
			this.t_price = t_price;
		}

		public void setT_subtotal(String t_subtotal) {
			this.t_subtotal = t_subtotal;
		}

		public String getT_weightgross() {
			return t_weightgross;
		}

		public void setT_weightgross(String t_weightgross) {
			this.t_weightgross = t_weightgross;
		}

		public String getT_weighttare() {
			return t_weighttare;
		}

		public void setT_weighttare(String t_weighttare) {
			this.t_weighttare = t_weighttare;
		}

		public String getT_weighttype() {
			return t_weighttype;
		}

		public void setT_weighttype(String t_weighttype) {
			this.t_weighttype = t_weighttype;
		}

		public String getT_weight() {
			return t_weight;
		}

		public void setT_weight(String t_weight) {
			this.t_weight = t_weight;
		}

		public String getNew_price() {
			return new_price;
		}

		public void setNew_price(String new_price) {
			this.new_price = new_price;
		}
	}

}
