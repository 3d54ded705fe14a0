package com.hs.kht.bean;

/**
 * Process-wide holder for the logged-in card and session, created lazily and reset by clear().
 */
public class UserBean {
    private String cardCode;
    private String cardType;
    private String uuid;

    private UserBean() {
        cardCode = "";
        cardType = "";
        uuid = "";
    }

    private static UserBean mUserBean;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static UserBean instance() {
        if (mUserBean == null) {
            synchronized (UserBean.class) {
                if (mUserBean == null) {
                    mUserBean = new UserBean();
                }
            }
        }
        return mUserBean;
    }

    /**
     * Replaces the singleton, so references taken earlier keep the old values.
     */
    public void clear() {
        mUserBean = new UserBean();
    }

    public String getCardCode() {
        return cardCode;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
