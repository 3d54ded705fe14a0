/*
 * Sends the verification-code request with user code, type and mkt_key taken from params. On
 * status 0 parseJson accepts the reply without reading it, so nothing is cached. Any other status
 * posts the server message to the handler as msgIds[1].
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * Requests a verification code via "devGetVerifyCode". The voice-code manager calls the same
 * function and differs only in the aType value that the caller passes.
 */
public class LoginManager_getSMSCode extends BaseManager_httpPost{

    private static LoginManager_getSMSCode mLoginManager_getSMSCode=null;

    public static LoginManager_getSMSCode instance(){
        if (mLoginManager_getSMSCode==null){
            synchronized (LoginManager_getSMSCode.class){
                if (mLoginManager_getSMSCode==null){
                    mLoginManager_getSMSCode=new LoginManager_getSMSCode();
                }
            }
        }
        return mLoginManager_getSMSCode;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] params) {
        // params needs at least three entries: user code, the aType value that selects the kind of
        // code, and mkt_key.
        builder.add("aUserCode",params[0]);
        builder.add("aType",params[1]);
        builder.add("mkt_key",params[2]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObj, int status, String msg, Handler handler, int[] msgIds) throws Exception {
        if (status==0){
            return true;
        }else {
            HandlerUtils.sendMessage(handler, msgIds[1],msg);
            return false;
        }
    }

    @Override
    protected boolean parseJson(JSONObject object, Handler handler, int[] msgIds) throws Exception {
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "devGetVerifyCode";
    }
}
