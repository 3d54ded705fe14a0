package com.hs.kht.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide holder for the transfer records and the date window of the next query, created
 * lazily and reset by clear().
 */
public class AccessBean_record {
    private String type;
    private String expend;
    private String income;
    private List<ListBean> list;

    /**
     * Window of the next query, as "yyyy-MM-dd HH:mm:ss".
     */
    private String nextBeginDate;
    private String nextEndDate;

    /**
     * Strings start as "" and the list as empty, so getters do not return null before data
     * arrives.
     */
    private AccessBean_record() {
        type = "";
        expend = "";
        income = "";
        list = new ArrayList<>();
        // Each new instance, including one made by clear(), starts at the newest window.
        refresh();
    }

    private static AccessBean_record mAccessBean_record;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static AccessBean_record instance() {
        if (mAccessBean_record == null) {
            synchronized (AccessBean_record.class) {
                if (mAccessBean_record == null) {
                    mAccessBean_record = new AccessBean_record();
                }
            }
        }
        return mAccessBean_record;
    }

    /**
     * Replaces the singleton with an empty list and a fresh window; references already taken keep
     * the old records.
     */
    public void clear() {
        // Resets the shared instance, not the object it is called on. Callers must call instance()
        // again to see the new one.
        mAccessBean_record = new AccessBean_record();
    }

    /**
     * Sets the newest window: today 00:00:00 to now.
     */
    public void refresh() {
        Date now = new Date();
        // Both patterns use the device's default time zone and locale.
        nextEndDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
        // The begin is the same calendar day as the end, with its time set to zero.
        nextBeginDate = new SimpleDateFormat("yyyy-MM-dd").format(now) + " 00:00:00";
    }

    /**
     * Moves the window to the given number of days just before the current begin, so the old begin
     * becomes the new end and no day is queried twice.
     */
    public void loadMore(int days) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The parse runs before either field is written, so a ParseException leaves the window
            // as it was.
            long beginTime = sdf.parse(nextBeginDate).getTime();
            nextEndDate = nextBeginDate;
            // 每天 86400000 毫秒
            nextBeginDate = sdf.format(new Date(beginTime - days * 86400000L));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getNextBeginDate() {
        return nextBeginDate;
    }

    public String getNextEndDate() {
        return nextEndDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExpend() {
        return expend;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    /**
     * Returns the live list; AccessManager_record appends each reply's days to it.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * One day of records; all strings default to "" and tmpList to an empty list.
     */
    public static class ListBean {

        private String date;
        private String expend;
        private String income;
        private List<TmpListBean> tmpList;

        public ListBean() {
            date = "";
            expend = "";
            income = "";
            tmpList = new ArrayList<>();
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getExpend() {
            return expend;
        }

        public void setExpend(String expend) {
            this.expend = expend;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public List<TmpListBean> getTmpList() {
            return tmpList;
        }

        /**
         * Stores the given list itself, not a copy, and accepts null.
         */
        public void setTmpList(List<TmpListBean> tmpList) {
            this.tmpList = tmpList;
        }

        /**
         * One record of the day; all fields default to an empty string.
         */
        public static class TmpListBean {

            private String order_id;
            private String date;
            private String pay_type;
            private String money;
            private String trade_status;
            private String balance;

            public TmpListBean() {
                order_id = "";
                date = "";
                pay_type = "";
                money = "";
                trade_status = "";
                balance = "";
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getTrade_status() {
                return trade_status;
            }

            public void setTrade_status(String trade_status) {
                this.trade_status = trade_status;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }
        }
    }
}
