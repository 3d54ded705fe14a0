/*
 * Shows the detail of one bill record. myInitData reads order_id, date and type from the launching
 * Intent, shows the loading dialog and asks RecordManager_getOrderState for the record, passing
 * mHandler with the two codes below. myHandler then either repaints every view from the
 * RecordBean_getOrderState instance or toasts the error text in msg.obj. The views are looked up
 * once in myInitView, so they must be bound before a reply reaches reDrawLayout. Both the back
 * button and the bottom button only close the screen.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.RecordBean_getOrderState;
import com.hs.kht.data.RecordManager_getOrderState;
import com.hs.kht.utils.ToastUtil;

public class RecordActivity_orderState extends BaseActivity {
    ////////////////////////////////////////////////////////////////
    // 变量声明区
    ////////////////////////////////////////////////////////////////
    final private int HANDLER_GET_RECORD_OK = 1;
    /**
     * Both codes are handed to the record request as {success, error}, and myHandler switches on
     * exactly these two values; any other what is ignored.
     */
    final private int HANDLER_GET_RECORD_ERR = -1;
    private TextView mTv_tittle, mTv_orderId, mTv_orderState, mTv_date, mTv_type, mTv_money, mTv_bankcard,
            mTv_balance, mTv_stateTittle;

    /**
     * These rows are optional. The red-package row depends on the record type, and the bank-card
     * row depends on whether a card tail is present.
     */
    private LinearLayout mLl_redPackage, mLl_bankcard, mLl_fee;
    private TextView mTv_redPackage, mTv_fee;

    private ImageView mIv_state;
    private ImageButton mIb_back;
    private Button mBtn_over;

    ////////////////////////////////////////////////////////////////
    // 事件处理区
    ////////////////////////////////////////////////////////////////
    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_RECORD_OK:
                reDrawLayout();
                break;
            case HANDLER_GET_RECORD_ERR:
                // The error reply is expected to carry its message in msg.obj, and its toString()
                // text is shown as is.
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    ////////////////////////////////////////////////////////////////
    // 函数声明区
    ////////////////////////////////////////////////////////////////
    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_record_order_state);
    }

    @Override
    public void myInitView() {
        // 顶部的tittle初始化!
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("账单详情");
        mIb_back.setVisibility(View.VISIBLE);
        // The activity itself is the listener, so both clicks end up in onClick below.
        mIb_back.setOnClickListener(this);

        mIv_state = (ImageView) findViewById(R.id.record_order_state_iv_state);
        mTv_stateTittle = (TextView) findViewById(R.id.record_order_state_tv_state_tittle);
        mTv_orderId = (TextView) findViewById(R.id.record_order_state_tv_order_id);
        mTv_orderState = (TextView) findViewById(R.id.record_order_state_tv_order_state);
        mTv_date = (TextView) findViewById(R.id.record_order_state_tv_date);
        mTv_type = (TextView) findViewById(R.id.record_order_state_tv_type);
        mTv_money = (TextView) findViewById(R.id.record_order_state_tv_money);
        mTv_bankcard = (TextView) findViewById(R.id.record_order_state_tv_bankcard);
        mLl_bankcard = (LinearLayout) findViewById(R.id.record_order_state_ll_bankcard);
        mBtn_over = (Button) findViewById(R.id.record_order_state_btn_over);

        mTv_balance = (TextView) findViewById(R.id.record_order_state_tv_balance);

        mBtn_over.setOnClickListener(this);

        mLl_redPackage = findViewById(R.id.record_order_state_ll_red_package);
        mTv_redPackage = findViewById(R.id.record_order_state_tv_red_package);

        mLl_fee = findViewById(R.id.record_order_state_ll_fee);
        mTv_fee = findViewById(R.id.record_order_state_tv_fee);

    }

    @Override
    public void myInitData() {
        Intent it = getIntent();
        try {
            // A missing extra yields null. The values are forwarded unchanged to the request as
            // {order_id, date}.
            String order_id = it.getStringExtra("order_id");
            String date = it.getStringExtra("date");
            String type = it.getStringExtra("type");

            mLoadingDialog.show();
            // Only a type of exactly "recharge" shows the red-package row; null or any other type
            // hides it. This is decided before the reply arrives.
            if ("recharge".equals(type)) {
                mLl_redPackage.setVisibility(View.VISIBLE);
            } else {
                mLl_redPackage.setVisibility(View.GONE);
            }
            // The int array order matters. Index 0 is the success code and index 1 the error code,
            // matching the cases in myHandler.
            RecordManager_getOrderState.instance().execute_http_post(mHandler,
                    new int[]{HANDLER_GET_RECORD_OK, HANDLER_GET_RECORD_ERR},
                    new String[]{order_id, date});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.record_order_state_btn_over:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 重绘界面
     */
    private void reDrawLayout() {
        RecordBean_getOrderState mBean = RecordBean_getOrderState.instance();
        // Any value other than the string "0", including null, shows the success icon. For
        // example, "0" picks withdraw_fail and "1" picks withdraw_success.
        if ("0".equals(mBean.getState_img())) {
            mIv_state.setBackgroundResource(R.mipmap.withdraw_fail);
        } else {
            mIv_state.setBackgroundResource(R.mipmap.withdraw_success);
        }
        mTv_stateTittle.setText(mBean.getState_tittle());

        mTv_orderId.setText(mBean.getOrder_id());
        mTv_orderState.setText(mBean.getState_desc());
        mTv_date.setText(mBean.getDate());
        mTv_type.setText(mBean.getType());
        mTv_money.setText(mBean.getMoney());
        mTv_balance.setText(mBean.getBalance());
        // The card tail is shown after a fixed prefix, so "1234" becomes "尾号 1234".
        mTv_bankcard.setText("尾号 " + mBean.getBank_card());

        // An empty card string hides the whole bank-card row. A non-empty one leaves the row's
        // visibility as the layout set it.
        if ("".equals(mBean.getBank_card())) {
            mLl_bankcard.setVisibility(View.GONE);
        }

        // Red-package and fee texts are set even when their rows are hidden, so the values are
        // filled but not visible.
        mTv_redPackage.setText(mBean.getRed_package());
        mTv_fee.setText(mBean.getFee());

    }
}
