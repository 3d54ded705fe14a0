/*
 * Screen listing transfer-out and transfer-in records, with tabs, pull-to-refresh, load-more
 * paging and a rotating period selector. A refresh clears the shared AccessBean_record paging
 * state and queries again. Load more advances that state by the number of days for the selected
 * period. queryRecords sends the record type and the next date window to AccessManager_record,
 * which replies through mHandler with an OK or error code. mTypeSelectMode is shared by the tab
 * listener, the query and the result handler, so all three stay on the same list.
 */
package com.hs.kht.activity;

import android.content.res.Resources;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.AccessAdapter_record_recharge;
import com.hs.kht.adapter.AccessAdapter_record_withdraw;
import com.hs.kht.bean.AccessBean_record;
import com.hs.kht.data.AccessManager_record;
import com.hs.kht.utils.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AccessActivity_record extends BaseActivity {
    private ImageButton mIb_back;
    private TextView mTv_right_text;
    private TextView mTv_tittle;
    private SmartRefreshLayout srl;
    private RecyclerView recyclerView;
    private TabLayout mTabLayout;
    private AccessAdapter_record_recharge mAccessAdapter_record_recharge;
    private AccessAdapter_record_withdraw mAccessAdapter_record_withdraw;


    /**
     * These codes are passed to the request in this order (OK, then error), and myHandler switches
     * on them.
     */
    private final int HANDLER_GET_RECORD_OK = 1;
    private final int HANDLER_GET_RECORD_ERR = -1;

    /**
     * "0" means the 转出 tab and the withdraw adapter, and "1" means 转入 and the recharge adapter.
     * This value picks both the query type and the adapter that is refreshed.
     */
    private String mTypeSelectMode = "0";

    @Override
    public void myHandler(Message msg) {
        // Closes the dialog opened in queryRecords, whatever the outcome.
        mLoadingDialog.dismiss();

        switch (msg.what) {
            case HANDLER_GET_RECORD_ERR:
                // Both animations are stopped on either outcome, because a query can start from a
                // refresh or from a load more.
                srl.finishLoadMore();
                srl.finishRefresh();
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_GET_RECORD_OK:
                srl.finishLoadMore();
                srl.finishRefresh();
                // Refreshes the adapter that matches the current type; onTabSelected has already
                // attached that adapter to recyclerView.
                if ("0".equals(mTypeSelectMode)) {
                    mAccessAdapter_record_withdraw.refreshView();
                } else {
                    mAccessAdapter_record_recharge.refreshView();
                }

                ToastUtil.StartToast(this, "查询成功");
                break;
            default:
                break;
        }
    }


    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_access_record);
    }

    @Override
    public void myInitView() {
        mTv_tittle = findViewById(R.id.tittle_bar_tv_tittle);
        mTv_right_text = findViewById(R.id.tittle_bar_tv_right_text);
        mIb_back = findViewById(R.id.tittle_bar_ib_back);

        // Starts at the first period label, which matches btn_right_ids = 0.
        mTv_right_text.setText(btn_right_desc[0]);

        mTv_tittle.setVisibility(View.VISIBLE);
        mTv_tittle.setText("转入转出记录");

        mIb_back.setVisibility(View.VISIBLE);
        mIb_back.setOnClickListener(this);
        mTv_right_text.setOnClickListener(this);

        srl = findViewById(R.id.access_record_srfl);
        recyclerView = findViewById(R.id.access_record_rv);
        mTabLayout = findViewById(R.id.access_record_tl_tittle);
    }

    @Override
    public void myInitData() {
        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        // A refresh clears the stored records and resets the paging state before querying, so the
        // list starts over.
        srl.setOnRefreshListener(refreshlayout -> {
            AccessBean_record.instance().clear();
            AccessBean_record.instance().refresh();
            queryRecords();
        });

        srl.setOnLoadMoreListener(refreshlayout -> {
            // Load more moves the date window by the days for the selected period; for example,
            // index 2 gives 7 days.
            AccessBean_record.instance().loadMore(btn_right_space[btn_right_ids]);
            queryRecords();
        });


        // autoRefresh fires the refresh listener, so the listeners must be set before this call.
        srl.autoRefresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAccessAdapter_record_recharge = new AccessAdapter_record_recharge(this);
        mAccessAdapter_record_withdraw = new AccessAdapter_record_withdraw(this);

        if ("0".equals(mSp.getString("cardType"))) {
            recyclerView.setAdapter(mAccessAdapter_record_withdraw);
        } else {
            recyclerView.setAdapter(mAccessAdapter_record_recharge);
        }

        // TabLayout selects the first tab added, and the listener is attached afterwards, so this
        // initial selection does not trigger onTabSelected.
        mTabLayout.addTab(mTabLayout.newTab().setText("转出"));
        mTabLayout.addTab(mTabLayout.newTab().setText("转入"));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The mode is derived from the tab label, so the labels here must match those
                // passed to addTab.
                mTypeSelectMode = "转出".equals(tab.getText()) ? "0" : "1";

                if ("0".equals(mTypeSelectMode)) {
                    recyclerView.setAdapter(mAccessAdapter_record_withdraw);
                } else {
                    recyclerView.setAdapter(mAccessAdapter_record_recharge);
                }

                // Switching tabs swaps the adapter and reloads data for the new type.
                srl.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Selecting position 1 fires onTabSelected and sets the mode to "1". Position 0 is already
        // selected by addTab, so selecting it only counts as a reselect.
        recomputeTlOffset("0".equals(mSp.getString("cardType")) ? 0 : 1);
    }

    @Override
    public void myOnDestroy() {
        // Stops any running animation and clears the shared record store, so the next screen
        // starts empty.
        srl.finishLoadMore();
        srl.finishRefresh();
        AccessBean_record.instance().clear();
    }

    /**
     * btn_right_desc and btn_right_space are parallel arrays: the label and the day count at each
     * index belong together.
     */
    private String[] btn_right_desc = {"每1天", "每3天", "每7天", "每15天", "每1个月"};
    private int btn_right_ids = 0;
    private int[] btn_right_space = {1, 3, 7, 15, 30};


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_bar_ib_back:
                finish();
                break;
            case R.id.tittle_bar_tv_right_text:
                // Cycles through the five periods and wraps from index 4 back to 0, then reloads
                // with the new period.
                btn_right_ids++;
                if (btn_right_ids >= btn_right_desc.length) {
                    btn_right_ids = 0;
                }

                mTv_right_text.setText(btn_right_desc[btn_right_ids]);
                srl.autoRefresh();
                break;
        }
    }


    /**
     * 选中标签并重新计算TabLayout标签滚动距离
     *
     * @param position 标签的position
     */
    private void recomputeTlOffset(int position) {
        // Selects the tab only if it exists.
        if (mTabLayout.getTabAt(position) != null) {
            mTabLayout.getTabAt(position).select();
        }

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();//屏幕参数
        // Converts the dp estimate to pixels; for example, position 1 gives 40 dp, which is 120 px
        // at density 3.
        final int width = (int) (getTablayoutOffsetWidth(position) * dm.density);

        // Posting delays the scroll until the TabLayout has been laid out.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mTabLayout.smoothScrollTo(width, 0);//滚动到指定位置
            }
        });
    }

    /**
     * 计算TabLayout标签滚动距离
     *
     * @param position 标签的position
     * @return 距离
     */
    private int getTablayoutOffsetWidth(int position) {
        String tab_name = "";
        // Adds two characters per preceding tab, so the string length is 2 × position.
        for (int i = 0; i < position; i++) {
            tab_name += "两个";//按每个标题两个字估算宽度
        }

        // For example, position 1 gives 1 × 12 + 2 × 14 = 40.
        return position * 12/*TabLayout标签间距*/ + tab_name.length() * 14/*默认标题字体大小*/;
    }


    private void queryRecords() {
        // The dialog is closed in myHandler when either reply arrives.
        mLoadingDialog.show();

        // Parameter order is type, begin date, end date; the dates come from the paging state set
        // by refresh or loadMore.
        AccessManager_record.instance().execute_http_post(mHandler,
                new int[]{HANDLER_GET_RECORD_OK, HANDLER_GET_RECORD_ERR},
                new String[]{mTypeSelectMode, AccessBean_record.instance().getNextBeginDate(), AccessBean_record.instance().getNextEndDate()});
    }


}
