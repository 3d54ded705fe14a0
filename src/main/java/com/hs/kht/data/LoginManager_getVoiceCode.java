/*
 * Requests a verification code through devGetVerifyCode with the same three form fields as the SMS
 * request, so only the aType passed in params[1] tells them apart. On status 0 the reply body is
 * not read. Any other status posts the server message to the handler as msgIds[1].
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class LoginManager_getVoiceCode  extends BaseManager_httpPost{

    private static LoginManager_getVoiceCode mLoginManager_getVoiceCode=null;

    public static LoginManager_getVoiceCode instance(){
        if (mLoginManager_getVoiceCode==null){
            synchronized (LoginManager_getVoiceCode.class){
                if (mLoginManager_getVoiceCode==null){
                    mLoginManager_getVoiceCode=new LoginManager_getVoiceCode();
                }
            }
        }
        return mLoginManager_getVoiceCode;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] params) {
        // params order is user code, aType, then mkt_key; fewer than three entries throws.
        builder.add("aUserCode",params[0]);
        builder.add("aType",params[1]);
        builder.add("mkt_key",params[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject object, int status, String msg, Handler handler, int[] msgIds) throws Exception {
        if (status==0){
            return true;
        }else {
            HandlerUtils.sendMessage(handler, msgIds[1],msg);
            return false;
        }
    }

    @Override
    protected String call_fun_name() {
        return "devGetVerifyCode";
    }

    @Override
    protected boolean parseJson(JSONObject object, Handler handler, int[] msgIds) throws Exception {
        return true;
    }
}
