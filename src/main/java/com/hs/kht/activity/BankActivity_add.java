/*
 * Collects bank-card and merchant details for one of three account types chosen on a tab bar:
 * personal, company or individual business, held in selectFlag as 0, 1 or 2. Fields are prefilled
 * from UserConfig, or from the BankBean_merchantInfo singleton when IS_MODIFY is set. Each submit
 * tap validates the form and then advances one step: look up the head bank from the card number,
 * open BankActivity_searchOverall to pick a bank, or post the data through one of three
 * BankManager classes. Async replies come back as messages to myHandler. The static bank fields
 * carry selections between the two screens and are cleared in myOnDestroy.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.BankBean_merchantInfo;
import com.hs.kht.bean.UserConfig;
import com.hs.kht.data.BankManager_syncCompany;
import com.hs.kht.data.BankManager_syncIndividual;
import com.hs.kht.data.BankManager_syncPerson;
import com.hs.kht.dialog.TipDialog;
import com.hs.kht.utils.AliBankUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.ButtonView;
import com.xuexiang.xui.widget.tabbar.TabControlView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class BankActivity_add extends BaseActivity {
    /**
     * Read only once, in myInitData, to switch the screen into edit mode. myOnDestroy resets it to
     * false, so later launches start in add mode unless it is set again.
     */
    public static boolean IS_MODIFY = false; // 新增与修改的标识位

    LinearLayout ll_zhi_hang, ll_zong_hang, ll_men_dian, ll_address, ll_jian_cheng, ll_email, ll_post_code;
    LinearLayout ll_zi_jin, ll_qi_ye;

    EditText et_bank_code, et_user_phone, et_user_name, et_id_num, et_address, et_icp, et_jian_cheng, et_post_code, et_email;
    EditText et_zi_jin, et_men_dian, et_qi_ye_name;

    private TextView tv_select_tag;
    SuperTextView stv_zhi, stv_zong;
    TabControlView mTabControlView;
    private TitleBar titleBar;
    private ButtonView button;

    /**
     * Static so the values outlive the jump to BankActivity_searchOverall. myOnResume copies them
     * into the two bank rows when this screen returns, and myOnDestroy empties them.
     */
    public static String overallBankCode = "", overallBankName = "";
    /**
     * All three branch values must be non-empty before onClick will submit. They are sent in every
     * payload, while the head-bank code is not sent.
     */
    public static String branchBankCode = "", branchBankName = "", branchBankFlag= "";

    // 文件内标识，用于区分公司户与个人户
    int selectFlag = 0; // 0-个人户 1-公司户 2-个体户

    /**
     * Stays empty when adding; in edit mode it holds the merchant's ID. It is always the last
     * element of each submit payload.
     */
    String merchantId = ""; // 修改信息的参数，保存商户ID信息

    /**
     * Message codes for myHandler; -1 carries an error text in msg.obj, and -2 and 21 drive the
     * manual bank-selection fallback.
     */
    final int HANDLER_SUBMIT = 1, HANDLER_GETOVERALL_INFO_ALI = 2;


    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            // A successful post from any of the three managers arrives here; the screen closes
            // after the toast.
            case HANDLER_SUBMIT:
                toast("信息已提交,请前往认证");
                finish();
                break;
            case  HANDLER_GETOVERALL_INFO_ALI:
                // Any exception while reading the lookup reply falls back to the manual head-bank
                // search, for example a null msg.obj making getBank_code throw.
                try {
                    AliBankUtils.Bean bean = (AliBankUtils.Bean) msg.obj;
                    overallBankCode = bean.getBank_code();
                    overallBankName = bean.getBank_name();
                    // The label is updated directly because myOnResume does not run for an
                    // in-place reply.
                    stv_zong.setLeftString(overallBankName);
                } catch (Exception e) {
                    e.printStackTrace();
                    showOverallDialog();
                }
                break;
            // Error text is shown twice: as a short toast and as a tip dialog that stays up.
            case -1: // 错误信息
                toast(msg.obj.toString());
                tip(msg.obj.toString());
                break;

            case -2:
                // The dialog receives mHandler and code 21, and case 21 below opens the manual
                // head-bank search.
                TipDialog.instance().showLogOutDialog(mHandler, getContext(),
                        "请再次核对您的银行卡号码！\n\n如您确保准确无误后，请手动选择开户银行信息", 21, null);
                break;
            case 21:
                showOverallDialog();
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_bank_add);
    }

    @Override
    public void myInitView() {
        titleBar = (TitleBar) findViewById(R.id.my_new_title_bar);
        // The title bar's back action simply closes the screen without saving.
        titleBar.setLeftClickListener(view -> finish());
        mTabControlView = (TabControlView) findViewById(R.id.add_bank_tcv);

        et_bank_code = (EditText) findViewById(R.id.bank_add_et_bank_code);
        et_user_phone = (EditText) findViewById(R.id.bank_add_et_phone);
        et_user_name = (EditText) findViewById(R.id.bank_add_et_user_name);
        et_id_num = (EditText) findViewById(R.id.bank_add_et_id_num);

        et_address = (EditText) findViewById(R.id.bank_add_et_address);
        et_icp = (EditText) findViewById(R.id.bank_add_et_icp);
        et_jian_cheng = (EditText) findViewById(R.id.bank_add_et_jian_cheng);
        et_post_code = (EditText) findViewById(R.id.bank_add_et_post_code);
        et_email = (EditText) findViewById(R.id.bank_add_et_email);

        et_zi_jin = (EditText) findViewById(R.id.bank_add_et_zi_jin);
        et_men_dian = (EditText) findViewById(R.id.bank_add_et_men_dian);
        et_qi_ye_name = (EditText) findViewById(R.id.bank_add_et_qi_ye_name);

        stv_zong = (SuperTextView) findViewById(R.id.bank_add_stv_zong);
        stv_zhi = (SuperTextView) findViewById(R.id.bank_add_stv_zhi);

        ll_zong_hang = (LinearLayout) findViewById(R.id.bank_add_ll_zong_hang);
        ll_zhi_hang = (LinearLayout) findViewById(R.id.bank_add_ll_zhi_hang);
        ll_men_dian = (LinearLayout) findViewById(R.id.bank_add_ll_men_dian);
        ll_address = (LinearLayout) findViewById(R.id.bank_add_ll_address);
        ll_jian_cheng = (LinearLayout) findViewById(R.id.bank_add_ll_jian_cheng);
        ll_email = (LinearLayout) findViewById(R.id.bank_add_ll_email);
        ll_post_code = (LinearLayout) findViewById(R.id.bank_add_ll_post_code);
        ll_zi_jin = (LinearLayout) findViewById(R.id.bank_add_ll_zi_jin);
        ll_qi_ye = (LinearLayout) findViewById(R.id.bank_add_ll_qi_ye_name);

        tv_select_tag = (TextView) findViewById(R.id.bank_add_tv_select_tag);
        button = (ButtonView) findViewById(R.id.bank_add_btn_submit);

        // All three clicks are routed to onClick, which branches on the view ID.
        stv_zong.setOnClickListener(this);
        button.setOnClickListener(this);
        stv_zhi.setOnClickListener(this);
    }

    @Override
    public void myInitData() {
        // The bank rows stay hidden until the first submit attempt or bank search reveals them.
        ll_zong_hang.setVisibility(View.GONE);
        ll_zhi_hang.setVisibility(View.GONE);

        // Applies the layout for the initial selectFlag of 0, because the tab listener only fires
        // on a later change.
        changeSelect();

        // Maps the tab label to selectFlag; an unmatched label leaves the flag unchanged, but
        // changeSelect still re-runs.
        mTabControlView.setOnTabSelectionChangedListener((tabName, tabValue) -> {
            switch (tabName) {
                case "个人户":
                    selectFlag = 0;
                    break;
                case "公司户":
                    selectFlag = 1;
                    break;
                case "个体户":
                    selectFlag = 2;
                    break;
            }

            // 根据选择的标签，调整输入界面内容
            changeSelect();
        });


        // 加载 已保存 的默认信息进行显示
        UserConfig.UserInfoBean user_info = UserConfig.instance().getUser_info();
        // Default merchant values saved earlier; in edit mode the block below overwrites every
        // field set here.
        UserConfig.HsCreateMerchantTemplateBean hs_create_merchant_template = UserConfig.instance().getHs_create_merchant_template();

        et_user_phone.setText(user_info.getPhone());
        et_user_name.setText(user_info.getUser_name());
        et_id_num.setText(user_info.getId_num());

        et_address.setText(hs_create_merchant_template.getMailAddress());
        et_icp.setText(hs_create_merchant_template.getMailIcp());
        et_jian_cheng.setText(hs_create_merchant_template.getMerchantAbbName());
        et_post_code.setText(hs_create_merchant_template.getPostCode());
        et_email.setText(hs_create_merchant_template.getEmail());

        et_zi_jin.setText(hs_create_merchant_template.getRegAmt());
        et_men_dian.setText(hs_create_merchant_template.getStoreName());

        // Not focusable, so the ID number cannot be typed over; tapping it only shows the
        // explanation tip.
        et_id_num.setFocusable(false); // 限制编辑身份证
        et_id_num.setOnClickListener(v -> {
            tip("为了保证您的信息安全，暂不支持在此处修改证件号码；如需修改，请携带有效证件前往服务台进行修改，\n给您带来的不便深感歉意，请谅解。");
        });


        // 信息修改的 初始化设置
        BankBean_merchantInfo merchantInfo = BankBean_merchantInfo.instance();
        // Edit mode loads the branch-bank values but not the head-bank ones. overallBankCode
        // therefore stays empty, and the first submit tap still runs the card lookup.
        if (IS_MODIFY) {
            tip("修改银行卡信息将导致此银行卡需要重新认证，在认证期间将无法进行任何交易。如非必要，请勿修改！");

            et_user_phone.setText(merchantInfo.getMobilePhone());
            et_user_name.setText(merchantInfo.getContactName());
            et_id_num.setText(merchantInfo.getCertificateNo());

            et_address.setText(merchantInfo.getMailAddress());
            et_icp.setText(merchantInfo.getMailIcp());
            et_jian_cheng.setText(merchantInfo.getAbbName());
            et_post_code.setText(merchantInfo.getPostCode());
            et_email.setText(merchantInfo.getEmail());

            et_zi_jin.setText(merchantInfo.getRegAmt());
            et_men_dian.setText(merchantInfo.getStoreName());
            et_qi_ye_name.setText(merchantInfo.getCompanyName());

            et_bank_code.setText(merchantInfo.getAccount());
            branchBankCode = merchantInfo.getBankCode();
            // String concatenation turns the stored flag into text, the form the submit payload
            // expects.
            branchBankFlag = merchantInfo.getBankFlag() + "";
            branchBankName = merchantInfo.getBankName();
            merchantId = merchantInfo.getMerchantId();

            titleBar.setTitle("修改银行卡信息");
            try {
                // Merchant types appear to be 1-based, so type 1 selects tab 0. Any exception is
                // logged and ignored so the screen still opens.
                mTabControlView.setDefaultSelection(merchantInfo.getMerchantType() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void myOnResume() {
        // Runs each time the screen returns from the bank search, so the rows show whatever the
        // search left in the static fields.
        stv_zong.setLeftString(overallBankName);
        stv_zhi.setLeftString(branchBankName);

        // Only the label depends on the two codes. onClick re-checks all five bank values itself,
        // so a "提交" label does not guarantee a submit.
        if (!TextUtils.isEmpty(overallBankCode) && !TextUtils.isEmpty(branchBankCode)) {
            button.setText("提交");
        } else {
            button.setText("选择开户信息");
        }
    }

    @Override
    public void myOnDestroy() {
        // Clearing the shared statics stops a later opening of this screen from inheriting this
        // session's bank choice or edit mode.
        IS_MODIFY = false;
        overallBankName = "";
        overallBankCode = "";
        branchBankCode = "";
        branchBankName = "";
        branchBankFlag = "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_add_btn_submit:
                // All fields are read for every account type, including those hidden by
                // changeSelect; hidden ones are only checked for the personal type.
                String bank_code = et_bank_code.getText().toString().trim();
                String phone = et_user_phone.getText().toString().trim();
                String user_name = et_user_name.getText().toString().trim();
                String id_num = et_id_num.getText().toString().trim();
                String address = et_address.getText().toString().trim();
                String icp = et_icp.getText().toString().trim();
                String jian_cheng = et_jian_cheng.getText().toString().trim();
                String post_code = et_post_code.getText().toString().trim();
                String email = et_email.getText().toString().trim();
                String zi_jin = et_zi_jin.getText().toString().trim();
                String men_dian = et_men_dian.getText().toString().trim();
                String qi_ye_name = et_qi_ye_name.getText().toString().trim();

                // The checks stop at the first empty field and toast its name. The five common
                // fields come first, then the fields for the chosen type.
                if (TextUtils.isEmpty(bank_code)) {
                    toast("银行卡号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(phone)) {
                    toast("预留手机号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(user_name)) {
                    toast("持卡人姓名不能为空");
                    return;
                }

                if (TextUtils.isEmpty(id_num)) {
                    toast("身份证号码不能为空");
                    return;
                }

                if (TextUtils.isEmpty(icp)) {
                    toast("ICP备案号不能为空");
                    return;
                }

                // A personal account needs six more fields; company and individual accounts need
                // only the enterprise name.
                if (selectFlag == 0) {
                    if (TextUtils.isEmpty(address)) {
                        toast("通讯地址不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(jian_cheng)) {
                        toast("商户简称不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(post_code)) {
                        toast("邮政编码不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(email)) {
                        toast("通讯邮箱不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(zi_jin)) {
                        toast("注册资金不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(men_dian)) {
                        toast("门店名称不能为空");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(qi_ye_name)) {
                        toast("企业名称不能为空");
                        return;
                    }
                }

                // Shows the bank rows so the user can see and change the bank choice from here on.
                ll_zhi_hang.setVisibility(View.VISIBLE);
                ll_zong_hang.setVisibility(View.VISIBLE);

                // 点击提交信息时，先异步查询银行卡号的所属总行
                if (TextUtils.isEmpty(overallBankCode))  {
                    // Each tap advances just one step. With no head bank, the card lookup runs and
                    // its reply fills the head bank; the next tap opens the branch search if any
                    // branch value is empty; a tap with all five values set submits. In edit mode
                    // the branch values are preloaded, so the second tap submits.
                    queryBankOverallInfoFromAli();
                } else if (TextUtils.isEmpty(overallBankName)) {
                    queryBankOverallInfoFromAli();
                } else if (TextUtils.isEmpty(branchBankCode)) {
                    showBranchDialog();
                } else if (TextUtils.isEmpty(branchBankName)) {
                    showBranchDialog();
                } else if (TextUtils.isEmpty(branchBankFlag)) {
                    showBranchDialog();
                } else {
                    // The loading dialog is shown before the post; the manager reports back with
                    // HANDLER_SUBMIT on success or -1 on error.
                    mLoadingDialog.show();
                    switch (selectFlag) {
                        // The personal payload has 15 values in a fixed order: card and contact
                        // data, six merchant fields, three branch values and the merchant ID.
                        case 0:
                            // 个人户提交方式
                            BankManager_syncPerson.instance().execute_http_post(mHandler, new int[]{HANDLER_SUBMIT, -1},
                                    new String[]{bank_code, phone, user_name, id_num, address, icp, jian_cheng, post_code, email, zi_jin, men_dian,
                                            branchBankCode, branchBankFlag, branchBankName, merchantId});
                            break;
                        // The company payload has 10 values: the common five, then the enterprise
                        // name, three branch values and the merchant ID.
                        case 1:
                            // 公司户提交方式
                            BankManager_syncCompany.instance().execute_http_post(mHandler, new int[]{HANDLER_SUBMIT, -1},
                                    new String[]{bank_code, phone, user_name, id_num, icp, qi_ye_name,
                                            branchBankCode, branchBankFlag, branchBankName, merchantId});
                            break;
                        // The individual-business payload has the same shape as the company one
                        // but goes through its own manager.
                        case 2:
                            BankManager_syncIndividual.instance().execute_http_post(mHandler, new int[]{HANDLER_SUBMIT, -1},
                                    new String[]{bank_code, phone, user_name, id_num, icp, qi_ye_name,
                                            branchBankCode, branchBankFlag, branchBankName, merchantId});
                            break;
                    }
                }
                break;

            case R.id.bank_add_stv_zong:
                // Tapping the head-bank row always reopens the search, even when a head bank has
                // already been chosen.
                showOverallDialog();

                break;

            case R.id.bank_add_stv_zhi:
                showBranchDialog();
                break;
        }
    }

    private void changeSelect() {
        // Changes only the heading and row visibility; typed values in hidden rows are kept, so
        // switching tabs back restores them.
        switch (selectFlag) {
            case 0:
                tv_select_tag.setText("个人商户信息");
                ll_men_dian.setVisibility(View.VISIBLE);
                ll_address.setVisibility(View.VISIBLE);
                ll_jian_cheng.setVisibility(View.VISIBLE);
                ll_email.setVisibility(View.VISIBLE);
                ll_post_code.setVisibility(View.VISIBLE);
                ll_zi_jin.setVisibility(View.VISIBLE);
                ll_qi_ye.setVisibility(View.GONE);
                break;
            // Company and individual-business layouts are identical apart from the heading text.
            case 1:
                tv_select_tag.setText("公司企业信息");

                ll_men_dian.setVisibility(View.GONE);
                ll_address.setVisibility(View.GONE);
                ll_jian_cheng.setVisibility(View.GONE);
                ll_email.setVisibility(View.GONE);
                ll_post_code.setVisibility(View.GONE);
                ll_zi_jin.setVisibility(View.GONE);
                ll_qi_ye.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_select_tag.setText("个体工商户信息");

                ll_men_dian.setVisibility(View.GONE);
                ll_address.setVisibility(View.GONE);
                ll_jian_cheng.setVisibility(View.GONE);
                ll_email.setVisibility(View.GONE);
                ll_post_code.setVisibility(View.GONE);
                ll_zi_jin.setVisibility(View.GONE);
                ll_qi_ye.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Starts an async lookup of the head bank from the card number alone; the reply arrives as
     * HANDLER_GETOVERALL_INFO_ALI.
     */
    private void queryBankOverallInfoFromAli() {
        // Reads the card number fresh from the field, so an edit made after validation is the one
        // that gets looked up.
        mLoadingDialog.show();
        AliBankUtils.getData(et_bank_code.getText().toString().trim(), mHandler, HANDLER_GETOVERALL_INFO_ALI);
    }

    private void showBranchDialog() {
        ll_zong_hang.setVisibility(View.VISIBLE);
        ll_zhi_hang.setVisibility(View.VISIBLE);
        // SELECT_OVERALL is the only difference from showOverallDialog: false here, true there.
        // Both reveal the bank rows and open the same search screen.
        BankActivity_searchOverall.SELECT_OVERALL = false; // 调整状态位
        jumpActivity(BankActivity_searchOverall.class);
    }

    private void showOverallDialog() {
        ll_zong_hang.setVisibility(View.VISIBLE);
        ll_zhi_hang.setVisibility(View.VISIBLE);
        // Head-bank mode; it is reached from the row tap, from a failed card lookup, or from the
        // code-21 dialog path.
        BankActivity_searchOverall.SELECT_OVERALL = true; // 调整状态位
        jumpActivity(BankActivity_searchOverall.class);
    }
}
