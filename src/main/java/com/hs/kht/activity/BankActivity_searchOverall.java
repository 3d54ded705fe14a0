/*
 * Lets the user pick a head bank or, when SELECT_OVERALL is false, a branch of the head bank
 * already chosen. The choice is written into BankActivity_add's static fields and the screen
 * closes. Every edit of the search box sends a new query with the whole text, and branch queries
 * also pass overallBankCode. The reply swaps in the matching adapter and refreshes it. Both
 * adapters are given mHandler and a chosen row arrives as code 20. Because SELECT_OVERALL is
 * static, it must hold the wanted mode before this screen is created: myInitData reads it for the
 * first query and the text watcher reads it on each edit.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.hs.kht.R;
import com.hs.kht.adapter.BankAdapter_searchBranchList;
import com.hs.kht.adapter.BankAdapter_searchOverallList;
import com.hs.kht.bean.BankBean_branchList;
import com.hs.kht.bean.BankBean_overallList;
import com.hs.kht.data.BankManager_branchList;
import com.hs.kht.data.BankManager_overallList;
import com.xuexiang.xui.utils.SnackbarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

//选择总行
public class BankActivity_searchOverall extends BaseActivity {
    /**
     * Static, so it keeps its last value across launches of this screen. true means head bank
     * mode.
     */
    public static boolean SELECT_OVERALL = true;//是否选择总行
    final int HANDLER_GET_LIST = 1;
    final int HANDLER_GET_BRANCH_INFO_SRV = 4;
    private EditText et_search;
    private RecyclerView recyclerView;
    private TitleBar titleBar;
    private BankAdapter_searchOverallList bankAdapter_searchOverallList;
    private BankAdapter_searchBranchList bankAdapter_searchBranchList;

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_LIST://查询到总行
                toast("查询成功");
                recyclerView.setAdapter(bankAdapter_searchOverallList);
                bankAdapter_searchOverallList.refreshView();
                break;
            // Code 20 is sent by the list adapters with the chosen row in
            // obj. The cast must match SELECT_OVERALL, or the catch below swallows the error and
            // the screen stays open.
            case 20://选择开户行id
                try {
                    if (SELECT_OVERALL) {//选择总行
                        BankBean_overallList.ListBean data = (BankBean_overallList.ListBean) msg.obj;
                        BankActivity_add.overallBankCode = data.getBankCode(); //总行id
                        BankActivity_add.overallBankName = data.getBankName(); //总行名称

                        // Choosing a head bank clears the branch fields, since a branch picked
                        // under the former head bank no longer belongs to it.
                        BankActivity_add.branchBankCode = ""; //分行行id
                        BankActivity_add.branchBankName = ""; //分行行名称
                        BankActivity_add.branchBankFlag = ""; //分行行省市
                    } else {//选择分行
                        BankBean_branchList.ListBean data = (BankBean_branchList.ListBean) msg.obj;
                        BankActivity_add.branchBankCode = data.getBankCode(); //分行id
                        BankActivity_add.branchBankName = data.getBankName(); //分行名称
                        BankActivity_add.branchBankFlag = data.getBankFlag(); //分行行省市
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same handling as head-bank results, but with the branch adapter swapped into the
            // same RecyclerView.
            case HANDLER_GET_BRANCH_INFO_SRV://分行查询成功
                toast("查询成功");
                recyclerView.setAdapter(bankAdapter_searchBranchList);
                bankAdapter_searchBranchList.refreshView();
                break;
            // Both query failures show the text carried in obj.
            case -1:
            case -4:
                toast(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_bank_search_overall);
    }

    @Override
    public void myInitView() {
        titleBar = (TitleBar) findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(view -> finish());

        et_search = findViewById(R.id.bank_add_et_search);
        recyclerView = findViewById(R.id.bank_add_rv_search);
    }

    @Override
    public void myInitData() {
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including deleting down to an empty box, sends a query with the
                // full current text.
                if (SELECT_OVERALL)
                    queryBankOverallInfoFromSrv();
                else
                    queryBankBranchInfo();
            }
        });
        bankAdapter_searchOverallList = new BankAdapter_searchOverallList(getContext(), mHandler);
        bankAdapter_searchBranchList = new BankAdapter_searchBranchList(getContext(), mHandler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The first query runs while the box is still empty, so the list is requested before the
        // user types anything.
        if (SELECT_OVERALL)
            queryBankOverallInfoFromSrv();
        else {
            queryBankBranchInfo();
        }
        // A long warning snackbar is shown each time the screen is set up, reminding the user to
        // choose the right bank.
        SnackbarUtils.Long(recyclerView, "请您选择正确的开户行信息，\n选择错误将会导致转出资金无法到账！")
                .warning().show();
    }
    private void queryBankOverallInfoFromSrv() {
        BankManager_overallList.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_LIST, -1},
                et_search.getText().toString());
    }

    private void queryBankBranchInfo() {
        BankManager_branchList.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_BRANCH_INFO_SRV, -4},
                et_search.getText().toString(), BankActivity_add.overallBankCode);
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void onClick(View view) {
    }
}
