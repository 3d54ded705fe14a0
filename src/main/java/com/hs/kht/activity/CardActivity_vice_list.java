/*
 * Lists the user's secondary (vice) cards and lets a row's card state be changed, using the same
 * request-and-reply flow as the lost-card screen. myInitData binds a CardAdapter_vice_cardList
 * that shares mHandler and requests the list through CardManager_vice_list. A code-0 message
 * carries a row index, whose mcode from CardBean_vice_list is sent to CardManager_changeCardState.
 * After a successful change the list is requested again. Every incoming message first dismisses
 * the loading dialog.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.CardAdapter_vice_cardList;
import com.hs.kht.bean.CardBean_vice_list;
import com.hs.kht.data.CardManager_changeCardState;
import com.hs.kht.data.CardManager_vice_list;
import com.hs.kht.utils.ToastUtil;

/**
 * 副卡管理
 */
public class CardActivity_vice_list extends BaseActivity {

    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private ListView mLv;
    private CardAdapter_vice_cardList mCardAdapter_vice_cardList;
    /**
     * Reply codes for myHandler, sent in {ok, error} pairs with each request.
     * HANDLER_CHANGE_CARD_STATE is 0 here, so no other message meant for this handler may use 0.
     */
    private final int HANDLER_QUERY_LIST_OK = 1;
    private final int HANDLER_QUERY_LIST_ERR = -1;
    private final int HANDLER_CHANGE_CARD_STATE = 0;
    private final int HANDLER_CHANGE_CARD_STATE_ERR = 2;
    private final int HANDLER_CHANGE_CARD_STATE_OK = -2;

    @Override
    public void myHandler(Message msg) {
        // Dismissed before the switch, so it closes after any reply or internal message, whether
        // it succeeded or failed.
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case HANDLER_QUERY_LIST_OK:
                mCardAdapter_vice_cardList.refreshView();
                break;
            case HANDLER_QUERY_LIST_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_CHANGE_CARD_STATE:
                try {
                    // msg.obj must be an Integer index into getCodeList(). A cast failure or bad
                    // index is caught and shown as the generic error toast. The row's mcode is
                    // sent with the fixed argument "2".
                    CardManager_changeCardState.instance()
                            .execute_http_post(mHandler, new int[]{HANDLER_CHANGE_CARD_STATE_OK, HANDLER_CHANGE_CARD_STATE_ERR}
                                    , new String[]{CardBean_vice_list.instance().getCodeList().get((int) msg.obj).getMcode()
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
                // Refresh after a successful change so the list shows the new state; no request
                // parameters are needed.
                CardManager_vice_list.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_LIST_OK, HANDLER_QUERY_LIST_ERR}, new String[0]);
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_card_vice_card_list);
    }

    @Override
    public void myInitView() {
        mIb_back = findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("副卡管理");

        mLv = findViewById(R.id.activity_card_vice_card_list_lv);
    }

    @Override
    public void myInitData() {
        mCardAdapter_vice_cardList = new CardAdapter_vice_cardList(this, mHandler);
        mLv.setAdapter(mCardAdapter_vice_cardList);
        // The dialog is closed by the first message myHandler receives, whether it reports success
        // or failure.
        mLoadingDialog.show();
        CardManager_vice_list.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_LIST_OK, HANDLER_QUERY_LIST_ERR}, new String[0]);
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
