/*
 * Loads the suggested questions list from reqQuestionList, sending no form fields, into the
 * FeedBean_guessYou singleton. Each entry of the response's list array becomes a ListBean with
 * questionID and questionName. The questionID stored here is the kind of value that
 * FeedManager_answerYou posts to fetch an explanation. Non-zero status forwards the server message
 * to the handler.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.FeedBean_guessYou;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 猜你想问
 */
public class FeedManager_guessYou extends BaseManager_httpPost {

    private static FeedManager_guessYou mFeedManager_guessYou;

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static FeedManager_guessYou instance() {
        if (mFeedManager_guessYou == null) {
            synchronized (FeedManager_guessYou.class) {
                if (mFeedManager_guessYou == null) {
                    mFeedManager_guessYou = new FeedManager_guessYou();
                }
            }
        }
        return mFeedManager_guessYou;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        // Only status 0 passes. Other values send msg with message_state_status[1].
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {
        // Cleared first so an empty list array results in no questions rather than stale ones.
        FeedBean_guessYou.instance().clear();
        FeedBean_guessYou feedBean_guessYou = FeedBean_guessYou.instance();
        ArrayList<FeedBean_guessYou.ListBean> listBeanArrayList = new ArrayList<>();
        JSONArray jsonArray = json.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String questionID = JSONUtils.getString(jsonObject, "questionID");
            String questionName = JSONUtils.getString(jsonObject, "questionName");

            FeedBean_guessYou.ListBean listBean = new FeedBean_guessYou.ListBean();
            listBean.setQuestionID(questionID);
            listBean.setQuestionName(questionName);
            listBeanArrayList.add(listBean);
        }
        // Replaces the bean's list with the questions in response order.
        feedBean_guessYou.setList(listBeanArrayList);
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqQuestionList";
    }
}
