/*
 * Posts user feedback to submitFeedBack as six form fields taken from the params array. Only the
 * status is checked: 0 is success, anything else forwards the server message to the handler, and
 * the response body is not read.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class FeedManager_submit extends BaseManager_httpPost {

    private static FeedManager_submit mFeedManager_submit;

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static FeedManager_submit instance() {
        if (mFeedManager_submit == null) {
            synchronized (FeedManager_submit.class) {
                if (mFeedManager_submit == null) {
                    mFeedManager_submit = new FeedManager_submit();
                }
            }
        }
        return mFeedManager_submit;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
        // Fields are taken by position, params[0] to params[5], so the array must hold at least
        // six values in the order aAppName, aAppVersion, aSysTem, aPlatform, aBackType,
        // aSuggestions. A shorter array throws ArrayIndexOutOfBoundsException.
        formBuilder.add("aAppName", params[0]);
        formBuilder.add("aAppVersion", params[1]);
        formBuilder.add("aSysTem", params[2]);
        formBuilder.add("aPlatform", params[3]);
        formBuilder.add("aBackType", params[4]);
        formBuilder.add("aSuggestions", params[5]);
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

        // Nothing to store for a submission, so the body is accepted as is.
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "submitFeedBack";
    }
}
