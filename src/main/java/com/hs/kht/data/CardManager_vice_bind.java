/*
 * Calls "devUpdatePhByCode" to rebind a code to a phone number, posting the new phone, a name and
 * the code from args[0], args[1] and args[2]. Status 0 is success, and other statuses send the
 * server message to the failure code. The response body is not read, and instance() returns one
 * shared instance.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * devUpdatePhByCode	辅助卡更新码号绑定的手机号<br>
 * Params<br>
 * aPh 新的手机号<br>
 * aName 输入辅助卡要绑定的手机的姓名<br>
 * aMcode 輸入手机号要绑定的码号<br>
 */
public class CardManager_vice_bind extends BaseManager_httpPost {


    /**
     * 构造函数
     */
    private CardManager_vice_bind() {
    }

    private static CardManager_vice_bind mCardManager_vice_bind;


    /**
     * 返回
     *
     * @return CardManager_vice_bind
     */
    public static CardManager_vice_bind instance() {
        // The first call creates the instance under the class lock, and later calls return the
        // same object.
        if (mCardManager_vice_bind == null) {
            synchronized (CardManager_vice_bind.class) {
                if (mCardManager_vice_bind == null)
                    mCardManager_vice_bind = new CardManager_vice_bind();
            }
        }
        return mCardManager_vice_bind;
    }

    @Override
    protected void call_fun_param(FormBody.Builder aFormBody_builder, String[] args) {
        // The caller must pass at least three args in this order: phone, name, code. Fewer args
        // throw on the worker thread, which the base reports as a network error.
        aFormBody_builder.add("aPh", args[0]);
        aFormBody_builder.add("aName", args[1]);
        aFormBody_builder.add("aMcode", args[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject mJSONObject, int mStatus, String mMsg, Handler aHandler, int[] aHandlerState) throws Exception {
        // region 成功内容
        if (mStatus == 0) {
            // Only 0 continues, and the base then sends the success code.
            return true;
        }
        //aHandlerState 为 1
        HandlerUtils.sendMessage(aHandler, aHandlerState[1], mMsg);
        // endRegion
        return false;
    }

    @Override
    protected String call_fun_name() {
        return "devUpdatePhByCode";
    }

    @Override
    protected boolean parseJson(JSONObject mJSONObject, Handler aHandler, int[] aHandlerState) throws Exception {
        // There is nothing to parse, so a status of 0 always ends in the success message.
        return true;
    }

}
