/*
 * Shows a transaction summary screen with two tabs: a day list in a pull-to-refresh RecyclerView
 * and a month list in a ListView. Pulling down clears the shared PrintBean_allDay_consume
 * singleton and queries from the current time. Loading more queries the next date that singleton
 * reports. Month data is fetched only when the month tab is pressed. Both queries run through HTTP
 * manager singletons that post a result code back to mHandler. myHandler stops the refresh
 * indicators, shows toasts and redraws the matching adapter.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.adapter.PrintAdapter_total_day;
import com.hs.kht.adapter.PrintAdapter_total_month;
import com.hs.kht.bean.PrintBean_allDay_consume;
import com.hs.kht.data.PrintManager_day_consume;
import com.hs.kht.data.PrintManager_totalMonth;
import com.hs.kht.listener.ReChargeListener_item;
import com.hs.kht.utils.DataUtil;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.ToastUtil;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xuexiang.xui.widget.guidview.GuideCaseView;

import java.util.ArrayList;

public class PrintActivity_total extends BaseActivity {

    private PrintAdapter_total_day mPrintAdapter_total_day;
    private PrintAdapter_total_month mPrintAdapter_total_month;
    private Button mBtn_day;
    private Button mBtn_month;
    private ListView mLv_month;
    private LinearLayout mLl_menu_account;
    private ImageView mIv_menu_expend;
    private TextView mTv_menu_expend;
    private LinearLayout mLl_menu_expend;
    /**
     * Result codes handed to the HTTP managers and switched on in myHandler: positive for success
     * and negative for failure or no data. HANDLER_REFRESH is only sent by this class itself.
     */
    private final int HANDLER_REFRESH = 0;
    private final int HANDLER_QUERY_RECORD_DAY_OK = 1;
    private final int HANDLER_QUERY_RECORD_DAY_ERR = -1;
    private final int HANDLER_QUERY_RECORD_DAY_NO_DATA_LOAD_MORE = -3;
    private final int HANDLER_QUERY_RECORD_DAY_NO_DATA_REFRESH = -11;
    private final int HANDLER_QUERY_RECORD_MONTH_OK = 2;
    private final int HANDLER_QUERY_RECORD_MONTH_ERR = -2;
    RecyclerView rv_day;
    RefreshLayout srl;
    private ArrayList<Integer> mAl_select = new ArrayList<>();
    private int btn_right_ids = 0;

    /**
     * The date of the last day query, named by its no-data toast.
     */
    private String mQueryDate = "";

    /**
     * Every message first dismisses the loading dialog. Each day outcome then stops both the
     * refresh and the load-more indicators, because either gesture may have started the query.
     */
    @Override
    public void myHandler(Message msg) {
        mLoadingDialog.dismiss();
        switch (msg.what) {
            case HANDLER_QUERY_RECORD_DAY_NO_DATA_REFRESH:
                srl.finishLoadMore();
                srl.finishRefresh();
                // Builds a fresh current-time string instead of reading mQueryDate; for a refresh,
                // both come from DataUtil.getYDMHMS a moment apart.
                ToastUtil.StartToast(this, DataUtil.getYDMHMS() + " 无交易数据");
                break;
            case HANDLER_QUERY_RECORD_DAY_NO_DATA_LOAD_MORE:
                srl.finishLoadMore();
                srl.finishRefresh();
                // Names the date that load-more just asked for.
                ToastUtil.StartToast(this, mQueryDate + " 无交易数据");
                break;
            case HANDLER_QUERY_RECORD_DAY_OK:
                srl.finishLoadMore();
                srl.finishRefresh();
                // The redraw is posted as its own HANDLER_REFRESH message. This is the same path
                // the right-hand title text uses.
                HandlerUtils.sendMessage(mHandler, HANDLER_REFRESH, "");
                ToastUtil.StartToast(this, "查询成功");

                // The guide overlay appears only while the preference is not "1". Setting it below
                // means only the first successful day query ever shows it.
                if (!"1".equals(mSp.getString("tips_daytotal"))) {
                    new GuideCaseView.Builder(getActivity())
                            .title("点击每日标题部分，可查看该日的交易汇总情况")
                            .focusRectAtPosition(370, 130, 600, 80)
                            .roundRectRadius(20)
                            .build()
                            .show();
                    mSp.setString("tips_daytotal", "1");
                }
                break;
            case HANDLER_REFRESH:
                // Redraws the day list from the adapter's data. It is reached after a day success
                // or a tap on the right-hand title text.
                mPrintAdapter_total_day.refreshView();
                break;
            case HANDLER_QUERY_RECORD_DAY_ERR:
                srl.finishLoadMore();
                srl.finishRefresh();
                // Error codes expect msg.obj to carry a non-null message from the manager, since
                // toString is called on it directly.
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
            case HANDLER_QUERY_RECORD_MONTH_OK:
                // A month error below only toasts and touches no refresh indicator, because
                // pulling is disabled while the month list is showing.
                refreshView_month();
                break;
            case HANDLER_QUERY_RECORD_MONTH_ERR:
                ToastUtil.StartToast(this, msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_print_total);
    }

    @Override
    public void myInitView() {
        mLl_menu_expend = (LinearLayout) findViewById(R.id.my_footer_bar_ll_menu_expend);
        mLl_menu_account = (LinearLayout) findViewById(R.id.my_footer_bar_ll_menu_account);

        mIv_menu_expend = (ImageView) findViewById(R.id.my_footer_bar_iv_menu_expend);
        mTv_menu_expend = (TextView) findViewById(R.id.my_footer_bar_tv_menu_expend);
        mIv_menu_expend.setImageResource(R.mipmap.home_menu_expend_true);
        mTv_menu_expend.setTextColor(Color.parseColor("#4ca4ff"));
        mLl_menu_expend.setOnClickListener(this);
        mLl_menu_account.setOnClickListener(this);

        mBtn_day = (Button) findViewById(R.id.tittle_bar_print_total_btn_day);
        mBtn_month = (Button) findViewById(R.id.tittle_bar_print_total_btn_month);
        mLv_month = (ListView) findViewById(R.id.print_total_lv_mlv_month);


        srl = (RefreshLayout) findViewById(R.id.print_total_srl_day);
        rv_day = (RecyclerView) findViewById(R.id.print_total_rv_day);
        // A RecyclerView lays out no rows until it has a layout manager, so this must be set
        // before items appear.
        rv_day.setLayoutManager(new LinearLayoutManager(this));


        mBtn_day.setOnClickListener(this);
        mBtn_month.setOnClickListener(this);
        findViewById(R.id.tittle_bar_print_total_tv_right_text).setOnClickListener(this);
    }

    @Override
    public void myInitData() {

        mPrintAdapter_total_day = new PrintAdapter_total_day(this, mHandler);
        rv_day.setAdapter(mPrintAdapter_total_day);
        srl.setRefreshHeader(new ClassicsHeader(this));
        srl.setRefreshFooter(new ClassicsFooter(this));
        srl.setOnRefreshListener((refreshLayout) -> {
            // Clearing first means a refresh rebuilds the list from today, rather than adding
            // today's page to days that are already loaded.
            PrintBean_allDay_consume.instance().clear();
            queryDayOrder_day(DataUtil.getYDMHMS(), HANDLER_QUERY_RECORD_DAY_NO_DATA_REFRESH);
        });

        srl.setOnLoadMoreListener((refreshLayout) -> {
            // Each page continues from the date the previous results left in the singleton.
            // queryDayOrder_day records it for the no-data toast.
            queryDayOrder_day(PrintBean_allDay_consume.instance().getNextQueryDate(),
                    HANDLER_QUERY_RECORD_DAY_NO_DATA_LOAD_MORE);
        });
        // autoRefresh fires the refresh listener above, so the first day query runs as soon as the
        // screen opens.
        srl.autoRefresh();

        // The month adapter starts empty; rows arrive only after the month button triggers
        // queryDayOrder_month.
        mPrintAdapter_total_month = new PrintAdapter_total_month(this);
        mLv_month.setAdapter(mPrintAdapter_total_month);
        mLv_month.setOnItemClickListener(new ReChargeListener_item(this));
    }

    public void refreshView_month() {
        mPrintAdapter_total_month.refreshView();
    }


    @Override
    public void myOnDestroy() {
        // Clears the shared day data so a later visit starts from an empty list, then stops any
        // indicator still running.
        PrintBean_allDay_consume.instance().clear();
        srl.finishLoadMore();
        srl.finishRefresh();
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_footer_bar_ll_menu_account:
                // REORDER_TO_FRONT brings an existing HomeActivity_2 forward instead of stacking a
                // new copy on the back stack.
                startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setClass(this, HomeActivity_2.class));
                break;
        }
        switch (v.getId()) {
            case R.id.tittle_bar_print_total_btn_day:
                changeSelBtnsSta(true);
                break;
            case R.id.tittle_bar_print_total_btn_month:
                // The query is sent before the view switches; the rows fill in when
                // HANDLER_QUERY_RECORD_MONTH_OK arrives.
                queryDayOrder_month(DataUtil.getYDMHMS());
                changeSelBtnsSta(false);
                break;
            case R.id.tittle_bar_print_total_tv_right_text:

                HandlerUtils.sendMessage(mHandler, HANDLER_REFRESH, "");
                break;
        }
    }


    /**
     * Swaps between the day and month views. Pull and load-more are turned off in month mode so a
     * drag cannot fire a day query. The active tab's button is made unclickable, so tapping month
     * again does not repeat the month query.
     */
    private void changeSelBtnsSta(Boolean isDay) {
        if (isDay) {
            mLv_month.setVisibility(View.GONE);
            srl.setEnableLoadMore(true);
            srl.setEnableRefresh(true);
            rv_day.setVisibility(View.VISIBLE);
            mBtn_day.setClickable(false);
            mBtn_month.setClickable(true);
            mBtn_day.setBackgroundResource(R.drawable.activity_print_total_btn_day_true);
            mBtn_month.setBackgroundResource(R.drawable.activity_print_total_btn_month_false);
            mBtn_day.setTextColor(Color.parseColor("#038DDE"));
            mBtn_month.setTextColor(Color.parseColor("#ffffff"));

        } else {
            mLv_month.setVisibility(View.VISIBLE);
            srl.setEnableLoadMore(false);
            srl.setEnableRefresh(false);
            rv_day.setVisibility(View.GONE);

            mBtn_day.setClickable(true);
            mBtn_month.setClickable(false);
            mBtn_day.setBackgroundResource(R.drawable.activity_print_total_btn_day_false);
            mBtn_month.setBackgroundResource(R.drawable.activity_print_total_btn_month_true);
            mBtn_day.setTextColor(Color.parseColor("#ffffff"));
            mBtn_month.setTextColor(Color.parseColor("#038DDE"));

        }

    }


    private void queryDayOrder_month(String date) {
        // Only the month query shows the loading dialog; day queries rely on the refresh layout's
        // own header and footer.
        mLoadingDialog.show();
        PrintManager_totalMonth.instance().execute_http_post(mHandler,
                new int[]{HANDLER_QUERY_RECORD_MONTH_OK, HANDLER_QUERY_RECORD_MONTH_ERR},
                new String[]{"3", "1", date, ""});
    }

    private void queryDayOrder_day(String date, int err_type) {
        // Stored before the request is posted, so the load-more no-data toast can name this date.
        mQueryDate = date;
        PrintManager_day_consume.instance().execute_http_post(mHandler,
                new int[]{HANDLER_QUERY_RECORD_DAY_OK, HANDLER_QUERY_RECORD_DAY_ERR, err_type},
                new String[]{"1", "1", date, ""});
    }
}
