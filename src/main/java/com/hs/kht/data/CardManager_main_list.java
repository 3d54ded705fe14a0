/*
 * Fetches the main-card list from "reqMainCardList" and copies each entry of the response "list"
 * array into the shared CardBean_main_list singleton. The request sends no fields of its own, only
 * the base's "uuid". Status 0 lets parsing proceed, and any other status sends the server message
 * to the failure code. Each entry's host_name, main_card, balance and isLose strings go into one
 * ListBean.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.CardBean_main_list;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * reqMainCardList(req主卡列表)
 * <p>
 * Params
 * <p>
 * Return：
 * isLose:卡是否被挂失
 * <p>
 * <p>
 * Example:
 * 主卡列表信息,请求方式为POST
 * {
 * "status":"0",
 * "msg":"...",
 * "list":[
 * {"host_name":"超级大卖场", "main_card":"1234567890","balance":"100.00", "isLose":"T"}
 * ]
 * }
 */
public class CardManager_main_list extends BaseManager_httpPost {

    /**
     * 构造函数
     */
    private CardManager_main_list() {
    }

    private static CardManager_main_list mCardManager_main_list;


    /**
     * 返回
     *
     * @return CardManager_main_list
     */
    public static CardManager_main_list instance() {
        // The first call creates the instance under the class lock, and later calls return the
        // same object.
        if (mCardManager_main_list == null) {
            synchronized (CardManager_main_list.class) {
                if (mCardManager_main_list == null)
                    mCardManager_main_list = new CardManager_main_list();
            }
        }
        return mCardManager_main_list;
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
            // The shared bean is cleared before the new list is built. If a later step throws, the
            // bean is left as clear() left it, and the base reports a JSON-parse error.
            CardBean_main_list.instance().clear();
        }
        { // request body
            CardBean_main_list mCardBean_main_list = CardBean_main_list.instance();
            ArrayList<CardBean_main_list.ListBean> mList = new ArrayList<CardBean_main_list.ListBean>();
            // A missing "list" key throws here, and the base turns that into the parse-error
            // message. An empty array yields an empty list and still counts as success.
            JSONArray mJSONArray = mJSONObject.getJSONArray("list");
            for (int i = 0, ii = mJSONArray.length(); i < ii; i++) {
                JSONObject mJSONObject1 = mJSONArray.getJSONObject(i);

                String main_card = JSONUtils.getString(mJSONObject1, "main_card");
                String host_name = JSONUtils.getString(mJSONObject1, "host_name");
                String isLose = JSONUtils.getString(mJSONObject1, "isLose");
                String balance = JSONUtils.getString(mJSONObject1, "balance");


                CardBean_main_list.ListBean mListBean = new CardBean_main_list.ListBean();

                mListBean.setHost_name(host_name);
                mListBean.setMain_card(main_card);
                mListBean.setIsLose(isLose);
                mListBean.setBalance(balance);
                mList.add(mListBean);
            }
            // The list is assigned once, after every entry has been read, so a partly built list
            // is never stored.
            mCardBean_main_list.setList(mList);
        }
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqMainCardList";
    }

}
