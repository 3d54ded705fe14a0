/*
 * Holds one shared summary record as a lazily created single instance: a set of text totals and
 * fees, plus a list of deal rows (DealInfoBean), each carrying its own list of detail entries
 * (P_Info). Callers get the object through instance(), fill it through the setters, and read it
 * back through the getters. clear() puts a fresh empty object in place of the shared one. Every
 * value is stored as a String with no parsing or checks, so any number formatting is up to the
 * code that sets and reads it.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

public class PrintBean_total_dayOrMonth {
    /**
     * The shared instance; null until the first instance() call, and replaced by each clear()
     * call.
     */
    private static PrintBean_total_dayOrMonth mPrintBean_totalDayOrMonth;
    /**
     * Every String field starts as "", so a getter returns "" rather than null until a setter
     * stores something else; a setter given null stores null.
     */
    private String daimai_printer_msg = "";
    /**
     * Stored as given; nothing in this class parses it or keeps it in step with the other fields.
     */
    private String ori_json = "";
    private String product_num = "";//品类数量
    private String total_weight = "";//总重量
    private String total_money = "";//合计
    private String pool_money = "";
    private String water_money = "";
    private String total_fee = "";//所花费用
    private String total_payment = "";//总收货款
    private String qury_begin = "";
    private String qury_end = "";
    private String ice_money = "";//冰砖费
    private String print_fee = "";//标签费
    private String balance = "";//余额
    private String total_buyer_svc_fee = "";//手续费
    private String total_buyer_mng_fee = "";//管理费
    //交易详情
    private ArrayList<DealInfoBean> deal_info = new ArrayList<>();
    //汇总信息
    private String total_piece_count = "";//总件数
    private String deal_num = "";
    private String deal_weight_num = "";//累计重量
    private String total_seller_svc_fee = "";//栏主手续费
    private String total_seller_mng_fee = "";//栏主管理费
    private String total_market_recv = "";

    public String getTotal_seller_svc_fee() {
        return total_seller_svc_fee;
    }

    public void setTotal_seller_svc_fee(String total_seller_svc_fee) {
        this.total_seller_svc_fee = total_seller_svc_fee;
    }

    public String getTotal_seller_mng_fee() {
        return total_seller_mng_fee;
    }

    public void setTotal_seller_mng_fee(String total_seller_mng_fee) {
        this.total_seller_mng_fee = total_seller_mng_fee;
    }

    public String getTotal_market_recv() {
        return total_market_recv;
    }

    public void setTotal_market_recv(String total_market_recv) {
        this.total_market_recv = total_market_recv;
    }

    public String getTotal_piece_count() {
        return total_piece_count;
    }

    public void setTotal_piece_count(String total_piece_count) {
        this.total_piece_count = total_piece_count;
    }

    public String getDeal_num() {
        return deal_num;
    }

    public void setDeal_num(String deal_num) {
        this.deal_num = deal_num;
    }

    public String getDeal_weight_num() {
        return deal_weight_num;
    }

    public void setDeal_weight_num(String deal_weight_num) {
        this.deal_weight_num = deal_weight_num;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTotal_buyer_svc_fee() {
        return total_buyer_svc_fee;
    }

    public void setTotal_buyer_svc_fee(String total_buyer_svc_fee) {
        this.total_buyer_svc_fee = total_buyer_svc_fee;
    }

    public String getTotal_buyer_mng_fee() {
        return total_buyer_mng_fee;
    }

    public void setTotal_buyer_mng_fee(String total_buyer_mng_fee) {
        this.total_buyer_mng_fee = total_buyer_mng_fee;
    }

    public String getDaimai_printer_msg() {
        return daimai_printer_msg;
    }

    public void setDaimai_printer_msg(String daimai_printer_msg) {
        this.daimai_printer_msg = daimai_printer_msg;
    }

    public String getOri_json() {
        return ori_json;
    }

    public void setOri_json(String ori_json) {
        this.ori_json = ori_json;
    }


    public String getPrint_fee() {
        return print_fee;
    }

    public void setPrint_fee(String print_fee) {
        this.print_fee = print_fee;
    }

    public String getIce_money() {
        return ice_money;
    }

    public void setIce_money(String ice_money) {
        this.ice_money = ice_money;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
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

    public String getPool_money() {
        return pool_money;
    }

    public void setPool_money(String pool_money) {
        this.pool_money = pool_money;
    }

    public String getWater_money() {
        return water_money;
    }

    public void setWater_money(String water_money) {
        this.water_money = water_money;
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

    public String getQury_begin() {
        return qury_begin;
    }

    public void setQury_begin(String qury_begin) {
        this.qury_begin = qury_begin;
    }

    public String getQury_end() {
        return qury_end;
    }

    public void setQury_end(String qury_end) {
        this.qury_end = qury_end;
    }


    /**
     * Returns the held list itself, so rows added or removed through it change this object's
     * contents.
     */
    public ArrayList<DealInfoBean> getDeal_info() {
        return deal_info;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here; passing null makes getDeal_info() return null.
     */
    public void setDeal_info(ArrayList<DealInfoBean> deal_info) {
        this.deal_info = deal_info;
    }

    /**
     * Double-checked creation: the outer check skips the lock once the object exists, and the
     * inner check stops a second thread that also saw null from making another one. For example,
     * if threads A and B both see null, A locks and creates the object; B then locks, sees it is
     * set, and returns A's object.
     */
    public static PrintBean_total_dayOrMonth instance() {
        if (mPrintBean_totalDayOrMonth == null) {
            synchronized (PrintBean_total_dayOrMonth.class) {
                if (mPrintBean_totalDayOrMonth == null) {
                    mPrintBean_totalDayOrMonth = new PrintBean_total_dayOrMonth();
                }
            }
        }
        return mPrintBean_totalDayOrMonth;
    }

    /**
     * Private, so objects come only from instance() and clear() and outside code cannot call new
     * on this class.
     */
    private PrintBean_total_dayOrMonth() {
    }

    /**
     * Replaces the shared static with a new empty object instead of resetting this one, so this
     * object keeps its values. Callers must call instance() again afterwards, and a reference
     * taken before clear() still shows the old data.
     */
    public void clear() {
        mPrintBean_totalDayOrMonth = new PrintBean_total_dayOrMonth();
    }

    /**
     * One row of the deal list; static nested, so it can be created without an outer instance. All
     * its String fields also default to "".
     */
    public static class DealInfoBean {
        private String psn = "";//品类
        private String pname = "";//品名
        private String pstate = "";//品种
        private String t_price = "";//均价
        private String t_weight_type = "";//计费方式
        private String t_weight = "";//数量（kg/袋数）
        private String t_subtotal = "";//合计金额(元)
        private String t_weight_amount = "";//重量
        /**
         * Each row gets its own empty list, so detail entries are never shared between rows unless
         * setP_info passes the same list to two rows.
         */
        private ArrayList<P_Info> p_info = new ArrayList<>();//详情list

        public String getT_weight_type() {
            return t_weight_type;
        }

        public String getT_weight_amount() {
            return t_weight_amount;
        }

        public void setT_weight_amount(String t_weight_amount) {
            this.t_weight_amount = t_weight_amount;
        }

        /**
         * Returns the live list; adding to it changes this row's details directly.
         */
        public ArrayList<P_Info> getP_info() {
            return p_info;
        }

        public void setP_info(ArrayList<P_Info> p_info) {
            this.p_info = p_info;
        }

        public String getPsn() {
            return psn;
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

        public String getT_price() {
            return t_price;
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

        /**
         * Innermost detail entry with three String values defaulting to "". Its deal_num is a
         * separate field from the outer class's deal_num, and neither is derived from the other.
         */
        public static class P_Info {
            private String price = "";
            private String weight = "";
            private String deal_num = "";

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getDeal_num() {
                return deal_num;
            }

            public void setDeal_num(String deal_num) {
                this.deal_num = deal_num;
            }
        }
    }
}
