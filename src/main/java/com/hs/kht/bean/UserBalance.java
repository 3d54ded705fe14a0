/*
 * Keeps one shared set of three double balances, created lazily by instance() and swapped for a
 * fresh zeroed object by clear().
 */
package com.hs.kht.bean;

public class UserBalance {
    private static UserBalance mUserBalance;

    private double ownBalance = 0;//自有余额
    private double wayBalance = 0;//在途余额
    /**
     * Has its own setter, and nothing here computes it from the other two, so it equals their sum
     * only if the caller sets it that way.
     */
    private double totalBalance = 0;//总余额

    public static UserBalance instance() {
        if (mUserBalance == null) {
            synchronized (UserBalance.class) {
                if (mUserBalance == null) {
                    mUserBalance = new UserBalance();
                }
            }
        }
        return mUserBalance;
    }

    private UserBalance() {
    }

    public void clear() {
        mUserBalance = new UserBalance();
    }

    public double getOwnBalance() {
        return ownBalance;
    }

    public void setOwnBalance(double ownBalance) {
        this.ownBalance = ownBalance;
    }

    public double getWayBalance() {
        return wayBalance;
    }

    public void setWayBalance(double wayBalance) {
        this.wayBalance = wayBalance;
    }

    public double getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(double totalBalance) {
        this.totalBalance = totalBalance;
    }
}
