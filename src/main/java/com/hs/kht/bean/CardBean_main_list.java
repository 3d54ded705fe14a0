/*
 * Lazily created process-wide holder for a list of ListBean entries, each holding main_card,
 * host_name, isLose and balance as strings; instance() builds the holder on first use and clear()
 * replaces it with an empty one.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

public class CardBean_main_list {
    private ArrayList<ListBean> list;

    private CardBean_main_list() {
        list = new ArrayList<>();
    }

    private static CardBean_main_list mCardBean_main_list;

    /**
     * Checks for null again after taking the class lock, so a thread that waited does not replace
     * a holder another thread has just built.
     */
    public static CardBean_main_list instance() {
        if (mCardBean_main_list == null) {
            synchronized (CardBean_main_list.class) {
                if (mCardBean_main_list == null) {
                    mCardBean_main_list = new CardBean_main_list();
                }
            }
        }
        return mCardBean_main_list;
    }

    /**
     * Replaces the static holder rather than emptying this one, so a reference kept from an
     * earlier instance() call still sees the old list; call instance() again after clearing.
     */
    public void clear() {
        mCardBean_main_list = new CardBean_main_list();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show through
     * getList.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String main_card;
        private String host_name;
        private String isLose;
        private String balance;

        /**
         * Every field starts as an empty string rather than null, so readers can use the getters
         * before any setter runs.
         */
        public ListBean() {
            this.main_card = "";
            this.host_name = "";
            this.isLose = "";
            this.balance = "";
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIsLose() {
            return isLose;
        }

        public void setIsLose(String isLose) {
            this.isLose = isLose;
        }

        public String getMain_card() {
            return main_card;
        }

        public void setMain_card(String main_card) {
            this.main_card = main_card;
        }

        public String getHost_name() {
            return host_name;
        }

        public void setHost_name(String host_name) {
            this.host_name = host_name;
        }
    }
}
