/*
 * Shows the payee name, account number and bank name used for recharging, read from the UserConfig
 * singleton, above a question-and-answer list. Each value has a text view and a copy button, and
 * tapping either one puts that value on the system clipboard and confirms with a toast.
 */
package com.hs.kht.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.RechargeAdapter_QAList;
import com.hs.kht.bean.UserConfig;
import com.hs.kht.utils.ToastUtil;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;

public class RechanrgeActivity extends BaseActivity {

    private TextView mTv_user_name;
    private TextView mTv_account;
    private AutoFitTextView mTv_bank_name;
    private Button mBtn_copy_user_name;
    private Button mBtn_copy_account;
    private Button mBtn_copy_bank_name;
    private RecyclerView recyclerView;
    private TitleBar titleBar;

    @Override
    public void myHandler(Message msg) {

    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_rechanrge);
    }

    @Override
    public void myInitView() {
        titleBar = findViewById(R.id.my_new_title_bar);
        // The title bar's left action closes the screen.
        titleBar.setLeftClickListener(view -> finish());

        mTv_user_name = (TextView) findViewById(R.id.recharge_tv_user_name);
        mTv_account = (TextView) findViewById(R.id.recharge_tv_account);
        mTv_bank_name = (AutoFitTextView) findViewById(R.id.recharge_tv_bank_name);


        mBtn_copy_user_name = (Button) findViewById(R.id.recharge_btn_copy_user_name);
        mBtn_copy_account = (Button) findViewById(R.id.recharge_btn_copy_account);
        mBtn_copy_bank_name = (Button) findViewById(R.id.recharge_btn_copy_bank_name);

        recyclerView = (RecyclerView) findViewById(R.id.recharge_rv_qa);


        // Text views and copy buttons share this click handler, so tapping a value or its button
        // has the same effect.
        mTv_user_name.setOnClickListener(this);
        mTv_account.setOnClickListener(this);
        mTv_bank_name.setOnClickListener(this);
        mBtn_copy_account.setOnClickListener(this);
        mBtn_copy_bank_name.setOnClickListener(this);
        mBtn_copy_user_name.setOnClickListener(this);
    }

    @Override
    public void myInitData() {

        // The layout manager must be set for the RecyclerView to lay out the question-and-answer
        // rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RechargeAdapter_QAList adapter_QAList = new RechargeAdapter_QAList();
        recyclerView.setAdapter(adapter_QAList);


        // getHs_pay_acc must already be populated when this screen opens, since its getters are
        // called on it directly.
        UserConfig config = UserConfig.instance();
        mTv_user_name.setText(config.getHs_pay_acc().getUser_name());
        mTv_account.setText(config.getHs_pay_acc().getCz_card());
        mTv_bank_name.setText(config.getHs_pay_acc().getBank_name());
    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {

        // The account details are read again on every click, so the copied value comes from the
        // current UserConfig rather than from the view's text.
        UserConfig.HsPayAccBean hp = UserConfig.instance().getHs_pay_acc();
        //获取剪贴版
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clip;

        // Each value has two ids, its text view and its copy button, which fall through to the
        // same case.
        switch (v.getId()) {
            case R.id.recharge_btn_copy_account:
            case R.id.recharge_tv_account:
                clip = ClipData.newPlainText("Label", hp.getCz_card());
                break;

            case R.id.recharge_btn_copy_bank_name:
            case R.id.recharge_tv_bank_name:
                clip = ClipData.newPlainText("Label", hp.getBank_name());
                break;
            case R.id.recharge_btn_copy_user_name:
            case R.id.recharge_tv_user_name:
                clip = ClipData.newPlainText("Label", hp.getUser_name());
                break;
            // Any other clicked view falls back to copying the account number shown.
            default:
                clip = ClipData.newPlainText("Label", hp.getCz_card());
                break;

        }

        // setPrimaryClip replaces whatever the clipboard held before; the toast then confirms the
        // copy.
        clipboardManager.setPrimaryClip(clip);
        ToastUtil.StartToast(getContext(), "已复制到剪贴板");


    }
}
