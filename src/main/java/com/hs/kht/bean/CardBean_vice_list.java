/*
 * Lazily created process-wide holder for codeList, a list of CodeListBean entries that each hold
 * mname, mtel, mcode and isLose strings. instance() creates the holder on first use, and clear()
 * replaces it with an empty one.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

public class CardBean_vice_list {
    private ArrayList<CodeListBean> codeList;

    private CardBean_vice_list() {
        codeList = new ArrayList<>();
    }

    private static CardBean_vice_list mCardBean_vice_list;

    /**
     * Re-checks for null after entering the lock on the class, so a caller that waited reuses the
     * holder built by the caller before it.
     */
    public static CardBean_vice_list instance() {
        if (mCardBean_vice_list == null) {
            synchronized (CardBean_vice_list.class) {
                if (mCardBean_vice_list == null) {
                    mCardBean_vice_list = new CardBean_vice_list();
                }
            }
        }
        return mCardBean_vice_list;
    }

    /**
     * Points the static field at a new holder; anyone still holding this object keeps seeing its
     * old codeList.
     */
    public void clear() {
        mCardBean_vice_list = new CardBean_vice_list();
    }

    public ArrayList<CodeListBean> getCodeList() {
        return codeList;
    }

    /**
     * No copy is made, so edits to the passed list later show through getCodeList.
     */
    public void setCodeList(ArrayList<CodeListBean> codeList) {
        this.codeList = codeList;
    }

    public static class CodeListBean {

        private String mname;
        private String mtel;
        private String mcode;
        private String isLose;

        /**
         * Each field starts as an empty string, so reading an entry before it is filled gives
         * empty text and not null.
         */
        public CodeListBean() {
            mname = "";
            mtel = "";
            mcode = "";
            isLose = "";
        }

        public String getIsLose() {
            return isLose;
        }

        public void setIsLose(String isLose) {
            this.isLose = isLose;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getMtel() {
            return mtel;
        }

        public void setMtel(String mtel) {
            this.mtel = mtel;
        }

        public String getMcode() {
            return mcode;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }
    }
}
