/*
 * Submits edited seller details through reqModifySellerInfo. Nothing from the reply is kept, so
 * the outcome rests on the status check alone: 0 passes, and anything else posts the server
 * message to the handler as msgIds[1].
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.utils.HandlerUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class ModifyCarManager_submit extends BaseManager_httpPost{

    private ModifyCarManager_submit(){ }

    private static ModifyCarManager_submit mModifyCarManager_submit=null;

    public static ModifyCarManager_submit instance(){
        if (mModifyCarManager_submit==null){
            synchronized (ModifyCarManager_submit.class){
                if (mModifyCarManager_submit==null){
                    mModifyCarManager_submit=new ModifyCarManager_submit();
                }
            }
        }
        return mModifyCarManager_submit;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] params) {
        // params[0] is the manage area and params[1] the car number, the opposite order to the way
        // ModifyCarManager_getInfo reads them.
        builder.add("aManageArea",params[0]);
        builder.add("aCarNum",params[1]);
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
        return "reqModifySellerInfo";
    }

    @Override
    protected boolean parseJson(JSONObject object, Handler handler,int[] msgIds) throws Exception {
        return true;
    }
}
