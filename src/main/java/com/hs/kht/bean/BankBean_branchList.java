/*
 * Keeps the branch banks that BankAdapter_searchBranchList copies in its refreshView; whatever
 * fills the list of the current instance() must then have that adapter refresh before the rows
 * show.
 */
package com.hs.kht.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the branch bank search results, created lazily and reset by clear().
 */
public class BankBean_branchList {
    private List<ListBean> list;

    private BankBean_branchList() {
        list = new ArrayList<>();
    }

    private static BankBean_branchList mBankBean_branchList;

    /**
     * Creates the holder on first call; later calls return it until clear() swaps in a new one.
     */
    public static BankBean_branchList instance() {
        if (mBankBean_branchList == null) {
            synchronized (BankBean_branchList.class) {
                if (mBankBean_branchList == null) {
                    mBankBean_branchList = new BankBean_branchList();
                }
            }
        }
        return mBankBean_branchList;
    }

    /**
     * Acts on the static field, not on this object, so references already taken keep the old list.
     */
    public void clear() {
        mBankBean_branchList = new BankBean_branchList();
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the given list itself, not a copy; a null list makes the adapter's addAll throw
     * NullPointerException.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String bankCode;
        private String bankFlag;
        private String bankName;

        public ListBean() {
            bankCode = "";
            bankFlag = "";
            bankName = "";
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankFlag() {
            return bankFlag;
        }

        public void setBankFlag(String bankFlag) {
            this.bankFlag = bankFlag;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }
}
