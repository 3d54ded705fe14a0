package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * Process-wide holder for the suggested questions, created lazily and reset by clear().
 */
public class FeedBean_guessYou {
    private ArrayList<ListBean> list;

    private FeedBean_guessYou() {
        list = new ArrayList<>();
    }

    private static FeedBean_guessYou mFeedBean_guessYou;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static FeedBean_guessYou instance() {
        if (mFeedBean_guessYou == null) {
            synchronized (FeedBean_guessYou.class) {
                if (mFeedBean_guessYou == null) {
                    mFeedBean_guessYou = new FeedBean_guessYou();
                }
            }
        }
        return mFeedBean_guessYou;
    }

    /**
     * Swaps in a fresh instance with an empty list; earlier references keep the old data.
     */
    public void clear() {
        mFeedBean_guessYou = new FeedBean_guessYou();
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

        private String questionID;
        private String questionName;

        public ListBean() {
            questionID = "";
            questionName = "";
        }

        public String getQuestionID() {
            return questionID;
        }

        public void setQuestionID(String questionID) {
            this.questionID = questionID;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }
    }
}
