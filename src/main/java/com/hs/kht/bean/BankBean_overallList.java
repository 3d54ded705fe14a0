/*
 * Keeps the head banks that BankAdapter_searchOverallList copies in refreshView; the adapter sees
 * later changes only after its refreshView runs again.
 */
package com.hs.kht.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the head-office bank search results, created lazily and reset by clear().
 */
public class BankBean_overallList {
    private List<ListBean> list;

    private BankBean_overallList() {
        list = new ArrayList<>();
    }

    private static BankBean_overallList mBankBean_overallList;

    /**
     * Creates the holder on first call and returns it until clear() replaces it.
     */
    public static BankBean_overallList instance() {
        if (mBankBean_overallList == null) {
            synchronized (BankBean_overallList.class) {
                if (mBankBean_overallList == null) {
                    mBankBean_overallList = new BankBean_overallList();
                }
            }
        }
        return mBankBean_overallList;
    }

    /**
     * Changes only the static field; the adapter's earlier copy and any held references keep the
     * old rows.
     */
    public void clear() {
        mBankBean_overallList = new BankBean_overallList();
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One search result; both fields start as "" and the adapter shows only bankName.
     */
    public static class ListBean {

        private String bankCode;
        private String bankName;

        public ListBean() {
            bankCode = "";
            bankName = "";
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
