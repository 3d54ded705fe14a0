/*
 * Fetches the secondary card's code list from "devGetAllCodeList" and stores it in the shared
 * CardBean_vice_list singleton. The request sends only the base's "uuid". Status 0 allows parsing,
 * and any other status forwards the server message to the failure code. Each "list" entry's mname,
 * mtel, mcode and isLose become one CodeListBean, and the whole list is stored with setCodeList.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.CardBean_vice_list;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * devGetAllCodeList	辅助卡请求码号列表<br>
 * Params<br>
 * <p>
 * <p>
 * Return:<br>
 * isLose	是否已挂失<br>
 * <p>
 * Example:<br>
 * {<br>
 * "status": "0",<br>
 * "msg":".....",<br>
 * list:<br>
 * [<br>
 * {"mtel": "123","mname": "消费者1","mcode":"码号一","isLose":"Y"},<br>
 * {"mtel":"456","mname": "消费者2","mcode":"码号二","isLose":"N"}<br>
 * ]<br>
 * }<br>
 */
public class CardManager_vice_list extends BaseManager_httpPost {


    /**
     * 构造函数
     */
    private CardManager_vice_list() {
    }

    private static CardManager_vice_list mCardManager_vice_list;


    /**
     * 返回
     *
     * @return CardManager_vice_list
     */
    public static CardManager_vice_list instance() {
        // The first call creates the instance under the class lock, and later calls return the
        // same object.
        if (mCardManager_vice_list == null) {
            synchronized (CardManager_vice_list.class) {
                if (mCardManager_vice_list == null)
                    mCardManager_vice_list = new CardManager_vice_list();
            }
        }
        return mCardManager_vice_list;
    }

    /**
     * No request fields are added, so only the base's "uuid" is posted.
     */
    @Override
    protected void call_fun_param(FormBody.Builder aFormBody_builder, String[] args) {
    }

    @Override
    protected boolean parseStatus(JSONObject mJSONObject, int mStatus, String mMsg, Handler aHandler, int[] aHandlerState) throws Exception {
        // region 成功内容
        if (mStatus == 0) {
            // Non-zero statuses end the request here with the server's message, or with the base's
            // generic text when "msg" is absent.
            return true;
        }
        //aHandlerState 为 1
        HandlerUtils.sendMessage(aHandler, aHandlerState[1], mMsg);
        // endRegion
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject mJSONObject, Handler aHandler, int[] aHandlerState) throws Exception {
        { // header
            // The bean is cleared first, so a parse failure afterwards leaves it as clear() left
            // it instead of holding the previous codes.
            CardBean_vice_list.instance().clear();
        }
        { // request body
            CardBean_vice_list mCardBean_vice_list = CardBean_vice_list.instance();
            ArrayList<CardBean_vice_list.CodeListBean> mList = new ArrayList<CardBean_vice_list.CodeListBean>();
            // A missing "list" key throws, and the base sends the JSON-parse error. An empty array
            // stores an empty code list and still counts as success.
            JSONArray mJSONArray = mJSONObject.getJSONArray("list");
            for (int i = 0, ii = mJSONArray.length(); i < ii; i++) {
                JSONObject mJSONObject1 = mJSONArray.getJSONObject(i);

                String mname = JSONUtils.getString(mJSONObject1, "mname");
                String mtel = JSONUtils.getString(mJSONObject1, "mtel");
                String mcode = JSONUtils.getString(mJSONObject1, "mcode");
                String isLose = JSONUtils.getString(mJSONObject1, "isLose");


                CardBean_vice_list.CodeListBean mCodeListBean = new CardBean_vice_list.CodeListBean();

                mCodeListBean.setMcode(mcode);
                mCodeListBean.setMname(mname);
                mCodeListBean.setMtel(mtel);
                mCodeListBean.setIsLose(isLose);
                mList.add(mCodeListBean);
            }
            // The list is set once, after all entries are read, through setCodeList rather than
            // setList.
            mCardBean_vice_list.setCodeList(mList);
        }
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "devGetAllCodeList";
    }

}
