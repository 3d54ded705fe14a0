/*
 * Requests the post-report-loss notice list from "reqReportLoseCardList" and stores it in the
 * shared CardBean_reportTheLoss singleton. The request carries no fields beyond the base's "uuid".
 * A status of 0 lets parsing run; any other status forwards the server message to the failure
 * code. Each "list" entry supplies hostName, loseCardNum, phoneNum and isLose, all in camelCase
 * unlike the main-card list, and each entry becomes one ListBean.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.CardBean_reportTheLoss;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * reqReportLoseCardList	请求挂失后提示信息列表
 * <p>
 * Params
 * <p>
 * Return：
 * isLose:卡是否被挂失
 * <p>
 * Example:
 * {
 * "status":"0",
 * "msg":"报失成功",
 * "list":
 * [
 * {"hostName":"中国工商银行","loseCardNum": "银行卡号","phoneNum":"服务热线号码" ,"isLose":"T"},
 * {"hostName":"中国银行","loseCardNum": "银行卡号","phoneNum":"服务热线号码","isLose":"T"}
 * ]
 * }
 */
public class CardManager_reportTheLoss extends BaseManager_httpPost {

    /**
     * 构造函数
     */
    private CardManager_reportTheLoss() {
    }

    private static CardManager_reportTheLoss mCardManager_reportTheLoss;


    /**
     * 返回
     *
     * @return CardManager_reportTheLoss
     */
    public static CardManager_reportTheLoss instance() {
        // The first call creates the instance under the class lock, and later calls return the
        // same object.
        if (mCardManager_reportTheLoss == null) {
            synchronized (CardManager_reportTheLoss.class) {
                if (mCardManager_reportTheLoss == null)
                    mCardManager_reportTheLoss = new CardManager_reportTheLoss();
            }
        }
        return mCardManager_reportTheLoss;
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
            // Only status 0 reaches parseJson. Other codes send mMsg, which is the server text or
            // the base's generic failure message.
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
            // The bean is cleared before any parsing, so a failure below leaves it as clear() left
            // it rather than holding the previous list.
            CardBean_reportTheLoss.instance().clear();
        }
        { // request body
            CardBean_reportTheLoss mCardBean_reportTheLoss = CardBean_reportTheLoss.instance();
            ArrayList<CardBean_reportTheLoss.ListBean> mList = new ArrayList<CardBean_reportTheLoss.ListBean>();
            // A missing "list" key throws, and the base reports a JSON-parse error. A zero-length
            // array stores an empty list.
            JSONArray mJSONArray = mJSONObject.getJSONArray("list");
            for (int i = 0, ii = mJSONArray.length(); i < ii; i++) {
                JSONObject mJSONObject1 = mJSONArray.getJSONObject(i);

                // Keys are read by their exact camelCase names. A key spelled differently in the
                // response is handled by whatever JSONUtils.getString returns for an absent key.
                String loseCardNum = JSONUtils.getString(mJSONObject1, "loseCardNum");
                String hostName = JSONUtils.getString(mJSONObject1, "hostName");
                String phoneNum = JSONUtils.getString(mJSONObject1, "phoneNum");
                String isLose = JSONUtils.getString(mJSONObject1, "isLose");


                CardBean_reportTheLoss.ListBean mListBean = new CardBean_reportTheLoss.ListBean();

                mListBean.setLoseCardNum(loseCardNum);
                mListBean.setHostName(hostName);
                mListBean.setPhoneNum(phoneNum);
                mListBean.setIsLose(isLose);
                mList.add(mListBean);
            }
            // Stored only after the loop finishes, so the bean never holds a half-filled list.
            mCardBean_reportTheLoss.setList(mList);
        }
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqReportLoseCardList";
    }

}
