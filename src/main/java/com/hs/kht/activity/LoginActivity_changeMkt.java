/*
 * Switches the logged-in user to another market through a chain of asynchronous steps, each
 * continued in myHandler. myInitData asks for the market list by the user's phone; on success the
 * server list dialog reports a chosen index, which is kept in tmp_mkt_bean and used to open the
 * card list for that market. The chosen card then triggers a login against that market. Each
 * request is given a success/error pair of what codes that myHandler matches. After a successful
 * login the market and card details are written to mSp and SplashActivity is started.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.application.MyApplication;
import com.hs.kht.bean.ChoseServerBean;
import com.hs.kht.bean.UserBean;
import com.hs.kht.bean.UserConfig;
import com.hs.kht.data.ChoseServerManager;
import com.hs.kht.data.LoginManager_doLogin;
import com.hs.kht.data.LoginOutManager;
import com.hs.kht.dialog.LoginDialog_getCardList;
import com.hs.kht.dialog.LoginDialog_serverList;
import com.hs.kht.utils.ToastUtil;

public class LoginActivity_changeMkt extends BaseActivity
{
    private TextView mTv_tittle;
    private ImageButton mIb_back;


    // 切换市场的用户身份，取自所选卡片 "类型@卡号" 中的类型
    public static   String userType                 = "0";

    private final   int    HANDLER_GET_LOGIN_ERR    = -3 ;
    private final   int    HANDLER_GET_LOGIN_OK     =  3 ;

    private final   int    HANDLER_GET_MARKET_LIST_ERR = -4 ;
    private final   int    HANDLER_GET_MARKET_LIST_OK  =  4 ;

    private final   int     HANDLER_ON_SELECT_CARD_OK  = 111;//选中卡片
    private final   int     HANDLER_ON_SELECT_SERVER   = 5;//选中市场
    /**
     * Market picked in the server list. It is set before the card dialog opens, so the later card
     * and login steps read its ID, host and other fields from here.
     */
    private  ChoseServerBean.ListBean  tmp_mkt_bean = null ;

    @Override public void myHandler(Message msg)
    {
        switch (msg.what)
        {
            case HANDLER_GET_MARKET_LIST_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break ;

            case HANDLER_ON_SELECT_CARD_OK:
                // msg.obj is a "type@card" string; e.g. "1@A001" gives userType "1" and card
                // number "A001" for the login below. A string without "@" makes index 1 throw
                // ArrayIndexOutOfBoundsException.
                userType = msg.obj.toString().split("@")[0];
                // Login parameters in order: card number, user type, an empty string, "android",
                // and the ID of the market chosen earlier.
                LoginManager_doLogin.instance().execute_http_post(mHandler,   new int[]{HANDLER_GET_LOGIN_OK , HANDLER_GET_LOGIN_ERR},
                        new String[]{msg.obj.toString().split("@")[1], userType, "", "android", tmp_mkt_bean.getMarket_ID()});
                break ;

            case HANDLER_GET_MARKET_LIST_OK:
                LoginDialog_serverList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_SERVER);
                break ;

            case HANDLER_ON_SELECT_SERVER:
                // msg.obj carries the list index chosen in the dialog, cast back to Integer to
                // pick the entry from the ChoseServerBean list.
                tmp_mkt_bean = ChoseServerBean.instance().getList().get((Integer)msg.obj);
                ToastUtil.StartToast(this, "已选择 :"+tmp_mkt_bean.getMarket_name());
                LoginDialog_getCardList.instance().showDialog(getContext(),mHandler,HANDLER_ON_SELECT_CARD_OK,
                        UserConfig.instance().getUser_info().getPhone(),tmp_mkt_bean.getMarket_ID());
                break ;

            case HANDLER_GET_LOGIN_OK:
                ToastUtil.StartToast(this, "切换成功!");
                LoginOutManager.instance(this).clearCacheOnChangeAccount() ;
                //  存储返回的服务器地址到本地
                mSp.setString("server_name", tmp_mkt_bean.getMarket_name());
                mSp.setString("server_ip",tmp_mkt_bean.getServer_host());
                mSp.setString("server_port",tmp_mkt_bean.getServer_port());
                mSp.setString("picture_url",tmp_mkt_bean.getPicture_url());
                mSp.setString("showSource",tmp_mkt_bean.getShowSource());
                mSp.setString("market_name",tmp_mkt_bean.getMarket_name());
                mSp.setString("market_phone",tmp_mkt_bean.getMarket_phone());
                mSp.setString("market_id",tmp_mkt_bean.getMarket_ID());
                mSp.setString("showDebt", tmp_mkt_bean.getShowDebt());

                UserBean userBean = UserBean.instance();
                // Card code, type and uuid are read from the UserBean singleton here, in the login
                // success branch.
                mSp.setString("cardCode", userBean.getCardCode());
                mSp.setString("cardType", userBean.getCardType());
                mSp.setString("uuid", userBean.getUuid());

                // Runs only after every mSp write above, so the screen started next sees the new
                // market settings.
                MyApplication.getMyInstance().removeAllActivity();
                startActivity(new Intent().setClass(getContext(), SplashActivity.class));

                break ;

            case HANDLER_GET_LOGIN_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break ;
        }
    }





    @Override public void myOnCreate()
    {
        setContentView(R.layout.activity_login_change_mkt);
    }




    @Override public void myInitView()
    {
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE) ;
        mIb_back.setOnClickListener(this);

        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("切换市场");
    }




    @Override public void myInitData()
    {
        // First step of the chain; the market list request uses the current user's phone from
        // UserConfig.
        mLoadingDialog.show();
        ChoseServerManager.instance().execute_http_post(mHandler , new int[]{HANDLER_GET_MARKET_LIST_OK , HANDLER_GET_MARKET_LIST_ERR}
                                                        ,new String[]{UserConfig.instance().getUser_info().getPhone()});
    }




    @Override public void onClick(View view)
    {
        switch( view.getId())
        {
            case R.id.tittle_bar_ib_back:
                finish();
                break ;

            default:
                break ;
        }
    }





    @Override public void myOnResume()
    {

    }





    @Override public void myOnDestroy()
    {

    }
}
