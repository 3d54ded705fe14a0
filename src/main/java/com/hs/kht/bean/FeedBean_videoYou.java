package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * Process-wide holder for the help videos, created lazily and reset by clear().
 */
public class FeedBean_videoYou {
    private ArrayList<ListBean> list;

    private FeedBean_videoYou() {
        list = new ArrayList<>();
    }

    private static FeedBean_videoYou mFeedBean_videoYou;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static FeedBean_videoYou instance() {
        if (mFeedBean_videoYou == null) {
            synchronized (FeedBean_videoYou.class) {
                if (mFeedBean_videoYou == null) {
                    mFeedBean_videoYou = new FeedBean_videoYou();
                }
            }
        }
        return mFeedBean_videoYou;
    }

    /**
     * Swaps in a fresh instance with an empty list; earlier references keep the old data.
     */
    public void clear() {
        mFeedBean_videoYou = new FeedBean_videoYou();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy, and accepts null.
     */
    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * All fields default to an empty string, so unset values read as "" rather than null.
     */
    public static class ListBean {

        private String videoName;
        private String videoURL;

        public ListBean() {
            videoName = "";
            videoURL = "";
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public String getVideoURL() {
            return videoURL;
        }

        public void setVideoURL(String videoURL) {
            this.videoURL = videoURL;
        }
    }
}
