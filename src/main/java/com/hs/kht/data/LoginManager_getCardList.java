/*
 * Loads the cards bound to a phone number through get_bind_card and stores them in the
 * LoginBean_getCardList singleton as a count plus separate buyer and seller lists. params supplies
 * the phone and mkt_key form fields in that order. A status other than 0 posts the server message
 * to the handler as msgIds[1]. On success parseJson clears the bean and fills it from the count,
 * buyers and sellers keys.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.LoginBean_getCardList;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginManager_getCardList extends BaseManager_httpPost {

    private static LoginManager_getCardList mLoginManager_getCardList=null;

    public static LoginManager_getCardList instance(){
        if (mLoginManager_getCardList==null){
            synchronized (LoginManager_getCardList.class){
                if (mLoginManager_getCardList==null){
                    mLoginManager_getCardList=new LoginManager_getCardList();
                }
            }
        }
        return mLoginManager_getCardList;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] params) {
        builder.add("phone", params[0]);
        builder.add("mkt_key", params[1]);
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
        LoginBean_getCardList.instance().clear();
        LoginBean_getCardList mLoginBean_getCardList = LoginBean_getCardList.instance();

        // count falls back to 0 when the key is absent; it is stored as sent and not compared with
        // the lengths of the two arrays.
        int count = JSONUtils.getInt(object, "count", 0);

        mLoginBean_getCardList.setCount(count);

        ArrayList<LoginBean_getCardList.BuyersBean> buyers_list = new ArrayList<>();
        // Both buyers and sellers are required: if either is missing getJSONArray throws
        // JSONException, and the bean keeps only what was set before that point, such as count.
        JSONArray buyers_array = object.getJSONArray("buyers");
        for(int i = 0 ; i < buyers_array.length(); i++){
            JSONObject buyers_obj = buyers_array.getJSONObject(i);
            String buyers_code = JSONUtils.getString(buyers_obj,"code");
            String buyers_name = JSONUtils.getString(buyers_obj,"name");

            // Each array entry becomes one bean with its code and name, kept in the server's
            // order.
            LoginBean_getCardList.BuyersBean buyersBean = new LoginBean_getCardList.BuyersBean();
            buyersBean.setCode(buyers_code);
            buyersBean.setName(buyers_name);
            buyers_list.add(buyersBean);
        }
        mLoginBean_getCardList.setBuyers(buyers_list);

        ArrayList<LoginBean_getCardList.SellersBean> sellers_list = new ArrayList<>();
        JSONArray sellers_array = object.getJSONArray("sellers");
        for(int i = 0 ; i < sellers_array.length(); i++){
            JSONObject sellers_obj = sellers_array.getJSONObject(i);
            String sellers_code = JSONUtils.getString(sellers_obj,"code");
            String sellers_name = JSONUtils.getString(sellers_obj,"name");

            LoginBean_getCardList.SellersBean sellersBean = new LoginBean_getCardList.SellersBean();
            sellersBean.setCode(sellers_code);
            sellersBean.setName(sellers_name);
            sellers_list.add(sellersBean);
        }
        mLoginBean_getCardList.setSellers(sellers_list);

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "get_bind_card";
    }
}
