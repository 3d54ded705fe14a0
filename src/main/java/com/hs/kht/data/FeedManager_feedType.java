/*
 * Retrieves the available feedback categories from reqFeedType, sending no form fields, and stores
 * them in the FeedBean_feedType singleton. Each entry of the response's list array becomes a
 * ListBean with its typeCode and typeName. Any status other than 0 is passed to the handler with
 * the server message.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.FeedBean_feedType;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 找我反馈
 */
public class FeedManager_feedType extends BaseManager_httpPost {

    private static FeedManager_feedType mFeedManager_feedType;

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static FeedManager_feedType instance() {
        if (mFeedManager_feedType == null) {
            synchronized (FeedManager_feedType.class) {
                if (mFeedManager_feedType == null) {
                    mFeedManager_feedType = new FeedManager_feedType();
                }
            }
        }
        return mFeedManager_feedType;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        // Success only on 0. Otherwise msg is posted with message_state_status[1], which must
        // exist.
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {
        // Clearing first keeps categories from an earlier load out. A missing list key throws from
        // getJSONArray.
        FeedBean_feedType.instance().clear();
        FeedBean_feedType feedBean_feedType = FeedBean_feedType.instance();
        ArrayList<FeedBean_feedType.ListBean> listBeanArrayList = new ArrayList<>();
        JSONArray jsonArray = json.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String typeName = JSONUtils.getString(jsonObject, "typeName");
            String typeCode = JSONUtils.getString(jsonObject, "typeCode");

            FeedBean_feedType.ListBean listBean = new FeedBean_feedType.ListBean();
            listBean.setTypeCode(typeCode);
            listBean.setTypeName(typeName);
            listBeanArrayList.add(listBean);
        }
        // Replaces the bean's list with the categories in response order.
        feedBean_feedType.setList(listBeanArrayList);
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqFeedType";
    }
}
