/*
 * Lists the user's main cards and lets the user switch login to one of them or change a card's
 * state. Messages with code 0 carry an account string to log in as, and code 9 carries a row index
 * into CardBean_main_list's list whose card is sent a state change of "2". A successful login
 * clears the account cache, saves the new card code, type and uuid to preferences, closes all
 * screens and restarts at SplashActivity. When the state change answers with
 * HANDLER_CHANGE_CARD_STATE_OK, the list is requested again and the adapter redraws.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.CardAdapter_main_cardList;
import com.hs.kht.application.MyApplication;
import com.hs.kht.bean.CardBean_main_list;
import com.hs.kht.bean.UserBean;
import com.hs.kht.data.CardManager_changeCardState;
import com.hs.kht.data.CardManager_main_list;
import com.hs.kht.data.LoginManager_doLogin;
import com.hs.kht.data.LoginOutManager;

public class CardActivity_main_list extends BaseActivity {

    private ListView mLv;
    private ImageButton mIb_back;
    private TextView mTv_tittle;
    /**
     * Message codes handed to requests in pairs and switched on in myHandler. The two error codes
     * that appear there show the text in obj.
     */
    private final int HANDLER_CHANGE_CARD_STATE = 9;
    private final int HANDLER_QUERY_LIST_OK = 1;

    private CardAdapter_main_cardList mCardAdapter_main_cardList;
    private final int HANDLER_QUERY_LIST_ERR = -1;

    private final int HANDLER_DOLOGIN_ERR = -2;
    private final int HANDLER_DOLOGIN_OK = 2;
    private final int HANDLER_ON_CHANGE_ACCOUNT_REQUEST = 0;
    private final int HANDLER_CHANGE_CARD_STATE_ERR = 4;
    private final int HANDLER_CHANGE_CARD_STATE_OK = -4;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_QUERY_LIST_OK:
                mCardAdapter_main_cardList.refreshView();
                toast("查询成功!");
                break;
            case HANDLER_QUERY_LIST_ERR:
            case HANDLER_CHANGE_CARD_STATE_ERR:
            case HANDLER_DOLOGIN_ERR:
                toast(msg.obj.toString());
                break;
            case HANDLER_ON_CHANGE_ACCOUNT_REQUEST: {
                toast("正在登录 : " + msg.obj.toString());
                // The login request reuses the cardType and market_id saved in preferences; the
                // empty string and "android" are passed as they are.
                LoginManager_doLogin.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_DOLOGIN_OK, HANDLER_DOLOGIN_ERR},
                        msg.obj.toString(), mSp.getString("cardType"),
                        "", "android", mSp.getString("market_id"));
                break;
            }
            case HANDLER_DOLOGIN_OK:
                toast("切换成功!");
                LoginOutManager.instance(this).clearCacheOnChangeAccount();
                // The new card code, type and uuid are read from the UserBean singleton and
                // written to preferences before all screens are removed and the splash screen
                // starts.
                UserBean userBean = UserBean.instance();
                mSp.setString("cardCode", userBean.getCardCode());
                mSp.setString("cardType", userBean.getCardType());
                mSp.setString("uuid", userBean.getUuid());
                MyApplication.getMyInstance().removeAllActivity();
                startActivity(new Intent().setClass(getContext(), SplashActivity.class));
                break;
            case HANDLER_CHANGE_CARD_STATE_OK: {
                // The list is reloaded without showing the loading dialog, and the reply refreshes
                // the adapter.
                CardManager_main_list.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_LIST_OK, HANDLER_QUERY_LIST_ERR});
                break;
            }

            case HANDLER_CHANGE_CARD_STATE: {
                try {
                    // obj is cast to an int index, so obj 2 takes the third card in the list. A
                    // wrong type or an index out of range lands in the catch and shows a generic
                    // error toast.
                    String main_card = CardBean_main_list.instance().getList().get((int) msg.obj).getMain_card();
                    CardManager_changeCardState.instance().execute_http_post(mHandler,
                            new int[]{HANDLER_CHANGE_CARD_STATE_OK, HANDLER_CHANGE_CARD_STATE_ERR}, main_card, "2");
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("系统异常,请稍后再试!");
                }
                break;
            }
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_card_main_card_list);
    }

    @Override
    public void myInitView() {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("主卡管理");
        mLv = (ListView) findViewById(R.id.activity_card_main_card_list_lv);
    }

    @Override
    public void myInitData() {

        mCardAdapter_main_cardList = new CardAdapter_main_cardList(this, mHandler);
        mLv.setAdapter(mCardAdapter_main_cardList);

        // The dialog stays up until the list reply reaches BaseActivity's handler, which dismisses
        // it.
        mLoadingDialog.show();
        CardManager_main_list.instance().execute_http_post(mHandler, new int[]{HANDLER_QUERY_LIST_OK, HANDLER_QUERY_LIST_ERR});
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
