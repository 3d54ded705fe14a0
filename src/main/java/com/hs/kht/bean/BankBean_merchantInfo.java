/*
 * Holds one merchant's registration fields in a single shared object that callers fill through
 * setters and read back through getters; no method here checks or converts a value. clear() is the
 * only way back to the defaults, and it works by replacing the shared object rather than resetting
 * fields.
 */
package com.hs.kht.bean;

/**
 * Process-wide holder for one sub-merchant's registration details, created lazily and reset by
 * clear(). merchantType and bankFlag are numbers and start at 0; the rest start as "".
 */
public class BankBean_merchantInfo {
    private String merchantId;
    private int merchantType;
    private String contactName;
    private String certificateNo;
    private String account;
    private String bankName;
    private String bankCode;
    /**
     * merchantType and bankFlag are ints, while BankBean_branchList keeps bankFlag as a String, so
     * moving a value across needs parsing, and Integer.parseInt throws on that class's "" default.
     */
    private int bankFlag;
    private String mobilePhone;
    private String companyName;
    private String abbName;
    private String storeName;
    private String mailIcp;
    private String mailAddress;
    private String postCode;
    private String email;
    /**
     * Kept as a String like the other text fields; no numeric format is enforced.
     */
    private String regAmt;

    /**
     * Each new instance starts from these defaults, so after clear() getters return "" or 0 until
     * set again; a 0 cannot be told apart from a value set to 0.
     */
    private BankBean_merchantInfo() {
        merchantId = "";
        merchantType = 0;
        contactName = "";
        certificateNo = "";
        account = "";
        bankName = "";
        bankCode = "";
        bankFlag = 0;
        mobilePhone = "";
        companyName = "";
        abbName = "";
        storeName = "";
        mailIcp = "";
        mailAddress = "";
        postCode = "";
        email = "";
        regAmt = "";
    }

    /**
     * Holds the shared object; null until the first instance() call.
     */
    private static BankBean_merchantInfo mBankBean_merchantInfo;

    /**
     * Returns the shared object, creating it on the first call.
     */
    public static BankBean_merchantInfo instance() {
        if (mBankBean_merchantInfo == null) {
            synchronized (BankBean_merchantInfo.class) {
                if (mBankBean_merchantInfo == null) {
                    mBankBean_merchantInfo = new BankBean_merchantInfo();
                }
            }
        }
        return mBankBean_merchantInfo;
    }

    /**
     * Writes the static field, so a caller holding the old object keeps its values; call
     * instance() again after clear() to see the fresh defaults.
     */
    public void clear() {
        mBankBean_merchantInfo = new BankBean_merchantInfo();
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * Setters store the argument as given, null included, so a string getter can return null once
     * set that way despite the "" default.
     */
    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public int getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(int merchantType) {
        this.merchantType = merchantType;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public int getBankFlag() {
        return bankFlag;
    }

    public void setBankFlag(int bankFlag) {
        this.bankFlag = bankFlag;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAbbName() {
        return abbName;
    }

    public void setAbbName(String abbName) {
        this.abbName = abbName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMailIcp() {
        return mailIcp;
    }

    public void setMailIcp(String mailIcp) {
        this.mailIcp = mailIcp;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegAmt() {
        return regAmt;
    }

    public void setRegAmt(String regAmt) {
        this.regAmt = regAmt;
    }
}
