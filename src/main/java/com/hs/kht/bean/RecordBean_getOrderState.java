package com.hs.kht.bean;

/**
 * Process-wide holder for one order's state, created lazily and reset by clear().
 */
public class RecordBean_getOrderState {
    private String order_id;
    private String date;
    private String state_tittle;
    private String state_img;
    private String state_desc;
    private String type;
    private String bank_card;
    private String money;
    private String balance;
    private String red_package;
    private String fee;

    private RecordBean_getOrderState() {
        order_id = "";
        date = "";
        state_tittle = "";
        state_img = "";
        state_desc = "";
        type = "";
        bank_card = "";
        money = "";
        balance = "";
        red_package = "";
        fee = "";
    }

    private static RecordBean_getOrderState mRecordBean_getOrderState;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static RecordBean_getOrderState instance() {
        if (mRecordBean_getOrderState == null) {
            synchronized (RecordBean_getOrderState.class) {
                if (mRecordBean_getOrderState == null) {
                    mRecordBean_getOrderState = new RecordBean_getOrderState();
                }
            }
        }
        return mRecordBean_getOrderState;
    }

    /**
     * Replaces the singleton, so references taken earlier keep the old values.
     */
    public void clear() {
        mRecordBean_getOrderState = new RecordBean_getOrderState();
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getState_tittle() {
        return state_tittle;
    }

    public void setState_tittle(String state_tittle) {
        this.state_tittle = state_tittle;
    }

    public String getState_img() {
        return state_img;
    }

    public void setState_img(String state_img) {
        this.state_img = state_img;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getRed_package() {
        return red_package;
    }

    public void setRed_package(String red_package) {
        this.red_package = red_package;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
