/*
 * Shows the answer list for a selected question. The title bar takes its text from the static
 * FeedBackActivity.selectTittle. myInitData binds a new FeedAdapter_answerYou to the list and
 * refreshes it. The handler reacts to no message codes, and the back button just closes the
 * screen.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.FeedAdapter_answerYou;

public class FeedBackActivity_answerYou extends BaseActivity {

    private ListView listView;

    private ImageButton mIb_back;
    private TextView mTv_tittle;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            default: {

            }
            break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_feed_back_answer_you);
    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);

        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText(FeedBackActivity.selectTittle);

        listView = (ListView) findViewById(R.id.activity_feed_back_answer_you_lv);
    }

    @Override
    public void myInitData() {
        // The adapter is created here rather than in myInitView, so listView must already be
        // found. refreshView fills it at once, and this class makes no network request.
        final FeedAdapter_answerYou feedAdapter_answerYou = new FeedAdapter_answerYou(FeedBackActivity_answerYou.this);
        listView.setAdapter(feedAdapter_answerYou);
        feedAdapter_answerYou.refreshView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tittle_bar_ib_back: {
                finish();
            }
            break;
            default: {

            }
            break;
        }
    }
}
