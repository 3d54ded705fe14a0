/*
 * Holds one shared set of user data as a lazily created single instance: a user info bean, a
 * payment account bean, a merchant template bean, a list of two-string notice entries, and several
 * lists of text notices. It uses the same instance()/clear() pattern as the other shared beans:
 * callers fetch it, fill it through the setters, and read it back. The nested beans are plain
 * String holders that default to "". The list fields start empty.
 */
package com.hs.kht.bean;

import java.util.ArrayList;
import java.util.List;

public class UserConfig {
    /**
     * Null until the first instance() call, and replaced by each clear() call.
     */
    private static UserConfig mUserConfig;

    /**
     * The nested beans are created along with the object, so chained calls such as
     * getUser_info().getPhone() do not hit null on a fresh instance unless a setter stored null.
     */
    private UserInfoBean user_info = new UserInfoBean();
    private HsPayAccBean hs_pay_acc = new HsPayAccBean();
    private HsCreateMerchantTemplateBean hs_create_merchant_template = new HsCreateMerchantTemplateBean();
    /**
     * The lists start empty, so callers can iterate over them or add to them before any setter
     * runs.
     */
    private List<HsPayNoticeBean> hs_pay_notice = new ArrayList<>();
    private List<String> hs_notice = new ArrayList<>();
    private List<String> mkt_notice = new ArrayList<>();

    /**
     * Double-checked creation: the inner check inside the lock stops two threads that both saw
     * null from each creating an object.
     */
    public static UserConfig instance() {
        if (mUserConfig == null) {
            synchronized (UserConfig.class) {
                if (mUserConfig == null) {
                    mUserConfig = new UserConfig();
                }
            }
        }
        return mUserConfig;
    }

    private UserConfig() {
    }

    /**
     * Builds a whole new object, so the nested beans and lists are fresh too. Objects fetched
     * earlier, including nested beans and lists taken from them, keep their old contents; call
     * instance() again after clearing.
     */
    public void clear() {
        mUserConfig = new UserConfig();
    }

    /**
     * Returns the live list. Nothing in this class fills it from hs_notice or mkt_notice, so it
     * stays empty unless a caller sets it or adds to it.
     */
    public List<String> getAllNotice() {
        return allNotice;
    }

    public void setAllNotice(List<String> allNotice) {
        this.allNotice = allNotice;
    }

    /**
     * Declared after the methods, yet it is still initialized with the other fields before the
     * constructor body runs, so it is non-null on every new object.
     */
    private List<String> allNotice = new ArrayList<>();

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    public HsPayAccBean getHs_pay_acc() {
        return hs_pay_acc;
    }

    public void setHs_pay_acc(HsPayAccBean hs_pay_acc) {
        this.hs_pay_acc = hs_pay_acc;
    }

    public HsCreateMerchantTemplateBean getHs_create_merchant_template() {
        return hs_create_merchant_template;
    }

    public void setHs_create_merchant_template(HsCreateMerchantTemplateBean hs_create_merchant_template) {
        this.hs_create_merchant_template = hs_create_merchant_template;
    }

    public List<HsPayNoticeBean> getHs_pay_notice() {
        return hs_pay_notice;
    }

    /**
     * Keeps the caller's list reference instead of copying it, so the caller and this object share
     * one list afterwards.
     */
    public void setHs_pay_notice(List<HsPayNoticeBean> hs_pay_notice) {
        this.hs_pay_notice = hs_pay_notice;
    }

    public List<String> getHs_notice() {
        return hs_notice;
    }

    public void setHs_notice(List<String> hs_notice) {
        this.hs_notice = hs_notice;
    }

    public List<String> getMkt_notice() {
        return mkt_notice;
    }

    public void setMkt_notice(List<String> mkt_notice) {
        this.mkt_notice = mkt_notice;
    }

    /**
     * Holds two Strings that both default to "", with no checks on what is stored.
     */
    public static class HsPayNoticeBean {
        private String q = "";
        private String a = "";

        public String getQ() {
            return q;
        }

        public void setQ(String q) {
            this.q = q;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }
    }

    /**
     * Seven String fields defaulting to "", stored without validation; regAmt, for example, is
     * kept as text and never parsed as a number here.
     */
    public static class HsCreateMerchantTemplateBean {
        private String merchantAbbName = "";
        private String storeName = "";
        private String email = "";
        private String mailAddress = "";
        private String mailIcp = "";
        private String postCode = "";
        private String regAmt = "";

        public String getMerchantAbbName() {
            return merchantAbbName;
        }

        public void setMerchantAbbName(String merchantAbbName) {
            this.merchantAbbName = merchantAbbName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMailAddress() {
            return mailAddress;
        }

        public void setMailAddress(String mailAddress) {
            this.mailAddress = mailAddress;
        }

        public String getMailIcp() {
            return mailIcp;
        }

        public void setMailIcp(String mailIcp) {
            this.mailIcp = mailIcp;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        public String getRegAmt() {
            return regAmt;
        }

        public void setRegAmt(String regAmt) {
            this.regAmt = regAmt;
        }
    }

    /**
     * A plain String holder; its status is free text that this class accepts with no fixed set of
     * values.
     */
    public static class HsPayAccBean {
        private String cz_card = "";
        private String account = "";
        private String user_name = "";
        private String bank_name = "";
        private String merchant_id = "";
        private String abbreviation = "";
        private String status = "";

        public String getAbbreviation() {
            return abbreviation;
        }

        public void setAbbreviation(String abbreviation) {
            this.abbreviation = abbreviation;
        }

        public String getCz_card() {
            return cz_card;
        }

        public void setCz_card(String cz_card) {
            this.cz_card = cz_card;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * is_master is kept as a String, not a boolean, so this class accepts any text there and
     * leaves its meaning to the code that reads it.
     */
    public static class UserInfoBean {
        private String card_sn = "";
        private String user_name = "";
        private String id_num = "";
        private String phone = "";
        private String is_master = "";
        private String master_card_code = "";

        public String getCard_sn() {
            return card_sn;
        }

        public void setCard_sn(String card_sn) {
            this.card_sn = card_sn;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getId_num() {
            return id_num;
        }

        public void setId_num(String id_num) {
            this.id_num = id_num;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIs_master() {
            return is_master;
        }

        public void setIs_master(String is_master) {
            this.is_master = is_master;
        }

        public String getMaster_card_code() {
            return master_card_code;
        }

        public void setMaster_card_code(String master_card_code) {
            this.master_card_code = master_card_code;
        }
    }
}
