/*
 * Fetches the explanations for one help question, identified by questionID, from reqExplainList.
 * It fills the FeedBean_answerYou singleton with question and explanation pairs from the
 * response's list array. Each explanation gets a leading indent. Non-zero status forwards the
 * server message to the handler.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.FeedBean_answerYou;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帮助中心请求
 */
public class FeedManager_answerYou extends BaseManager_httpPost {

    private static FeedManager_answerYou mFeedManager_answerYou;

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static FeedManager_answerYou instance() {
        if (mFeedManager_answerYou == null) {
            synchronized (FeedManager_answerYou.class) {
                if (mFeedManager_answerYou == null) {
                    mFeedManager_answerYou = new FeedManager_answerYou();
                }
            }
        }
        return mFeedManager_answerYou;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
        // params[0] is sent as questionID and must be present.
        formBuilder.add("questionID", params[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {
        // Cleared first so an answer for a previous question is never shown with the new one. An
        // empty list array leaves an empty list.
        FeedBean_answerYou.instance().clear();
        FeedBean_answerYou feedBean_answerYou = FeedBean_answerYou.instance();
        ArrayList<FeedBean_answerYou.ListBean> listBeanArrayList = new ArrayList<>();
        JSONArray jsonArray = json.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String question = JSONUtils.getString(jsonObject, "question");
            String explain = JSONUtils.getString(jsonObject, "explain");

            FeedBean_answerYou.ListBean listBean = new FeedBean_answerYou.ListBean();
            listBean.setQuestion(question);
            // Prefixes each explanation with two full-width spaces, giving it a first-line indent.
            // The question text is stored unchanged.
            listBean.setExplain("　　" + explain);
            listBeanArrayList.add(listBean);
        }
        // Replaces the bean's list with the new pairs, in response order.
        feedBean_answerYou.setList(listBeanArrayList);
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqExplainList";
    }
}
