/*
 * Fetches the tutorial video list from reqVideoPlayList, sending no form fields, and fills the
 * FeedBean_videoYou singleton. Each entry of the response's list array becomes a ListBean with
 * videoName and videoURL, both stored as received. A status other than 0 is passed to the handler
 * with the server message.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.FeedBean_videoYou;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频教程
 */
public class FeedManager_videoYou extends BaseManager_httpPost {

    private static FeedManager_videoYou mFeedManager_videoYou;

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static FeedManager_videoYou instance() {
        if (mFeedManager_videoYou == null) {
            synchronized (FeedManager_videoYou.class) {
                if (mFeedManager_videoYou == null) {
                    mFeedManager_videoYou = new FeedManager_videoYou();
                }
            }
        }
        return mFeedManager_videoYou;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        // 0 is the only success status. Other values post msg with message_state_status[1].
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {
        // Cleared before refilling so an empty or changed list fully replaces the earlier one. A
        // missing list key throws from getJSONArray.
        FeedBean_videoYou.instance().clear();
        FeedBean_videoYou feedBean_videoYou = FeedBean_videoYou.instance();
        ArrayList<FeedBean_videoYou.ListBean> listBeanArrayList = new ArrayList<>();
        JSONArray jsonArray = json.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            String videoName = JSONUtils.getString(jsonObject, "videoName");
            String videoURL = JSONUtils.getString(jsonObject, "videoURL");

            FeedBean_videoYou.ListBean listBean = new FeedBean_videoYou.ListBean();
            listBean.setVideoName(videoName);
            listBean.setVideoURL(videoURL);
            listBeanArrayList.add(listBean);
        }
        // Replaces the bean's list with the videos in response order.
        feedBean_videoYou.setList(listBeanArrayList);
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqVideoPlayList";
    }
}
