/*
 * Lists orders waiting for confirmation and submits the ones the user selected.
 * ConfirmManager_record loads the list into the adapter. The adapter posts code 0 through the
 * shared mHandler whenever the totals should be redrawn. The select-all box calls
 * adapter.selectAll. Submit reads the adapter's serial string, refuses an empty one, and sends it
 * to ConfirmManager_submit; success closes the screen.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.ConfirmAdapter_orderList;
import com.hs.kht.data.ConfirmManager_record;
import com.hs.kht.data.ConfirmManager_submit;
import com.hs.kht.view.SmoothCheckBox;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ConfirmAdapter_orderList adapter_orderList;
    private TitleBar titleBar;
    private SmoothCheckBox scb;
    private ButtonView submit;
    private TextView sumMoney;
    private TextView sumCount;

    /**
     * HANDLER_ADAPTER_SUM comes from the adapter, while the other two are success codes for
     * requests. The matching error codes are the literals -1 and -2 used in the request calls.
     */
    private final int HANDLER_ADAPTER_SUM = 0;
    private final int HANDLER_GET_LIST = 1;
    private final int HANDLER_SUBMIT = 2;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_ADAPTER_SUM:
                // The totals are read from the adapter on each code-0 message, so they always show
                // its current selection.
                sumMoney.setText(adapter_orderList.getSumMoney());
                sumCount.setText(adapter_orderList.getSumCount() + "");
                break;
            case HANDLER_GET_LIST:
                adapter_orderList.refreshView();
                break;
            case HANDLER_SUBMIT:
                toast("请求已提交");
                finish();
                break;
            // -1 is the list-request error and -2 the submit error; both carry the message text in
            // msg.obj.
            case -1:
            case -2:
                toast(msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_confirm_order);
    }

    @Override
    public void myInitView() {
        recyclerView = findViewById(R.id.act_confirm_order_rv);
        titleBar = findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(view -> finish());
        scb = findViewById(R.id.activity_confirm_order_cb_select);
        submit = findViewById(R.id.activity_confirm_order_btn_submit);
        submit.setOnClickListener(this);
        sumMoney = findViewById(R.id.activity_confirm_order_tv_money);
        sumCount = findViewById(R.id.activity_confirm_order_tv_count);
    }

    @Override
    public void myInitData() {
        adapter_orderList = new ConfirmAdapter_orderList(this, mHandler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter_orderList);

        scb.setOnCheckedChangeListener((checkBox, isChecked) -> adapter_orderList.selectAll(isChecked));

        // The list is requested only after the adapter is attached, so HANDLER_GET_LIST always has
        // an adapter to refresh.
        ConfirmManager_record.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_LIST, -1}, new String[]{});
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_confirm_order_btn_submit:
                String serial = adapter_orderList.getSerial();
                // getSerial() returns an empty or null string when nothing is selected; the check
                // stops an empty submission before any request is made.
                if (TextUtils.isEmpty(serial)) {
                    toast("请先选择要确认的订单");
                    return;
                }

                // The dialog is shown here, but myHandler never dismisses it; on success finish()
                // closes the screen.
                mLoadingDialog.show();
                ConfirmManager_submit.instance().execute_http_post(mHandler, new int[]{HANDLER_SUBMIT, -2}
                        , new String[]{serial});
                break;
        }
    }


    @Override
    public void myOnDestroy() {

    }

    @Override
    public void myOnResume() {

    }
}
