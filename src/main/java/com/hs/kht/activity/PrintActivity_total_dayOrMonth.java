/*
 * Shows a detailed trade summary for the date and type passed in the starting Intent. On open it
 * fills the market name and phone from preferences, shows a loading dialog, and posts one query
 * through PrintManager_totalDay. A success message makes reFreshView read the
 * PrintBean_total_dayOrMonth singleton, fill the totals, and choose the seller or buyer fee panel
 * from the stored cardType. A failure only shows a toast. The back button closes the screen.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.PrintAdapter_Total_dayOrMonth;
import com.hs.kht.bean.PrintBean_total_dayOrMonth;
import com.hs.kht.data.PrintManager_totalDay;
import com.hs.kht.utils.ToastUtil;

/**
 * 交易汇总-查看各个档口某月的交易情况（月，天）
 */
public class PrintActivity_total_dayOrMonth extends BaseActivity {
    private ImageButton mIb_back;
    private TextView mTv_tittle;
    private TextView mTv_deal_count;
    private TextView mTv_time;
    private TextView mTv_totalWeight;
    private TextView mTv_totalMoney;
    private TextView mTv_market_name;
    private TextView mTv_market_name_2;
    private TextView mTv_market_phone;
    private TextView mTv_total_count;
    private TextView mTv_total_order_count;
    private TextView mTv_total_ma_count;
    LinearLayout mLl_isBuyer;
    private TextView mTv_buy_balance;
    private TextView mTv_buy_service_fee;
    private TextView mTv_buy_manager_fee;
    private TextView mTv_buy_ying_fu;
    LinearLayout mLl_isSeller;
    private TextView mTv_sel_balance;
    private TextView mTv_ds_buy_service_fee;
    private TextView mTv_ds_buy_manager_fee;
    private TextView mTv_sel_service_fee;
    private TextView mTv_sel_manager_fee;
    private TextView mTv_sel_ying_shou;
    private TextView mTv_buy_total_fee;
    private ListView mLv_detail;
    private final String TAG = "PrintActivity_total_dayOrMonth";
    /**
     * Codes given to PrintManager_totalDay: success leads to reFreshView, while failure toasts the
     * text in msg.obj.
     */
    private final int HANDLER_QUERY_OK = 1;
    private final int HANDLER_QUERY_ERR = -1;

