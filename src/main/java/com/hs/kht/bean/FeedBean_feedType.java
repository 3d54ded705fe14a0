package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * Process-wide holder for the feedback types, created lazily and reset by clear().
 */
public class FeedBean_feedType {
    private ArrayList<ListBean> list;

    private FeedBean_feedType() {
        list = new ArrayList<>();
    }

    private static FeedBean_feedType mFeedBean_feedType;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static FeedBean_feedType instance() {
        if (mFeedBean_feedType == null) {
            synchronized (FeedBean_feedType.class) {
                if (mFeedBean_feedType == null) {
                    mFeedBean_feedType = new FeedBean_feedType();
                }
            }
        }
        return mFeedBean_feedType;
    }

    /**
     * Replaces the singleton, so references already taken keep the old list, including each item's
     * select state.
     */
    public void clear() {
        mFeedBean_feedType = new FeedBean_feedType();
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
     * Items start unselected with empty strings; the selection flag is UI state kept on the item.
     */
    public static class ListBean {

        private String typeCode;
        private String typeName;
        private boolean select;

        public ListBean() {
            typeCode = "";
            typeName = "";
            select = false;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
