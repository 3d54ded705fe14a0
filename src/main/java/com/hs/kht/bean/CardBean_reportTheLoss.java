/*
 * Lazily created process-wide holder for a list of ListBean entries, each with loseCardNum,
 * hostName, phoneNum and isLose strings. Callers fetch it through instance(), fill or replace the
 * list, and call clear() to start again from an empty list.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

public class CardBean_reportTheLoss {
    private ArrayList<ListBean> list;

    private CardBean_reportTheLoss() {
        list = new ArrayList<>();
    }

    private static CardBean_reportTheLoss mCardBean_reportTheLoss;

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * building a second holder.
     */
    public static CardBean_reportTheLoss instance() {
        if (mCardBean_reportTheLoss == null) {
            synchronized (CardBean_reportTheLoss.class) {
                if (mCardBean_reportTheLoss == null) {
                    mCardBean_reportTheLoss = new CardBean_reportTheLoss();
                }
            }
        }
        return mCardBean_reportTheLoss;
    }

    /**
     * Installs a new holder in the static field; this object and its list are left unchanged, so
     * stale references still return the old entries.
     */
    public void clear() {
        mCardBean_reportTheLoss = new CardBean_reportTheLoss();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list by reference, and a null argument makes getList return null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String loseCardNum;
        private String hostName;
        private String phoneNum;
        private String isLose;

        /**
         * Fields default to empty strings, never null, until a setter assigns them.
         */
        public ListBean() {
            loseCardNum = "";
            hostName = "";
            phoneNum = "";
            isLose = "";
        }

        public String getLoseCardNum() {
            return loseCardNum;
        }

        public void setLoseCardNum(String loseCardNum) {
            this.loseCardNum = loseCardNum;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getIsLose() {
            return isLose;
        }

        public void setIsLose(String isLose) {
            this.isLose = isLose;
        }
    }
}
