/*
 * Drives the login screen. The user ticks the agreement, types an 11-digit phone number, picks a
 * market from the list fetched for that number, picks a card for that phone and market, requests
 * an SMS or voice code, then logs in with a 4-digit code. Each network call gets mHandler plus an
 * {ok, err} pair of message codes, and each reply comes back through myHandler, which branches on
 * message.what. The chosen market (tmp_mkt_bean), userType from the card dialog and the countdown
 * flag are shared between the click handlers, the text watchers and myHandler. Every path that
 * sends a request first checks that a market has been chosen.
 */
package com.hs.kht.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.kht.R;
import com.hs.kht.application.MyApplication;
import com.hs.kht.bean.ChoseServerBean;
import com.hs.kht.bean.UserBean;
import com.hs.kht.data.ChoseServerManager;
import com.hs.kht.data.LoginManager_doLogin;
import com.hs.kht.data.LoginManager_getSMSCode;
import com.hs.kht.data.LoginManager_getVoiceCode;
import com.hs.kht.data.LoginOutManager;
import com.hs.kht.dialog.LoginDialog_getCardList;
import com.hs.kht.dialog.LoginDialog_serverList;
import com.hs.kht.update.UpdateManager_new;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.ToastUtil;

/**
 * 用户登录界面<br>
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes come in pairs: a positive code for success and its negative for failure. Each
     * pair is passed as {ok, err} with a request, and myHandler shows obj as error text for the
     * negative codes.
     */
    private final int HANDLER_GET_SMS_CODE_OK = 1, HANDLER_GET_SMS_CODE_ERR = -1;
    private final int HANDLER_GET_VOICE_CODE_OK = 2, HANDLER_GET_VOICE_CODE_ERR = -2;
    private final int HANDLER_GET_LOGIN_OK = 3, HANDLER_GET_LOGIN_ERR = -3;
    private final int HANDLER_GET_MARKET_LIST_OK = 4, HANDLER_GET_MARKET_LIST_ERR = -4;
    /**
     * Posted by the server list dialog, or directly when the fetched list has one entry; obj
     * carries the index of the chosen entry.
     */
    private final int HANDLER_ON_SELECT_SERVER = 5;
    /**
     * Posted by the card list dialog; obj is text of the form userType@cardNumber.
     */
    private final int HANDLER_ON_SELECT_CARD_OK = 111;
    private CheckBox mCbAgree;
    private EditText mEtPhone, mEtCard, mEtCode, mEtMktName;
    private TextView mTittleBarTvTittle, mLoginTvGetVoiceCode, mTvVersion, mTvPrivacy, mTvProtocol,mTvVoiceOk;
    private Button mBtnLogin, mLoginBtnGetSmsCode;
    private LinearLayout mLlAgree;
    /**
     * Public and static, so it outlives this screen. It starts at "0", is replaced by the part
     * before '@' from the card dialog, and is sent with the login request.
     */
    public static String userType = "0";
    /**
     * Market picked in the server step. It stays null until then, and every request path and the
     * card list click check it first.
     */
    private ChoseServerBean.ListBean tmp_mkt_bean = null;
    private View mVUnderlineCard,mVUnderlineCode;
    /**
     * True while the resend countdown runs. It is set on each tick and cleared on finish, keeps
     * the code button from being re-enabled by the card watcher, and blocks voice requests.
     */
    private boolean mCountDownIng = false;
    /**
     * Kept so myOnDestroy can cancel a running countdown.
     */
    private CountDownTimer mTimeCount;

    @Override
    public void myHandler(Message message) {
        // The loading dialog is closed on every reply, success or error, so each path that shows
        // it relies on one message coming back.
        mLoadingDialog.dismiss();
        switch (message.what) {
            case HANDLER_GET_SMS_CODE_OK:
                ToastUtil.StartToast(LoginActivity.this, "短信验证码发送成功");
                // Starts a 60-second countdown that ticks once per second; TimeCount drives the
                // button label and locks the phone field meanwhile.
                mTimeCount = new TimeCount(60000, 1000).start();//开始计时器
                break;
            case HANDLER_GET_VOICE_CODE_OK:
                ToastUtil.StartToast(LoginActivity.this, "语音验证码发送成功");
                mTimeCount = new TimeCount(60000, 1000).start();//开始计时器
                mTvVoiceOk.setVisibility(View.VISIBLE);//语音验证码播放成功
                break;
            case HANDLER_GET_LOGIN_OK:
                ToastUtil.StartToast(LoginActivity.this, "登录成功!");
                // The login reply is expected to have filled the UserBean singleton. Card code,
                // card type and uuid are copied into preferences before the screen switches.
                UserBean bean = UserBean.instance();
                mSp.setString("cardCode", bean.getCardCode());
                mSp.setString("cardType", bean.getCardType());
                mSp.setString("uuid", bean.getUuid());
                jumpActivity(HomeActivity_2.class);
                // finish removes the login screen, so Back from the home screen does not return
                // here.
                finish();
                break;
            case HANDLER_GET_MARKET_LIST_OK: {
                //拉完服务器列表, 显示选择服务器对话框
                if (1 == ChoseServerBean.instance().getList().size()) {
                    // With exactly one market there is nothing to choose, so index 0 is posted
                    // straight back as a selection. An empty or longer list opens the dialog
                    // instead.
                    HandlerUtils.sendMessage(mHandler, HANDLER_ON_SELECT_SERVER, 0);
                } else {
                    LoginDialog_serverList.instance().showDialog(LoginActivity.this, mHandler, HANDLER_ON_SELECT_SERVER);
                }
                break;
            }
            // obj must hold an Integer index into the fetched list. The entry's host, port,
            // picture URL, display flags and market details are saved to preferences so they can
            // be read after this screen.
            case HANDLER_ON_SELECT_SERVER: {
                //选择服务器对话框返回的消息
                tmp_mkt_bean = ChoseServerBean.instance().getList().get((int) message.obj);
                //存储服务器信息
                mSp.setString("server_name", tmp_mkt_bean.getMarket_name());
                mSp.setString("server_ip", tmp_mkt_bean.getServer_host());
                mSp.setString("server_port", tmp_mkt_bean.getServer_port());
                mSp.setString("picture_url", tmp_mkt_bean.getPicture_url());
                mSp.setString("showSource", tmp_mkt_bean.getShowSource());
                mSp.setString("market_name", tmp_mkt_bean.getMarket_name());
                mSp.setString("market_phone", tmp_mkt_bean.getMarket_phone());
                mSp.setString("market_id", tmp_mkt_bean.getMarket_ID());
                mSp.setString("showDebt", tmp_mkt_bean.getShowDebt());
                // Choosing a market with the agreement ticked records it as accepted. myInitData
                // reads this flag to pre-check the box on the next launch.
                if (mCbAgree.isChecked())
                    mSp.setString("login_agree", "1");//勾选用户协议
                ToastUtil.StartToast(LoginActivity.this, "已选择 :" + tmp_mkt_bean.getMarket_name());
                mEtMktName.setText(tmp_mkt_bean.getMarket_name());
                // After a market is chosen, the card list for this phone and market opens at once.
                LoginDialog_getCardList.instance().showDialog(LoginActivity.this, mHandler, HANDLER_ON_SELECT_CARD_OK, mEtPhone.getText().toString(), tmp_mkt_bean.getMarket_ID());
                break;
            }
            // A failed voice request re-enables the SMS button, because the voice branch of
            // onClick disabled that same button before sending.
            case HANDLER_GET_VOICE_CODE_ERR:
                setBtnSta(mLoginBtnGetSmsCode, true);
                ToastUtil.StartToast(LoginActivity.this, message.obj.toString());
                break;
            // Re-enables login so the user can retry; obj holds the error text to show.
            case HANDLER_GET_LOGIN_ERR:
                setBtnSta(mBtnLogin, true);
                ToastUtil.StartToast(LoginActivity.this, message.obj.toString());
                break;
            // No button was disabled for the market fetch, so only the message is shown.
            case HANDLER_GET_MARKET_LIST_ERR:
                ToastUtil.StartToast(LoginActivity.this, message.obj.toString());
                break;
            // Undoes the disable done just before the SMS request, so the user can ask again at
            // once.
            case HANDLER_GET_SMS_CODE_ERR:
                setBtnSta(mLoginBtnGetSmsCode, true);
                ToastUtil.StartToast(LoginActivity.this, message.obj.toString());
                break;
            case HANDLER_ON_SELECT_CARD_OK://卡号列表对话框返回: 用户类型@卡号
                // obj must contain '@'. For example, "1@12345" gives userType "1" and card
                // "12345". Setting the card text fires the card watcher, which updates both
                // buttons.
                userType = message.obj.toString().split("@")[0];
                mEtCard.setText(message.obj.toString().split("@")[1]);
                break;
        }
    }

    @Override
    public void myOnCreate() {
        // Inflates the login layout, so myInitView can look its views up.
        setContentView(R.layout.activity_login1);
    }

    @Override
    public void myInitView() {
        mTittleBarTvTittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mEtPhone = (EditText) findViewById(R.id.login_et_phone);
        mEtCard = (EditText) findViewById(R.id.login_et_card);
        mVUnderlineCard = findViewById(R.id.login_v_underline_card);
        mEtCode = (EditText) findViewById(R.id.login_et_code);
        mVUnderlineCode = findViewById(R.id.login_v_underline_code);
        mBtnLogin = (Button) findViewById(R.id.login_btn_login);
        mTvVoiceOk = (TextView) findViewById(R.id.login_tv_voice_ok);//语音验证码成功
        mLoginBtnGetSmsCode = (Button) findViewById(R.id.login_btn_get_sms_code);//发送短信验证码
        mLoginTvGetVoiceCode = (TextView) findViewById(R.id.login_tv_get_voice_code);//发送语音验证码
        mTvVersion = (TextView) findViewById(R.id.login_tv_version);
        mEtMktName = (EditText) findViewById(R.id.login_et_mkt_name);
        mCbAgree = (CheckBox) findViewById(R.id.login_cb_agree);
        mLlAgree = (LinearLayout) findViewById(R.id.login_ll_agree);
        mTvPrivacy = (TextView) findViewById(R.id.login_tv_privacy);
        mTvProtocol = (TextView) findViewById(R.id.login_tv_protocol);
        // All clickable views share onClick, which dispatches on the view id.
        mBtnLogin.setOnClickListener(this);
        mLoginBtnGetSmsCode.setOnClickListener(this);
        mLoginTvGetVoiceCode.setOnClickListener(this);
        mLlAgree.setOnClickListener(this);
        mTvPrivacy.setOnClickListener(this);
        mTvProtocol.setOnClickListener(this);
        mEtMktName.setOnClickListener(this);
        mEtCard.setOnClickListener(this);
        mTvVersion.setOnClickListener(this);
        mTittleBarTvTittle.setText("登录");
    }

    @Override
    public void myInitData() {
        // Restores the agreement tick saved when a market was chosen with the box checked.
        if ("1".equals(mSp.getString("login_agree", "")))
            mCbAgree.setChecked(true);//设置选中
        // Shows the installed version name; tapping it is handled in onClick.
        mTvVersion.setText("版本 : " + UpdateManager_new.getPackageVersionName(this));
        //监听验证码、手机号和卡号的变化,以设置按钮的可用性
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login turns active only with a non-empty card and a code of exactly 4
                // characters. For example, card "123" with code "12" stays gray.
                String _card = mEtCard.getText().toString().trim();
                String _code = mEtCode.getText().toString().trim();
                setBtnSta(mBtnLogin, _card.length() >= 1 && _code.length() == 4);
                // Reaching 4 characters hides the keyboard and fires login through performClick.
                // onClick then repeats its checks of agreement, phone, card, code and market
                // before anything is sent.
                if (_code.length() == 4) {//自动隐藏键盘并登录
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    mBtnLogin.performClick();
                }
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String _phone = mEtPhone.getText().toString().trim();
                // Each edit that leaves exactly 11 characters fetches the market list for that
                // number again; shorter or longer values send nothing.
                if (_phone.length() == 11) {//加载对应的市场编号
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // The reply lands in HANDLER_GET_MARKET_LIST_OK, which either selects the only
                    // market or opens the market dialog.
                    ChoseServerManager.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_MARKET_LIST_OK, HANDLER_GET_MARKET_LIST_ERR}, new String[]{_phone});
                }
            }
        });

        mEtCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String _card = mEtCard.getText().toString().trim();
                String _code = mEtCode.getText().toString().trim();
                // The code button needs a card and no running countdown, so editing the card
                // during the 60 seconds cannot re-enable it.
                setBtnSta(mLoginBtnGetSmsCode, _card.length() >= 1 && !mCountDownIng);
                setBtnSta(mBtnLogin, _card.length() >= 1 && _code.length() == 4);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Fields are read once per click. Request branches check in order: agreement, then a
        // non-empty 11-digit phone, then card, code and market as the action needs. Each returns
        // with a toast at the first failure.
        String _phone = mEtPhone.getText().toString().trim();
        String _card = mEtCard.getText().toString().trim();
        String _code = mEtCode.getText().toString().trim();
        switch (v.getId()) {
            //选择卡号
            case R.id.login_et_card: {
                if (!mCbAgree.isChecked()) {
                    ToastUtil.StartToast(getContext(), "请先勾选下方用户协议");
                    return;
                }
                if (TextUtils.isEmpty(_phone)) {
                    ToastUtil.StartToast(LoginActivity.this, "请输入预留手机号!");
                    return;
                } else {
                    if (_phone.length() != 11) {
                        ToastUtil.StartToast(LoginActivity.this, "请输入正确的手机号!");
                        return;
                    }
                }
                // The card list is looked up by phone and market ID, so a market must be chosen
                // first.
                if (tmp_mkt_bean == null) {
                    toast("请先选择市场");
                    return;
                }
                LoginDialog_getCardList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_CARD_OK, _phone, tmp_mkt_bean.getMarket_ID());
                break;
            }
            //选择市场
            case R.id.login_et_mkt_name: {
                if (!mCbAgree.isChecked()) {
                    ToastUtil.StartToast(getContext(), "请先勾选下方用户协议");
                    return;
                }
                if (TextUtils.isEmpty(_phone)) {
                    ToastUtil.StartToast(LoginActivity.this, "请输入预留手机号!");
                    return;
                } else {
                    if (_phone.length() != 11) {
                        ToastUtil.StartToast(LoginActivity.this, "请输入正确的手机号!");
                        return;
                    }
                }
                // The market choice comes back as HANDLER_ON_SELECT_SERVER, which then opens the
                // card list.
                LoginDialog_serverList.instance().showDialog(this, mHandler, HANDLER_ON_SELECT_SERVER);
                break;
            }
            //点击获取验证码
            case R.id.login_btn_get_sms_code: {
                if (!mCbAgree.isChecked()) {
                    ToastUtil.StartToast(getContext(), "请先勾选下方用户协议");
                    return;
                }
                if (TextUtils.isEmpty(_phone)) {
                    ToastUtil.StartToast(LoginActivity.this, "请输入预留手机号!");
                    return;
                } else {
                    if (_phone.length() != 11) {
                        ToastUtil.StartToast(LoginActivity.this, "请输入正确的手机号!");
                        return;
                    }
                }
                if (TextUtils.isEmpty(_card)) {
                    ToastUtil.StartToast(LoginActivity.this, "卡号不能为空");
                    return;
                }
                // isDestroyed exists only from API 17 on, so older devices skip this guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (isDestroyed()) return;
                }
                if (tmp_mkt_bean == null) {
                    toast("请先选择市场");
                    return;
                }
                mLoadingDialog.show();
                // The button stays disabled until the error reply re-enables it or the countdown
                // finishes after a success.
                setBtnSta(mLoginBtnGetSmsCode, false);
                // Parameters are card, the mode letter "m" and market ID; the voice branch sends
                // "v" in the same slot.
                LoginManager_getSMSCode.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_SMS_CODE_OK, HANDLER_GET_SMS_CODE_ERR}, new String[]{_card, "m", tmp_mkt_bean.getMarket_ID()});
                break;
            }
            case R.id.login_ll_agree: {
                // Tapping anywhere on the agreement row toggles the box.
                mCbAgree.setChecked(!mCbAgree.isChecked());//取完非后设置
                break;
            }
            case R.id.login_tv_protocol://用户协议
            {
                Intent intent = new Intent(getContext(), AgentWebViewActivity.class);
                intent.putExtra("url", "https://update.vendor.example/docs/UserAgreement.html");
                startActivity(intent);
                break;
            }
            case R.id.login_tv_privacy://隐私政策
            {
                Intent intent = new Intent(getContext(), AgentWebViewActivity.class);
                intent.putExtra("url", "https://update.vendor.example/docs/PrivacyPolicy.html");
                startActivity(intent);
                break;
            }
            //点击获取语音验证码
            case R.id.login_tv_get_voice_code: {
                if (!mCbAgree.isChecked()) {
                    ToastUtil.StartToast(getContext(), "请先勾选下方用户协议");
                    return;
                }
                if (TextUtils.isEmpty(_phone)) {
                    ToastUtil.StartToast(LoginActivity.this, "请输入预留手机号!");
                    return;
                } else {
                    if (_phone.length() != 11) {
                        ToastUtil.StartToast(LoginActivity.this, "请输入正确的手机号!");
                        return;
                    }
                }
                if (TextUtils.isEmpty(_card)) {
                    ToastUtil.StartToast(LoginActivity.this, "卡号不能为空");
                    return;
                }
                // The voice link is a TextView that setBtnSta never touches, so this flag is what
                // stops a second voice request during the countdown.
                if (mCountDownIng) return;
                if (tmp_mkt_bean == null) {
                    toast("请先选择市场");
                    return;
                }
                mLoadingDialog.show();
                // Voice and SMS share one countdown, so the SMS button is disabled here too.
                setBtnSta(mLoginBtnGetSmsCode, false);
                LoginManager_getVoiceCode.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_VOICE_CODE_OK, HANDLER_GET_VOICE_CODE_ERR}, new String[]{_card, "v", tmp_mkt_bean.getMarket_ID()});
                break;
            }
            //点击登录
            case R.id.login_btn_login: {
                if (!mCbAgree.isChecked()) {
                    ToastUtil.StartToast(getContext(), "请先勾选下方用户协议");
                    return;
                }
                if (TextUtils.isEmpty(_phone)) {
                    ToastUtil.StartToast(LoginActivity.this, "请输入预留手机号!");
                    return;
                } else {
                    if (_phone.length() != 11) {
                        ToastUtil.StartToast(LoginActivity.this, "请输入正确的手机号!");
                        return;
                    }
                }
                if (TextUtils.isEmpty(_card)) {
                    ToastUtil.StartToast(LoginActivity.this, "卡号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(_code)) {
                    ToastUtil.StartToast(LoginActivity.this, "验证码不能为空");
                    return;
                }
                if (tmp_mkt_bean == null) {
                    toast("请先选择市场");
                    return;
                }
                mLoadingDialog.show();
                setBtnSta(mBtnLogin, false);
                // userType comes from the card dialog, or stays "0" if no card was picked there.
                LoginManager_doLogin.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_LOGIN_OK, HANDLER_GET_LOGIN_ERR}, new String[]{_card, userType, _code, "android", tmp_mkt_bean.getMarket_ID()});
                //清除本地存储的数据
                LoginOutManager.instance(LoginActivity.this).clearCacheOnChangeAccount();
                break;
            }
            case R.id.tittle_bar_ib_back: {
                finish();
                break;
            }
            // The version label opens a fixed web address in the in-app web view.
            case R.id.login_tv_version: {
                Intent intent = new Intent(getContext(), AgentWebViewActivity.class);
                intent.putExtra("url", "http://server.vendor.example:8672");
                startActivity(intent);
                break;
            }
        }
    }

    //设置按钮的可用性
    private void setBtnSta(Button button, Boolean active) {
        // Only clickability, text color and background change; the view's enabled state is left as
        // it is.
        if (active) {
            button.setClickable(true);
            button.setTextColor(Color.parseColor("#ffffff"));
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_login_btn_shape_blue));
        } else {
            button.setClickable(false);
            button.setTextColor(Color.parseColor("#888888"));
            button.setBackgroundDrawable(getResources().getDrawable(R.drawable.activity_login_btn_shape_gray));
        }
    }


    /**
     * INVISIBLE keeps the underline's layout space when hidden, so surrounding views do not shift.
     */
    private void setUnDerLineSta(View underline, Boolean visible) {
        if (visible) {
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void myOnDestroy() {
        // Cancelling stops further onTick and onFinish callbacks from touching views after the
        // screen is destroyed.
        if (mTimeCount != null)
            mTimeCount.cancel();
    }

    @Override
    public void myOnResume() {

    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        //构造函数
        TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
            // A countdown is created only after a code is sent, so focus moves to the code field
            // for typing.
            mEtCode.requestFocus();
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Undoes every tick-time change: it clears the flag, hides the voice mark, restores
            // the label, re-enables the button and unlocks the phone field.
            mCountDownIng = false;
            mTvVoiceOk.setVisibility(View.GONE);//取消语音验证码播放成功标记
            mLoginBtnGetSmsCode.setText("获取验证码");
            setBtnSta(mLoginBtnGetSmsCode, true);
            mEtPhone.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程中
            // For example, 59,998 ms left gives 59998 / 1000 = 59 by integer division, shown as
            // "59秒". The phone field stays locked so the number cannot change while a code is
            // pending.
            mCountDownIng = true;
            mLoginBtnGetSmsCode.setText(millisUntilFinished / 1000 + "秒");
            mEtPhone.setEnabled(false);
        }
    }

    /* 重写的按键 */
    protected long exitTime = 0;

    /**
     * Back must be pressed twice within 2 seconds to exit. exitTime holds the time of the last
     * press that showed the hint.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //连按两次返回键退出程序
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // exitTime starts at 0, so the first Back always lands here. For example,
                    // presses at t and t+1500 ms exit; presses at t and t+2500 ms only show the
                    // hint again.
                    if ((System.currentTimeMillis() - exitTime) > 2000) { //2秒
                        Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                        new MyApplication().exit();
                    }
                    // Consumes Back on ACTION_DOWN, so the default Back handling never runs for
                    // it.
                    return true;
                }
                break;
            default:
                break;
        }
        // Other keys, and Back events other than ACTION_DOWN, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
