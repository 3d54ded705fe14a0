/*
 * Settings screen that opens the feedback, about, agreement and privacy pages, logs out, or
 * switches to another market account. Switching is a chain of messages on mHandler. Tapping change
 * account fetches the market list for the user's phone, and its OK reply opens the server dialog.
 * Picking a server stores the entry in tmp_mkt_bean and opens the card dialog, and picking a card
 * runs a login. A successful login saves the market and user fields to mSp and restarts from
 * SplashActivity. tmp_mkt_bean is shared across these steps, so the card and login steps depend on
 * a server having been chosen first.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;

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
import com.hs.kht.dialog.LoginOutDialog;
import com.hs.kht.utils.TipsUtils;
import com.hs.kht.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    ////////////////////////////////////////////////////////////////
    // 变量声明区
    ////////////////////////////////////////////////////////////////
    final private int HANDLER_LOGIN_OUT = 0;
    /**
     * Each code is handed to one request or dialog and comes back as msg.what. The negative values
     * are error replies, which only toast msg.obj.
     */
    final private int HANDLER_GET_LOGIN_ERR = -3;
    final private int HANDLER_GET_LOGIN_OK = 3;
    final private int HANDLER_GET_MARKET_LIST_ERR = -4;
    final private int HANDLER_GET_MARKET_LIST_OK = 4;
    final private int HANDLER_ON_SELECT_CARD_OK = 111;
    final private int HANDLER_ON_SELECT_SERVER = 5;

    ////////////////////////////////////////////////////////////////
    // 事件处理区
    ////////////////////////////////////////////////////////////////
    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_LOGIN_OUT: {
                LoginOutManager.instance(this).clearCache();
                // 友盟退出登录
                MobclickAgent.onProfileSignOff();
                // The logout cache is cleared and the analytics profile signed off before the
                // activity stack is torn down and the login screen started.
                MyApplication.getMyInstance().removeAllActivity();
                jumpActivity(LoginActivity.class);
                finish();
                break;
            }
            case HANDLER_GET_LOGIN_ERR: {
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            }

            case HANDLER_GET_MARKET_LIST_ERR: {
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            }

            case HANDLER_GET_MARKET_LIST_OK: {
                // The server dialog reports the user's choice back as HANDLER_ON_SELECT_SERVER,
                // with the list index in msg.obj.
                LoginDialog_serverList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_SERVER);
                break;
            }

            case HANDLER_GET_LOGIN_OK: {
                // The account-change cache clear runs before the writes below, so whatever it
                // clears cannot remove the new values.
                ToastUtil.StartToast(this, "切换成功!");
                // 进行切换
                // 清除目前缓存!
                LoginOutManager.instance(this).clearCacheOnChangeAccount();
                // 保存缓存信息
                mSp.setString("server_name", tmp_mkt_bean.getMarket_name());
                // Market fields come from the tmp_mkt_bean picked in HANDLER_ON_SELECT_SERVER. The
                // market name is stored under both server_name and market_name.
                mSp.setString("server_ip", tmp_mkt_bean.getServer_host());
                mSp.setString("server_port", tmp_mkt_bean.getServer_port());
                mSp.setString("picture_url", tmp_mkt_bean.getPicture_url());

                mSp.setString("showSource", tmp_mkt_bean.getShowSource());

                mSp.setString("market_name", tmp_mkt_bean.getMarket_name());
                mSp.setString("market_phone", tmp_mkt_bean.getMarket_phone());
                mSp.setString("market_id", tmp_mkt_bean.getMarket_ID());

                mSp.setString("showDebt", tmp_mkt_bean.getShowDebt());

                // User fields are read from the UserBean instance after the login reply.
                // SplashActivity later treats a non-empty uuid as a saved login and opens the home
                // screen.
                UserBean mUser = UserBean.instance();
                mSp.setString("cardCode", mUser.getCardCode());
                mSp.setString("cardType", mUser.getCardType());
                mSp.setString("uuid", mUser.getUuid());


                MyApplication.getMyInstance().removeAllActivity();
                // Restarting through SplashActivity reruns startup with the newly saved server and
                // account values.
                startActivity(new Intent().setClass(getContext(), SplashActivity.class));
                break;
            }

            case HANDLER_ON_SELECT_CARD_OK: {
                // msg.obj is a "type@code" string from the card dialog. For example, "2@8800123"
                // sends cardCode "8800123" and cardType "2"; a string without '@' makes index 1
                // throw. The remaining arguments are an empty string, the platform name and the
                // chosen market id.
                LoginManager_doLogin.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_GET_LOGIN_OK, HANDLER_GET_LOGIN_ERR},
                        new String[]{
                                msg.obj.toString().split("@")[1],     // cardCode
                                msg.obj.toString().split("@")[0],     // cardtype
                                "",
                                "android",
                                tmp_mkt_bean.getMarket_ID()
                        });
                break;
            }

            case HANDLER_ON_SELECT_SERVER: {
                // msg.obj carries the list index as an Integer, which the cast unboxes. That entry
                // becomes the market used by every later step, and the card dialog is given the
                // user's phone and its market id, answering with HANDLER_ON_SELECT_CARD_OK.
                tmp_mkt_bean = ChoseServerBean.instance().getList().get((int) msg.obj);
                ToastUtil.StartToast(this, "已选择 :" + tmp_mkt_bean.getMarket_name());

                // 然后选择卡片咯
                LoginDialog_getCardList.instance().showDialog(getContext(), mHandler, HANDLER_ON_SELECT_CARD_OK,
                        UserConfig.instance().getUser_info().getPhone(), tmp_mkt_bean.getMarket_ID());
                break;
            }


            default:
                break;
        }
    }


    ////////////////////////////////////////////////////////////////
    // 函数声明区
    ////////////////////////////////////////////////////////////////
    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void myInitView() {
        TitleBar mTitleBar = findViewById(R.id.my_new_title_bar);
        // The title bar's left button only closes this screen.
        mTitleBar.setLeftClickListener(v -> {
            finish();
        });

        // 绑定事件
        findViewById(R.id.setting_stv_change_account).setOnClickListener(this);
        findViewById(R.id.setting_stv_feed_back).setOnClickListener(this);
        findViewById(R.id.setting_stv_about).setOnClickListener(this);
        findViewById(R.id.setting_stv_exit).setOnClickListener(this);
        findViewById(R.id.setting_stv_user_argeement).setOnClickListener(this);
        findViewById(R.id.setting_stv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.setting_stv_wxmini).setOnClickListener(this);


    }

    @Override
    public void myInitData() {

    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }

    /**
     * This stays null until a server is picked. It is written only in HANDLER_ON_SELECT_SERVER and
     * read by the card, login and save steps.
     */
    private ChoseServerBean.ListBean tmp_mkt_bean = null;
    @Override
    public void onClick(View v) {
        Intent mIntent = null;
        switch (v.getId()) {
            // 切换账号!
            case R.id.setting_stv_change_account: {
                // The loading dialog is shown before the market-list request starts; the reply
                // comes back as HANDLER_GET_MARKET_LIST_OK or _ERR.
                mLoadingDialog.show();
                ChoseServerManager.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_GET_MARKET_LIST_OK, HANDLER_GET_MARKET_LIST_ERR},
                        new String[]{UserConfig.instance().getUser_info().getPhone()});
                break;
            }

            // 意见反馈
            case R.id.setting_stv_feed_back:
                jumpActivity(FeedBackActivity.class);
                break;

            // 关于产品
            case R.id.setting_stv_about:
                jumpActivity(AboutActivity_about.class);
                break;

            // 退出登录
            case R.id.setting_stv_exit:
                // The dialog posts HANDLER_LOGIN_OUT through mHandler, so the logout work happens
                // in myHandler rather than here.
                LoginOutDialog.instance().showLogOutDialog(mHandler, this, HANDLER_LOGIN_OUT);
                break;

            case R.id.setting_stv_user_argeement: {
                // Both legal pages open in the same web view activity and differ only in the url
                // extra.
                mIntent = new Intent(getContext(), AgentWebViewActivity.class);
                mIntent.putExtra("url", "https://update.vendor.example/docs/UserAgreement.html");
                startActivity(mIntent);
                break;
            }
            case R.id.setting_stv_privacy_policy: {
                mIntent = new Intent(getContext(), AgentWebViewActivity.class);
                mIntent.putExtra("url", "https://update.vendor.example/docs/PrivacyPolicy.html");
                startActivity(mIntent);
                break;
            }
            case R.id.setting_stv_wxmini: {
                // Only shows a tip text; no activity is started.
                TipsUtils.simpleTips(getContext(), "请在微信中搜索 \"示例市场结算系统用户端\"");
                break;
            }
        }
    }
}
