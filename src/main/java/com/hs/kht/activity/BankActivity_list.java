/*
 * Shows the user's bank account, card number, bank name and status, all read from UserConfig's pay
 * account, and sends the user on to add, edit or verify that account. On each resume a background
 * thread waits one second and then requests user info. When the reply arrives and the status is
 * not "-1", refreshView redraws the fields. Tapping the list row requests merchant info and opens
 * BankActivity_add in modify mode, and tapping the state text while the status is "3" requests a
 * signing address and opens it in AgentWebViewActivity. Replies come back through BaseActivity's
 * mHandler, so each case in myHandler is one of the codes handed to a request.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.BankBean_sign;
import com.hs.kht.bean.UserConfig;
import com.hs.kht.data.BankManager_merchantInfo;
import com.hs.kht.data.BankManager_sign;
import com.hs.kht.data.UserManager_getInfo;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.guidview.GuideCaseView;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;

public class BankActivity_list extends BaseActivity {
    private AutoFitTextView mTv_bank_name;
    private TextView mTv_czcard_num;
    private TextView mTv_czcard_state;
    private TextView mTv_account;
    /**
     * Message codes. Each request is given one of these together with a negative code, and
     * myHandler reacts to both: the negative case shows the text carried in obj.
     */
    final int HANDLER_SIGN_INFO = 1;
    private final int HANDLER_GET_MERCHANT_INFO = 3;
    private final int HANDLER_GET_USER_INFO = 4;

    @Override
    public void myHandler(Message message) {
        switch (message.what) {
            // Opens the verify address held by BankBean_sign in a web page. It then stores "1"
            // under "tips_banks_sign_" plus the merchant id, which stops refreshView from showing
            // the guide again for that merchant.
            case HANDLER_SIGN_INFO:
                Intent intent = new Intent(getContext(), AgentWebViewActivity.class);
                intent.putExtra("url", BankBean_sign.instance().getVerifyAddress());
                startActivity(intent);
                mSp.setString("tips_banks_sign_" + UserConfig.instance().getHs_pay_acc().getMerchant_id(), "1");
                break;
            case -1:
                toast(message.obj.toString());
                break;
            case HANDLER_GET_MERCHANT_INFO:
                // IS_MODIFY is a static flag, so it has to be set before the jump for
                // BankActivity_add to read it when it starts.
                BankActivity_add.IS_MODIFY = true;
                jumpActivity(BankActivity_add.class);
                break;
            case -3:
                toast(message.obj.toString());
                break;
            case HANDLER_GET_USER_INFO://用户信息
                // Status "-1" is skipped because refreshView would call jumpActivity for
                // BankActivity_add again on every resume reply.
                if (!"-1".equals(UserConfig.instance().getHs_pay_acc().getStatus())) {
                    refreshView();
                }
                break;
            case -4:
                toast(message.obj.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_bank_list);
    }

    @Override
    public void myInitView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(view -> finish());

        mTv_account = (TextView) findViewById(R.id.bank_tv_account);
        mTv_czcard_num = (TextView) findViewById(R.id.bank_tv_czcard_num);
        mTv_czcard_state = (TextView) findViewById(R.id.bank_tv_czcard_state);
        mTv_bank_name = (AutoFitTextView) findViewById(R.id.bank_tv_bank_name);

        findViewById(R.id.bank_list_ll).setOnClickListener(this);
    }

    @Override
    public void myInitData() {
        refreshView();
    }

    private void refreshView() {
        mTv_account.setText(UserConfig.instance().getHs_pay_acc().getAccount());
        mTv_czcard_num.setText(UserConfig.instance().getHs_pay_acc().getCz_card());
        mTv_bank_name.setText(UserConfig.instance().getHs_pay_acc().getBank_name());
        // Text color is set for "1", "2" and "3"; the other states show the plain color, and only
        // "3" makes the state text clickable.
        mTv_czcard_state.setTextColor(mTv_czcard_num.getTextColors());
        mTv_czcard_state.setOnClickListener(null);
        mTv_czcard_state.setClickable(false);
        switch (UserConfig.instance().getHs_pay_acc().getStatus()) {
            // The add screen is started straight from here, which also happens at creation, since
            // myInitData calls refreshView.
            case "-1": //未添加
                jumpActivity(BankActivity_add.class);
                mTv_czcard_state.setText("未添加");
                break;
            case "0": //未启用
                mTv_czcard_state.setText("未启用");
                break;
            case "1"://账号启用
                mTv_czcard_state.setTextColor(Color.GREEN);
                mTv_czcard_state.setText("正常");
                break;
            case "2": //作废
                mTv_czcard_state.setTextColor(Color.YELLOW);
                mTv_czcard_state.setText("作废");
                break;
            case "3"://已添加有待认证
                mTv_czcard_num.setText("等待认证中");
                mTv_czcard_state.setTextColor(Color.BLUE);
                mTv_czcard_state.setText("待认证 (去认证>>>)");
                mTv_czcard_state.setOnClickListener(this);
                // The guide keeps appearing on each refresh until the sign reply stores "1" for
                // this merchant. Its focus rectangle is given as fixed numbers, not measured from
                // the state view.
                if (!"1".equals(mSp.getString("tips_banks_sign_" + UserConfig.instance().getHs_pay_acc().getMerchant_id()))) {
                    new GuideCaseView.Builder(getActivity())
                            .title("完成认证后才可以使用哦")
                            .focusRectAtPosition(550, 350, 250, 50)
                            .roundRectRadius(20)
                            .build()
                            .show();
                }
                break;
            default:
                mTv_czcard_state.setText(" 未知状态 " + UserConfig.instance().getHs_pay_acc().getStatus());
                break;
        }
    }

    @Override
    public void myOnResume() {
        // The request runs on a new thread after a one second sleep, while the reply is handled on
        // the thread that created mHandler in BaseActivity.
        new Thread() {
            public void run() {
                SystemClock.sleep(1000);
                //请求个人信息
                UserManager_getInfo.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_GET_USER_INFO, -4});
            }
        }.start();

    }

    @Override
    public void onClick(View view) {
        // Any click made while the status is "-1" goes to the add screen, whichever view was
        // tapped, and neither request is sent.
        if ("-1".equals(UserConfig.instance().getHs_pay_acc().getStatus())) {
            jumpActivity(BankActivity_add.class);
            return;
        }
        switch (view.getId()) {
            case R.id.bank_list_ll:
                // BaseActivity's handler dismisses this dialog on the next message of any code,
                // whether success or failure.
                mLoadingDialog.show();
                BankManager_merchantInfo.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_GET_MERCHANT_INFO, -3},
                        UserConfig.instance().getHs_pay_acc().getMerchant_id());
                break;
            case R.id.bank_tv_czcard_state://去认证
                mLoadingDialog.show();
                BankManager_sign.instance().execute_http_post(mHandler,
                        new int[]{HANDLER_SIGN_INFO, -1}, UserConfig.instance().getHs_pay_acc().getMerchant_id());
                break;
        }
    }

    @Override
    public void myOnDestroy() {

    }
}
