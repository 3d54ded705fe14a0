/*
 * Each ListBean holds one server entry as ten strings: market details, server_host and
 * server_port, two URLs and the showSource and showDebt values. Callers take the holder from
 * instance(), install or read its list, and read each entry's fields.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * Process-wide holder for the server list, created lazily and reset by clear().
 */
public class ChoseServerBean {

    /**
     * Starts as an empty list and is replaced whole by setList, not merged.
     */
    private ArrayList<ListBean> list;

    private static final String TAG = "ChoseServerBean";

    private ChoseServerBean() {
        list = new ArrayList<>();
    }

    private static ChoseServerBean mChoseServerBean;

    /**
     * Takes the class lock only while the holder is still null, and checks again under the lock,
     * so a second caller that waited returns the holder the first one built.
     */
    public static ChoseServerBean instance() {
        if (mChoseServerBean == null) {
            synchronized (ChoseServerBean.class) {
                if (mChoseServerBean == null) {
                    mChoseServerBean = new ChoseServerBean();
                }
            }
        }
        return mChoseServerBean;
    }

    /**
     * Swaps the static holder for a fresh one with an empty list; a reference kept from before
     * keeps its old list.
     */
    public void clear() {
        mChoseServerBean = new ChoseServerBean();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Keeps the given list itself, with no copy, so later changes to it are visible through
     * getList, and null is stored as given.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry of the server list; every field is a String, including server_port, showSource and
     * showDebt, so a caller that needs a number or a flag must parse it.
     */
    public static class ListBean {

        private String market_ID;
        private String market_address;
        private String server_port;
        private String market_name;
        private String market_phone;
        private String server_host;
        private String source_url;
        private String picture_url;
        private String showSource;
        private String showDebt;

        /**
         * All ten fields start as empty strings, so an entry with no setter calls still returns
         * non-null values.
         */
        public ListBean() {
            market_ID = "";
            market_address = "";
            server_port = "";
            market_name = "";
            market_phone = "";
            server_host = "";
            source_url = "";
            picture_url = "";
            showSource = "";
            showDebt = "";
        }

        public String getShowDebt() {
            return showDebt;
        }

        public void setShowDebt(String showDebt) {
            this.showDebt = showDebt;
        }

        public String getMarket_phone() {
            return market_phone;
        }

        public void setMarket_phone(String market_phone) {
            this.market_phone = market_phone;
        }

        public String getShowSource() {
            return showSource;
        }

        public void setShowSource(String showSource) {
            this.showSource = showSource;
        }

        public String getMarket_ID() {
            return market_ID;
        }

        public void setMarket_ID(String market_ID) {
            this.market_ID = market_ID;
        }

        public String getMarket_address() {
            return market_address;
        }

        public void setMarket_address(String market_address) {
            this.market_address = market_address;
        }

        /**
         * Text, not a number: an entry that was never set returns an empty string here.
         */
        public String getServer_port() {
            return server_port;
        }

        public void setServer_port(String server_port) {
            this.server_port = server_port;
        }

        public String getMarket_name() {
            return market_name;
        }

        public void setMarket_name(String market_name) {
            this.market_name = market_name;
        }

        /**
         * Starts as an empty string like every other field until setServer_host is called.
         */
        public String getServer_host() {
            return server_host;
        }

        public void setServer_host(String server_host) {
            this.server_host = server_host;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }
    }
}
