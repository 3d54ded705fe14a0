/*
 * Calls the "changeLoseCardState" endpoint with a card number and a state taken from args[0] and
 * args[1]. Status 0 is success, and any other status is sent to the failure code with the server's
 * message. No data is read from the response body, and one shared instance is handed out by
 * instance().
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * changeLoseCardState	挂失或者解锁银行卡<br>
 * <p>
 * Params<br>
 * aOperCardNo 要挂失/解锁的银行卡号<br>
 * aState 挂失/解锁状态
 */
public class CardManager_changeCardState extends BaseManager_httpPost {

    private static CardManager_changeCardState mCardManager_changeCardState;


    /**
     * 返回
     *
     * @return CardManager_changeCardState
     */
    public static CardManager_changeCardState instance() {
        // The first call creates the instance under the class lock, and later calls return the
        // same object.
        if (mCardManager_changeCardState == null) {
            synchronized (CardManager_changeCardState.class) {
                if (mCardManager_changeCardState == null)
                    mCardManager_changeCardState = new CardManager_changeCardState();
            }
        }
        return mCardManager_changeCardState;
    }

    @Override
    protected void call_fun_param(FormBody.Builder aFormBody_builder, String[] args) {
        // The caller must pass at least two args. With one, args[1] throws inside the worker
        // thread, and the base's outer catch reports it as a network error.
        aFormBody_builder.add("aOperCardNo", args[0]);
        aFormBody_builder.add("aState", args[1]);
    }

    @Override
    protected boolean parseStatus(JSONObject mJSONObject, int mStatus, String mMsg, Handler aHandler, int[] aHandlerState) throws Exception {
        // region 成功内容
        if (mStatus == 0) {
            // Only 0 lets the base continue to parseJson and the success message.
            return true;
        }
        //aHandlerState 为 1
        HandlerUtils.sendMessage(aHandler, aHandlerState[1], mMsg);
        // endRegion
        return false;
    }

    @Override
    protected String call_fun_name() {
        return "changeLoseCardState";
    }

    @Override
    protected boolean parseJson(JSONObject mJSONObject, Handler aHandler, int[] aHandlerState) {
        // Nothing is parsed, so status 0 leads directly to the base sending aHandlerState[0].
        return true;
    }

}
