package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * Process-wide holder for the cards bound to a phone, created lazily and reset by clear().
 */
public class LoginBean_getCardList {
    private int count;
    private ArrayList<BuyersBean> buyers;
    private ArrayList<SellersBean> sellers;

    private LoginBean_getCardList() {
        count = 0;
        buyers = new ArrayList<>();
        sellers = new ArrayList<>();
    }

    private static LoginBean_getCardList mLoginBean_getCardList;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static LoginBean_getCardList instance() {
        if (mLoginBean_getCardList == null) {
            synchronized (LoginBean_getCardList.class) {
                if (mLoginBean_getCardList == null) {
                    mLoginBean_getCardList = new LoginBean_getCardList();
                }
            }
        }
        return mLoginBean_getCardList;
    }

    /**
     * Swaps in a fresh instance with a zero count and empty lists; earlier references keep the
     * old data.
     */
    public void clear() {
        mLoginBean_getCardList = new LoginBean_getCardList();
    }

    public int getCount() {
        return count;
    }

    /**
     * Stored as sent; it is not checked against the list sizes.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<BuyersBean> getBuyers() {
        return buyers;
    }

    /**
     * Stores the given list itself and accepts null.
     */
    public void setBuyers(ArrayList<BuyersBean> buyers) {
        this.buyers = buyers;
    }

    public ArrayList<SellersBean> getSellers() {
        return sellers;
    }

    /**
     * Stores the given list itself and accepts null.
     */
    public void setSellers(ArrayList<SellersBean> sellers) {
        this.sellers = sellers;
    }

    /**
     * All fields default to an empty string, so unset values read as "" rather than null.
     */
    public static class BuyersBean {

        private String code;
        private String name;

        public BuyersBean() {
            code = "";
            name = "";
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * All fields default to an empty string, so unset values read as "" rather than null.
     */
    public static class SellersBean {

        private String code;
        private String name;

        public SellersBean() {
            code = "";
            name = "";
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
