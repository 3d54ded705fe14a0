/*
 * Fetches the card balance from pay_api/merchant/cardBalance with no form fields and stores three
 * amounts from the reply's data object as doubles in the UserBalance singleton. Status 0 is
 * success; any other status hands msg and arr_what[1] to HandlerUtils.sendMessage and parseStatus
 * returns false.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.UserBalance;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class UserManager_getBalance extends BaseManager_httpPost {
    private static UserManager_getBalance mUserManager_getBalance = null;

    public static UserManager_getBalance instance() {
        if (mUserManager_getBalance == null) {
            synchronized (UserManager_getBalance.class) {
                if (mUserManager_getBalance == null) {
                    mUserManager_getBalance = new UserManager_getBalance();
                }
            }
        }
        return mUserManager_getBalance;
    }

    @Override
    protected boolean parseStatus(JSONObject jRoot, int status, String msg, Handler mHandler, int[] arr_what) throws Exception {
        switch (status) {
            case 0:
                return true;
            default:
                HandlerUtils.sendMessage(mHandler, arr_what[1], msg);
                return false;
        }
    }

    /**
     * Left empty: the request carries no parameters, so the param array is never read.
     */
    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] param) {
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/merchant/cardBalance";
    }

    @Override
    protected boolean parseJson(JSONObject jRoot, Handler mHandler, int[] arr_what) throws Exception {
        UserBalance.instance().clear();
        UserBalance bean_temp = UserBalance.instance();

        // 解析余额
        final double ownBalance = JSONUtils.getDouble(jRoot.getJSONObject("data"), "ownBalance", 0.0);
        final double wayBalance = JSONUtils.getDouble(jRoot.getJSONObject("data"), "wayBalance", 0.0);
        final double totalBalance = JSONUtils.getDouble(jRoot.getJSONObject("data"), "totalBalance", 0.0);

        bean_temp.setOwnBalance(ownBalance);
        bean_temp.setWayBalance(wayBalance);
        bean_temp.setTotalBalance(totalBalance);

        return true;
    }
}
