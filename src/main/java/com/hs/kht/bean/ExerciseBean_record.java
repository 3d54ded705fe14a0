/*
 * Lazily created process-wide holder for a list of ListBean trade records that mix string, int and
 * double fields. Callers fetch the holder with instance(), set or read its list, and call clear()
 * to swap in an empty holder.
 */
package com.hs.kht.bean;

import java.util.ArrayList;
import java.util.List;

public class ExerciseBean_record {
    /**
     * Declared as a List, starts as an empty ArrayList, and setList can swap in any List.
     */
    private List<ListBean> list;

    private ExerciseBean_record() {
        list = new ArrayList<>();
    }

    private static ExerciseBean_record mExerciseBean_record;

    /**
     * Enters the class lock only while the holder is null and checks again there, so callers that
     * queued on the lock return one shared holder.
     */
    public static ExerciseBean_record instance() {
        if (mExerciseBean_record == null) {
            synchronized (ExerciseBean_record.class) {
                if (mExerciseBean_record == null) {
                    mExerciseBean_record = new ExerciseBean_record();
                }
            }
        }
        return mExerciseBean_record;
    }

    /**
     * Replaces the static holder; old references still see the previous list.
     */
    public void clear() {
        mExerciseBean_record = new ExerciseBean_record();
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The list is stored as given, so the caller and the holder share it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One trade record; tradeType and tradeState are ints and amount and balance are doubles,
     * while the other fields are strings.
     */
    public static class ListBean {
        /**
         * serialId : QJL201804270002
         * errMsg : 类型错误
         * tradeType : 100
         * thridSerialId : QJL201804270002
         * tradeDate : 2018-04-12
         * tradeState : 2
         * amount : 0.0
         * balance : 5120.00
         */

        private String serialId;
        private String errMsg;
        /**
         * Defaults to 0, so a record whose type was never set reads the same as a record whose
         * type is 0.
         */
        private int tradeType;
        private String thridSerialId;
        private String tradeDate;
        private int tradeState;
        /**
         * Both amount and balance default to 0.0, so an unset value reads the same as a real zero.
         */
        private double amount;
        private double balance;

        /**
         * String fields start empty and numeric fields start at zero, so no getter returns null on
         * a fresh record.
         */
        public ListBean() {
            serialId = "";
            errMsg = "";
            tradeType = 0;
            thridSerialId = "";
            tradeDate = "";
            tradeState = 0;
            amount = 0.0;
            balance = 0.0;
        }


        public String getSerialId() {
            return serialId;
        }

        public void setSerialId(String serialId) {
            this.serialId = serialId;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public int getTradeType() {
            return tradeType;
        }

        public void setTradeType(int tradeType) {
            this.tradeType = tradeType;
        }

        /**
         * Kept separate from serialId, although the sample in the comment above shows the same
         * value in both fields.
         */
        public String getThridSerialId() {
            return thridSerialId;
        }

        public void setThridSerialId(String thridSerialId) {
            this.thridSerialId = thridSerialId;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public int getTradeState() {
            return tradeState;
        }

        public void setTradeState(int tradeState) {
            this.tradeState = tradeState;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
