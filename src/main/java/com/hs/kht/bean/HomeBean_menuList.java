package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * Process-wide holder for the home menu items, created lazily and reset by clear().
 */
public class HomeBean_menuList {
    private ArrayList<ListBean> list;

    private HomeBean_menuList() {
        list = new ArrayList<>();
    }

    private static HomeBean_menuList mHomeBean_menuList;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static HomeBean_menuList instance() {
        if (mHomeBean_menuList == null) {
            synchronized (HomeBean_menuList.class) {
                if (mHomeBean_menuList == null) {
                    mHomeBean_menuList = new HomeBean_menuList();
                }
            }
        }
        return mHomeBean_menuList;
    }

    /**
     * Swaps in a fresh instance with an empty list; earlier references keep the old data.
     */
    public void clear() {
        mHomeBean_menuList = new HomeBean_menuList();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy, and accepts null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * All fields default to an empty string, so unset values read as "" rather than null.
     */
    public static class ListBean {

        private String name;
        private String id;

        public ListBean() {
            name = "";
            id = "";
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
