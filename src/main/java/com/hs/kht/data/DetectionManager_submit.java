/*
 * Submits a product choice by posting aProductID to reqSubmitProductInfo. Success is decided by
 * status alone: 0 passes, anything else sends the server message to the handler, and the response
 * body is ignored.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class DetectionManager_submit extends BaseManager_httpPost {

    private static DetectionManager_submit mDetectionManager_submit;

    private DetectionManager_submit() {

    }

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static DetectionManager_submit instance() {
        if (mDetectionManager_submit == null) {
            synchronized (DetectionManager_submit.class) {
                if (mDetectionManager_submit == null) {
                    mDetectionManager_submit = new DetectionManager_submit();
                }
            }
        }
        return mDetectionManager_submit;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
        // params[0] becomes aProductID; an empty array throws ArrayIndexOutOfBoundsException here.
        formBuilder.add("aProductID", params[0]);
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
        // Nothing is read from the body, so a successful response always parses.
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqSubmitProductInfo";
    }
}