    @Override
    public void myHandler(Message msg) {
        // Closes the dialog opened in myInitData whichever outcome arrives.
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case HANDLER_QUERY_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_QUERY_OK:
                reFreshView();
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_print_totalday);

    }

    @Override
    public void myInitView() {
        mTv_tittle = (TextView) findViewById(R.id.tittle_bar_tv_tittle);
        mIb_back = (ImageButton) findViewById(R.id.tittle_bar_ib_back);
        mIb_back.setVisibility(View.VISIBLE);
        mTv_tittle.setText("交易汇总");
        mTv_deal_count = (TextView) findViewById(R.id.print_total_tv_deal_count);
        mTv_time = (TextView) findViewById(R.id.print_total_tv_time);
        mTv_totalWeight = (TextView) findViewById(R.id.print_total_tv_total_weight);
        mTv_totalMoney = (TextView) findViewById(R.id.print_total_tv_total_money);

        mTv_market_name = (TextView) findViewById(R.id.print_total_tv_market_name);
        mTv_market_name_2 = (TextView) findViewById(R.id.print_total_tv_market_name_2);
        mTv_market_phone = (TextView) findViewById(R.id.print_total_tv_market_phone);
        mTv_total_count = (TextView) findViewById(R.id.print_total_tv_total_count);
        mTv_total_order_count = (TextView) findViewById(R.id.print_total_tv_total_order_count);
        mTv_total_ma_count = (TextView) findViewById(R.id.print_total_tv_total_ma_count);

        mLl_isBuyer = (LinearLayout) findViewById(R.id.print_total_ll_is_buyer);
        mTv_buy_balance = (TextView) findViewById(R.id.print_total_tv_buy_balance);
        mTv_buy_service_fee = (TextView) findViewById(R.id.print_total_tv_buy_service_fee);
        mTv_buy_manager_fee = (TextView) findViewById(R.id.print_total_tv_buy_manager_fee);
        mTv_buy_ying_fu = (TextView) findViewById(R.id.print_total_tv_buy_ying_fu);


        mLl_isSeller = (LinearLayout) findViewById(R.id.print_total_ll_is_seller);
        mTv_sel_balance = (TextView) findViewById(R.id.print_total_tv_sel_balance);
        mTv_ds_buy_service_fee = (TextView) findViewById(R.id.print_total_tv_ds_buy_service_fee);
        mTv_ds_buy_manager_fee = (TextView) findViewById(R.id.print_total_tv_ds_buy_manager_fee);
        mTv_sel_service_fee = (TextView) findViewById(R.id.print_total_tv_sel_service_fee);
        mTv_sel_manager_fee = (TextView) findViewById(R.id.print_total_tv_sel_manager_fee);
        mTv_sel_ying_shou = (TextView) findViewById(R.id.print_total_tv_sel_ying_shou);

        mTv_buy_total_fee = (TextView) findViewById(R.id.print_total_tv_buy_total_fee);
        mLv_detail = (ListView) findViewById(R.id.print_total_lv_detail);
        mIb_back.setOnClickListener(this);

    }

    @Override
    public void myInitData() {
        // Filled from preferences before the query, so these header fields show even if the query
        // fails.
        mTv_market_name.setText(mSp.getString("market_name"));
        mTv_market_name_2.setText(mSp.getString("market_name"));
        mTv_market_phone.setText(mSp.getString("market_phone"));
        mLoadingDialog.show();
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is absent, so the starting activity must
        // supply both "date" and "type". They are passed unchanged as the first and third request
        // values.
        String date = intent.getStringExtra("date");
        String type = intent.getStringExtra("type");
        PrintManager_totalDay.instance().execute_http_post(mHandler,
                new int[]{HANDLER_QUERY_OK, HANDLER_QUERY_ERR},
                new String[]{type, "0", date, ""});
    }

    /**
     * Copies the singleton's string fields straight into the views and appends units. For example,
     * a total money of "120.5" shows as "120.5 元", and begin and end are joined as "begin 至 end".
     */
    public void reFreshView() {
        PrintBean_total_dayOrMonth bean = PrintBean_total_dayOrMonth.instance();
        mTv_deal_count.setText(bean.getProduct_num());
        mTv_time.setText(bean.getQury_begin() + " 至 " + bean.getQury_end());
        mTv_totalWeight.setText(bean.getTotal_weight());
        mTv_totalMoney.setText(bean.getTotal_money() + " 元");
        mTv_total_count.setText(bean.getTotal_piece_count() + " 件");
        mTv_total_order_count.setText(bean.getDeal_num() + " 单");
        mTv_total_ma_count.setText(bean.getDeal_weight_num() + " 码");

        // A cardType of exactly "0" selects the seller panel. Any other value, including an absent
        // one, selects the buyer panel. The seller panel shows buyer-side and seller-side fees
        // plus the market total.
        if ("0".equals(mSp.getString("cardType"))) {
            mLl_isSeller.setVisibility(View.VISIBLE);
            mLl_isBuyer.setVisibility(View.GONE);

            mTv_sel_balance.setText(bean.getBalance() + " 元");
            mTv_ds_buy_service_fee.setText(bean.getTotal_buyer_svc_fee() + " 元");
            mTv_ds_buy_manager_fee.setText(bean.getTotal_buyer_mng_fee() + " 元");
            mTv_sel_service_fee.setText(bean.getTotal_seller_svc_fee() + " 元");
            mTv_sel_manager_fee.setText(bean.getTotal_seller_mng_fee() + " 元");
            mTv_sel_ying_shou.setText(bean.getTotal_payment() + " 元");

            // mTv_buy_total_fee is only written in the seller branch; for buyers it keeps whatever
            // text the layout gives it.
            mTv_buy_total_fee.setText(bean.getTotal_market_recv() + " 元");

        } else {
            mLl_isSeller.setVisibility(View.GONE);
            mLl_isBuyer.setVisibility(View.VISIBLE);
            mTv_buy_balance.setText(bean.getBalance() + " 元");
            mTv_buy_service_fee.setText(bean.getTotal_buyer_svc_fee() + " 元");
            mTv_buy_manager_fee.setText(bean.getTotal_buyer_mng_fee() + " 元");
            mTv_buy_ying_fu.setText(bean.getTotal_payment() + " 元");
        }

        // A new adapter is built on each success and replaces the previous one, so the detail list
        // follows the latest response.
        PrintAdapter_Total_dayOrMonth mPrintAdapter_total_dayOrMonth = new PrintAdapter_Total_dayOrMonth(this, mHandler);
        mLv_detail.setAdapter(mPrintAdapter_total_dayOrMonth);


    }


    @Override
    public void myOnDestroy() {


    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                // Finishing returns to whichever screen opened this summary.
                finish();
                break;
        }
    }
}
