/*
 * Lazily created process-wide holder for one verification address string that starts empty;
 * clear() swaps in a fresh instance, so references taken earlier from instance() keep the old
 * value.
 */
package com.hs.kht.bean;

public class BankBean_sign {
    private String verifyAddress;

    private BankBean_sign() {
        verifyAddress = "";
    }

    private static BankBean_sign mBankBean_sign;

    public static BankBean_sign instance() {
        if (mBankBean_sign == null) {
            synchronized (BankBean_sign.class) {
                if (mBankBean_sign == null) {
                    mBankBean_sign = new BankBean_sign();
                }
            }
        }
        return mBankBean_sign;
    }

    public void clear() {
        mBankBean_sign = new BankBean_sign();
    }

    public String getVerifyAddress() {
        return verifyAddress;
    }

    public void setVerifyAddress(String verifyAddress) {
        this.verifyAddress = verifyAddress;
    }
}
