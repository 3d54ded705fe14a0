/*
 * Reads the seller's current details through reqGetSellerInfo, sending no form fields. On success
 * it stores transportNum and manageArea in the ModifyCarBean_getInfo singleton as carno and
 * jingying. A status other than 0 posts the server message to the handler as msgIds[1].
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.ModifyCarBean_getInfo;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

public class ModifyCarManager_getInfo extends BaseManager_httpPost{

    private ModifyCarManager_getInfo(){ }

    private static ModifyCarManager_getInfo mModifyCarManager_getInfo=null;

    public static ModifyCarManager_getInfo instance(){
        if (mModifyCarManager_getInfo==null){
            synchronized (ModifyCarManager_getInfo.class){
                if (mModifyCarManager_getInfo==null){
                    mModifyCarManager_getInfo=new ModifyCarManager_getInfo();
                }
            }
        }
        return mModifyCarManager_getInfo;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] params) {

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
    protected boolean parseJson(JSONObject object, Handler handler,int[] msgIds) throws Exception {
        ModifyCarBean_getInfo.instance().clear();
        ModifyCarBean_getInfo mModifyCarBean_getInfo = ModifyCarBean_getInfo.instance();
        // Bean field names differ from the reply keys: transportNum feeds carno and manageArea
        // feeds jingying, while the matching submit request names these aCarNum and aManageArea.
        String carno = JSONUtils.getString(object,"transportNum");
        String jingying = JSONUtils.getString(object, "manageArea");//jingying
        mModifyCarBean_getInfo.setCarno(carno);
        mModifyCarBean_getInfo.setJingying(jingying);

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqGetSellerInfo";
    }
}
