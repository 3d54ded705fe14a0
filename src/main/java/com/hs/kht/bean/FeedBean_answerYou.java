/*
 * Shares one list of question and explanation pairs; callers fill it through getList or setList,
 * and clear() swaps in an empty holder instead of emptying the list.
 */
package com.hs.kht.bean;

import java.util.ArrayList;

/**
 * Process-wide holder for the answers to one question, created lazily and reset by clear().
 */
public class FeedBean_answerYou {
    private ArrayList<ListBean> list;

    private FeedBean_answerYou() {
        list = new ArrayList<>();
    }

    private static FeedBean_answerYou mFeedBean_answerYou;

    /**
     * Creates the holder on first call and returns that object until clear().
     */
    public static FeedBean_answerYou instance() {
        if (mFeedBean_answerYou == null) {
            synchronized (FeedBean_answerYou.class) {
                if (mFeedBean_answerYou == null) {
                    mFeedBean_answerYou = new FeedBean_answerYou();
                }
            }
        }
        return mFeedBean_answerYou;
    }

    /**
     * Works on the static field, so references from earlier instance() calls still see the old
     * answers.
     */
    public void clear() {
        mFeedBean_answerYou = new FeedBean_answerYou();
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry; question and explain both start as "" until set.
     */
    public static class ListBean {

        private String question;
        private String explain;

        public ListBean() {
            question = "";
            explain = "";
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }
    }
}
