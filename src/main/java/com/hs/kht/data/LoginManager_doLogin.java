/*
 * Logs in with a card and verification code through do_login and stores the returned card number,
 * card type and uuid in the UserBean singleton. Form fields come from params by position. Status 0
 * counts as success, and any other status posts the server message to the handler as msgIds[1].
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.UserBean;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * 登陆
 */
public class LoginManager_doLogin extends BaseManager_httpPost {

    private static LoginManager_doLogin mLoginManager_doLogin=null;

    public static LoginManager_doLogin instance(){
        if (mLoginManager_doLogin==null){
            synchronized (LoginManager_doLogin.class){
                if (mLoginManager_doLogin==null){
                    mLoginManager_doLogin=new LoginManager_doLogin();
                }
            }
        }
        return mLoginManager_doLogin;
    }

    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] params) {
        // params must hold at least five entries in this order: card number, card type, code, os,
        // mkt_key; a shorter array throws ArrayIndexOutOfBoundsException.
        builder.add("card_number", params[0]);
        builder.add("card_type", params[1]);
        builder.add("code", params[2]);
        builder.add("os",params[3]);
        builder.add("mkt_key", params[4]);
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
        // The user bean is reset before the three reply values are written into it.
        UserBean.instance().clear();
        UserBean mUserBean = UserBean.instance();

        String card_number = JSONUtils.getString(object, "card_number");
        String card_type = JSONUtils.getString(object, "card_type");
        String uuid = JSONUtils.getString(object, "uuid");

        mUserBean.setCardCode(card_number);
        mUserBean.setCardType(card_type);
        mUserBean.setUuid(uuid);

        return true;
    }

    @Override
    protected String call_fun_name() {
        return "do_login";
    }
}
