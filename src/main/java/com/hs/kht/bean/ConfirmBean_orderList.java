/*
 * Lazily created process-wide holder for codeList, a list of ListBean entries that each carry
 * order, date, counterparty, serial and money strings plus a boolean check flag. clear() replaces
 * the holder, so code must call instance() again to see the new empty list.
 */
package com.hs.kht.bean;

import java.util.ArrayList;
import java.util.List;

public class ConfirmBean_orderList {
    /**
     * Typed as List, so setCodeList accepts any List implementation, and null as well.
     */
    private List<ListBean> codeList;

    private ConfirmBean_orderList() {
        codeList = new ArrayList<>();
    }

    private static ConfirmBean_orderList mConfirmBean_orderList;

    /**
     * Builds the holder under a lock on the class only when it is still null after a second check.
     */
    public static ConfirmBean_orderList instance() {
        if (mConfirmBean_orderList == null) {
            synchronized (ConfirmBean_orderList.class) {
                if (mConfirmBean_orderList == null) {
                    mConfirmBean_orderList = new ConfirmBean_orderList();
                }
            }
        }
        return mConfirmBean_orderList;
    }

    /**
     * Builds a new holder and stores it in the static field; this object and its codeList stay as
     * they were.
     */
    public void clear() {
        mConfirmBean_orderList = new ConfirmBean_orderList();
    }

    public List<ListBean> getCodeList() {
        return codeList;
    }

    /**
     * Stores the caller's list directly, so the holder and the caller share one list.
     */
    public void setCodeList(List<ListBean> codeList) {
        this.codeList = codeList;
    }

    /**
     * One order entry; money and date stay text, and check is the only non-string field.
     */
    public static class ListBean {
        /**
         * orderId : 重要
         * date : 2018-05-23
         */

        private String orderId;
        private String date;
        private String otherSideName;
        private String serialId;
        private String money;

        /**
         * Starts false in every new entry and changes only through setCheck.
         */
        private boolean check;

        /**
         * Strings start empty and check starts false, so a fresh entry counts as unchecked with
         * blank text.
         */
        public ListBean() {
            orderId = "";
            date = "";
            otherSideName = "";
            serialId = "";
            money = "";
            check = false;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getOtherSideName() {
            return otherSideName;
        }

        public void setOtherSideName(String otherSideName) {
            this.otherSideName = otherSideName;
        }

        public String getSerialId() {
            return serialId;
        }

        public void setSerialId(String serialId) {
            this.serialId = serialId;
        }
    }
}
