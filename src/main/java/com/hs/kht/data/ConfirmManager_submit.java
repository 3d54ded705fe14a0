/*
 * Confirms orders by posting serial ids to pay_api/pay/submitConfirmStatus. Only the status
 * matters: 0 is success, anything else forwards the server message to the handler, and the
 * response body is not read.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class ConfirmManager_submit extends BaseManager_httpPost {

    private static ConfirmManager_submit mConfirmManager_submit;

    private ConfirmManager_submit() {

    }

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static ConfirmManager_submit instance() {
        if (mConfirmManager_submit == null) {
            synchronized (ConfirmManager_submit.class) {
                if (mConfirmManager_submit == null) {
                    mConfirmManager_submit = new ConfirmManager_submit();
                }
            }
        }
        return mConfirmManager_submit;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
        // params[0] is sent unchanged as serialIds, so the caller must pass at least one element
        // or this line throws ArrayIndexOutOfBoundsException.
        formBuilder.add("serialIds", params[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {
        // This call stores nothing, so any body that reaches here counts as success.
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "pay_api/pay/submitConfirmStatus";
    }
}
