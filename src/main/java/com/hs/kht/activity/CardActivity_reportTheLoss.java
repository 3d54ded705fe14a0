/*
 * Shows the cards that have been reported lost and lets the user change a card's state from the
 * list. myInitData binds an adapter that shares mHandler, then asks CardManager_reportTheLoss for
 * the list; every result comes back as a Message to myHandler. A code-9 message carries a list
 * position: its card number is sent to CardManager_changeCardState, and a successful change
 * re-runs the list request so the rows match the server again. The list itself lives in the
 * CardBean_reportTheLoss singleton, which both the adapter and the change request read.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.CardAdapter_reportTheLoss;
import com.hs.kht.bean.CardBean_reportTheLoss;
import com.hs.kht.data.CardManager_changeCardState;
import com.hs.kht.data.CardManager_reportTheLoss;
import com.hs.kht.utils.ToastUtil;

/**
 * 挂失卡管理
 */
public class CardActivity_reportTheLoss extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private ListView mLv;
    private CardAdapter_reportTheLoss mCardAdapter_reportTheLoss;
    /**
     * Message codes for myHandler. Each request gets an {ok, error} pair of them, so all five
     * values must stay distinct or two replies would land in the same branch.
     */
    private final int HANDLER_GET_CARD_LIST_OK = 1;
    private final int HANDLER_GET_CARD_LIST_ERR = -1;
    private final int HANDLER_CHANGE_CARD_STATE = 9;
    private final int HANDLER_CHANGE_CARD_STATE_ERR = 2;
    private final int HANDLER_CHANGE_CARD_STATE_OK = -2;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_CARD_LIST_OK:
                // The list request succeeded; the adapter redraws from the data the request left
                // behind.
                mCardAdapter_reportTheLoss.refreshView();
                break;
            case HANDLER_GET_CARD_LIST_ERR:
                // On failure msg.obj holds the text to show.
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_CHANGE_CARD_STATE:
                try {
                    // msg.obj must be an Integer index into CardBean_reportTheLoss's list. A wrong
                    // type or an index past the end throws inside this try and only produces the
                    // generic toast. The card's loseCardNum is sent together with the fixed
                    // argument "2".
                    CardManager_changeCardState.instance()
                            .execute_http_post(mHandler, new int[]{HANDLER_CHANGE_CARD_STATE_OK, HANDLER_CHANGE_CARD_STATE_ERR}
                                    , new String[]{CardBean_reportTheLoss.instance().getList().get((int) msg.obj).getLoseCardNum()
                                            , "2"});
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.StartToast(this, "系统异常,请稍后再试!");
                }
                break;
            case HANDLER_CHANGE_CARD_STATE_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_CHANGE_CARD_STATE_OK:
                // The state change succeeded, so the whole list is fetched again with no
                // parameters. The reply arrives as HANDLER_GET_CARD_LIST_OK or _ERR.
                CardManager_reportTheLoss.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_CARD_LIST_OK, HANDLER_GET_CARD_LIST_ERR}, new String[0]);
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_card_report_the_loss);
    }

    @Override
    public void myInitView() {
        mIb_back = findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("挂失卡管理");

        mLv = findViewById(R.id.activity_card_report_the_loss_lv);
    }

    @Override
    public void myInitData() {
        // The adapter is handed mHandler, so it can post messages into myHandler, such as the
        // code-9 state-change request.
        mCardAdapter_reportTheLoss = new CardAdapter_reportTheLoss(this, mHandler);
        mLv.setAdapter(mCardAdapter_reportTheLoss);
        mLoadingDialog.show();
        // This is the first load; the empty String array means the request sends no parameters.
        CardManager_reportTheLoss.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_CARD_LIST_OK, HANDLER_GET_CARD_LIST_ERR}, new String[0]);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
        }
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }
}
