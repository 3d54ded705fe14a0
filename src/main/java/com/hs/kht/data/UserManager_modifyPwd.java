/*
 * Changes a password through the reqModifyPassword remote function and reports only by status: 0
 * makes parseStatus return true, any other code hands msg and arr_what[1] to
 * HandlerUtils.sendMessage and returns false, while parseJson accepts the reply without reading
 * it.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class UserManager_modifyPwd extends BaseManager_httpPost {
    private static UserManager_modifyPwd mUserManager_modifyPwd = null;

    public static UserManager_modifyPwd instance() {
        if (mUserManager_modifyPwd == null) {
            synchronized (UserManager_modifyPwd.class) {
                if (mUserManager_modifyPwd == null) {
                    mUserManager_modifyPwd = new UserManager_modifyPwd();
                }
            }
        }
        return mUserManager_modifyPwd;
    }
    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] param) {
        // Order matters: param[0] is modifyType, param[1] the new password and param[2] the
        // original one; swapping the last two would post them under the wrong keys.
        builder.add("modifyType", param[0]);
        builder.add("aNewPsw", param[1]);
        builder.add("aOriginalPsw", param[2]);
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

    @Override
    protected String call_fun_name() {
        return "reqModifyPassword";
    }

    @Override
    protected boolean parseJson(JSONObject jRoot, Handler mHandler, int[] arr_what) throws Exception {
        return true;
    }
}
