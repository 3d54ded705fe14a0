/*
 * Runs the account home screen: a grid menu loaded once at startup, a user header and balance
 * panel refreshed on every resume, footer navigation, and a double-back exit. Each network request
 * goes through a singleton manager's execute_http_post, which is given mHandler and a pair of
 * message codes. myHandler then routes the success or failure code to a view update or a toast.
 * User info is requested indirectly, by posting HANDLER_REQ_USER_INFO to the handler, so that a
 * failure (-1) can post the same message again and retry.
 */
package com.hs.kht.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hs.kht.R;
import com.hs.kht.adapter.Home2Adapter_menuList;
import com.hs.kht.application.MyApplication;
import com.hs.kht.bean.UserBalance;
import com.hs.kht.bean.UserConfig;
import com.hs.kht.data.HomeManager_homeMenu;
import com.hs.kht.data.UserManager_getBalance;
import com.hs.kht.data.UserManager_getInfo;
import com.hs.kht.dialog.GuideTipsDialog;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xui.widget.textview.MarqueeTextView;

public class HomeActivity_2 extends BaseActivity{
	
    private ImageView mIv_user_icon;
    private ImageView mIv_menu_account;
	private ImageView mIv_menu_expend;

	private LinearLayout mLl_menu_expend;
	private LinearLayout mLl_menu_account;

    private TextView mTv_menu_account;
	private TextView  mTv_menu_expend;
	private TextView  mTv_user_desc;
	private TextView  mTv_user_card;
	private TextView  mTv_balance;
	private TextView  mTv_ownBalance;
	private TextView  mTv_wayBalance;
	private TextView  mTv_withdraw;
	private TextView  mTv_recharge;

	private ImageView mIv_setting;
	private GridView  mGv_menu;
	private Home2Adapter_menuList mHome2Adapter_menuList;
	/**
	 * Codes handed to the managers as {success, failure} pairs. The failure codes for user info
	 * (-1) and balance (-3) appear only as literals in myHandler.
	 */
	private final int HANDLER_GET_MENU_LIST_ERR = -4;
	private final int HANDLER_GET_MENU_LIST_OK  =  4;
	private final int HANDLER_GET_USER_INFO     =  1;
	private final int HANDLER_REQ_USER_INFO     =  2;
	private final int HANDLER_REQ_BALANCE       =  3;

	@Override
	public void myHandler(Message msg) {

		switch(msg.what){
			case HANDLER_GET_MENU_LIST_OK:
                mHome2Adapter_menuList.refreshView();
				break;
			case HANDLER_GET_MENU_LIST_ERR:
				// msg.obj must be non-null here, since toString is called on it directly.
				ToastUtil.StartToast(HomeActivity_2.this, msg.obj.toString());
				break;
			case HANDLER_GET_USER_INFO:
				refreshView();
				break;
			case HANDLER_REQ_USER_INFO:
				// Each user-info failure posts this message again, so this check is what ends the
				// retry chain once the activity is destroyed.
				if (!isDestroyed()) {
					UserManager_getInfo.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_USER_INFO, -1}, new String[0]);
				}
				break;
			case -1:
				// Retries by posting the request message again rather than calling the manager
				// directly, so the isDestroyed check above runs on every attempt.
				HandlerUtils.sendMessage(mHandler, HANDLER_REQ_USER_INFO, "", 3);
				ToastUtil.StartToast(getContext(), "获取用户信息失败，正在重试中");
				break;

			case HANDLER_REQ_BALANCE:
				// All three amounts come from the UserBalance singleton, not from msg. Total,
				// available and pending are shown separately.
				mTv_balance.setText("" + UserBalance.instance().getTotalBalance());
				mTv_ownBalance.setText("可用余额 :" + UserBalance.instance().getOwnBalance());
				mTv_wayBalance.setText("待确认金额 :" + UserBalance.instance().getWayBalance());
				break;
			case -3:
				ToastUtil.StartToast(this, "查询余额信息失败");
				break;
		}
	}

	@Override
	public void myOnCreate() {
		setContentView(R.layout.activity_home_2);
	}

	@Override
	public void myInitView() {
		mLl_menu_expend = findViewById(R.id.my_footer_bar_ll_menu_expend);
		mLl_menu_account = findViewById(R.id.my_footer_bar_ll_menu_account);

		mIv_menu_expend = findViewById(R.id.my_footer_bar_iv_menu_expend);
		mIv_menu_account = findViewById(R.id.my_footer_bar_iv_menu_account);

		mTv_menu_expend = findViewById(R.id.my_footer_bar_tv_menu_expend);
		mTv_menu_account = findViewById(R.id.my_footer_bar_tv_menu_account);


		// Marks the account footer item as selected, with the highlighted icon and blue text.
		mIv_menu_account.setImageResource(R.mipmap.home_menu_account_true);
		mTv_menu_account.setTextColor(Color.parseColor("#4ca4ff"));

		mLl_menu_expend.setOnClickListener(this);
		mLl_menu_account.setOnClickListener(this);

		mIv_user_icon  = (ImageView)findViewById(R.id.activity_home_2_iv_user_icon);
		mIv_setting    = (ImageView)findViewById(R.id.activity_home_2_iv_setting);
		mTv_user_desc  = (TextView) findViewById(R.id.activity_home_2_tv_user_desc);
		mTv_user_card  = (TextView) findViewById(R.id.activity_home_2_user_card);
		mTv_balance    = (TextView) findViewById(R.id.activity_home_2_tv_balance);
		mTv_ownBalance = (TextView) findViewById(R.id.activity_home_2_tv_own_balance);
		mTv_wayBalance = (TextView) findViewById(R.id.activity_home_2_tv_way_balance);
		mTv_withdraw   = (TextView) findViewById(R.id.activity_home_2_tv_withdraw);
		mTv_recharge   = (TextView) findViewById(R.id.activity_home_2_tv_recharge);
		mGv_menu       = (GridView) findViewById(R.id.activity_home_2_gv_menu);

		mIv_user_icon.setOnClickListener(this);
		mIv_setting.setOnClickListener(this);
		mTv_balance.setOnClickListener(this);
		mTv_ownBalance.setOnClickListener(this);
		mTv_withdraw.setOnClickListener(this);
		mTv_recharge.setOnClickListener(this);
		mTv_wayBalance.setOnClickListener(this);
		mTvMarquee = (MarqueeTextView) findViewById(R.id.top_tv_marquee);
	}

	@Override
	public void myInitData() {
		// The adapter shares mHandler with this activity. The menu is requested once per creation,
		// and a success code makes the adapter redraw through refreshView.
		mHome2Adapter_menuList = new Home2Adapter_menuList(this, this.mHandler);
		mGv_menu.setAdapter(mHome2Adapter_menuList);
        HomeManager_homeMenu.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_MENU_LIST_OK, HANDLER_GET_MENU_LIST_ERR}, new String[0]);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void myOnResume() {
		// Card code is read again from preferences on each resume, so changes made on other
		// screens show on return.
		mTv_user_card.setText(mSp.getString("cardCode"));
		// Balance and user info are both fetched again on every resume, not just at creation.
		UserManager_getBalance.instance().execute_http_post(mHandler, new int[]{HANDLER_REQ_BALANCE, -3}, new String[0]);
		HandlerUtils.sendMessage(mHandler,HANDLER_REQ_USER_INFO,"");
	}

	@Override
	public void myOnDestroy() {
		// Stops the marquee that refreshView may have started.
		mTvMarquee.clear();
	}

	@Override
	public void onClick(View view) {
		// Handled outside the switch, which has no case for this id, so the click is processed
		// once.
		if(view.getId()==R.id.my_footer_bar_ll_menu_expend){
			// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing PrintActivity_total instance
			// forward instead of stacking a new one.
			startActivity(new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).setClass(HomeActivity_2.this, PrintActivity_total.class));
		}
	    switch (view.getId()){
            case R.id.activity_home_2_iv_setting:
                jumpActivity(SettingActivity.class);
                break;
            case R.id.activity_home_2_tv_balance:
                jumpActivity(AccessActivity_record.class);
                break;
            case R.id.activity_home_2_tv_recharge:
				// Bank-card gate on status. "-1" (no card) sends the user to the card list, any
				// other value except "1" shows a pending-review tip, and only "1" opens recharge.
				if ("-1".equals(UserConfig.instance().getHs_pay_acc().getStatus())) {
					toast("您还未添加银行卡，请先添加银行卡");
					jumpActivity(BankActivity_list.class);
				} else if (!"1".equals(UserConfig.instance().getHs_pay_acc().getStatus())) {
					tip("您的银行卡还未通过审核，请耐心等待");
				} else {
					jumpActivity(RechanrgeActivity.class);
				}
                break;
            case R.id.activity_home_2_tv_way_balance:
                tip("待确认金额又称为在途资金。\n\n此部分资金由于订单未完成确认,暂时被冻结。待交易订单完成确认后，即可正常使用。");
                break;
			// Same gate as recharge, but even an approved card ("1") only gets a not-yet-available
			// toast.
			case R.id.activity_home_2_tv_withdraw:
				if ("-1".equals(UserConfig.instance().getHs_pay_acc().getStatus())) {
					toast("您还未添加银行卡，请先添加银行卡");
					jumpActivity(BankActivity_list.class);
				} else if (!"1".equals(UserConfig.instance().getHs_pay_acc().getStatus())) {
					tip("您的银行卡还未通过审核，请耐心等待");
				} else {
                	toast("该市场暂未开放此功能，敬请期待！");
				}
				break;
        }

	}

    /**
     * Fills the user header from UserConfig and preferences and shows any notices. Runs only after
     * a successful user-info response.
     */
    private void refreshView() {
    	UserConfig userConfig = UserConfig.instance();
		// Reports a sign-in to the analytics service keyed by market_id, with an account id built
		// as phone + "_" + cardCode.
		MobclickAgent.onProfileSignIn(mSp.getString("market_id"), userConfig.getUser_info().getPhone() + "_" + mSp.getString("cardCode"));
        this.mTv_user_desc.setText(userConfig.getUser_info().getUser_name() + " (" + mSp.getString("market_name") + ")");
        // cardType "0" gets the seller icon. Every other value gets the buyer icon.
        if("0".equals(mSp.getString("cardType"))){
            mIv_user_icon.setBackgroundResource(R.mipmap.head_icon_seller);
        }else{
            mIv_user_icon.setBackgroundResource(R.mipmap.head_icon_buyer);
        }
		// With no notices, the marquee keeps its layout default visibility and no dialog is shown.
		// Because this runs on every resume, non-empty notices pop the dialog each time.
		if(userConfig.getAllNotice().size()!=0){
			GuideTipsDialog.showTips(getContext(), userConfig.getAllNotice());
			mTvMarquee.setVisibility(View.VISIBLE);
			mTvMarquee.startSimpleRoll(userConfig.getAllNotice());
			mTvMarquee.setOnClickListener(v -> GuideTipsDialog.showTips(getContext(),  userConfig.getAllNotice(),true));
		}
	}



	MarqueeTextView mTvMarquee;

	/*
    再按一次返回键退出程序
     */
	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at t shows the toast and stores t. A second press at t+1500
			// exits, while one at t+2500 shows the toast again and resets exitTime.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				this.finish();
				new MyApplication().exit();
			}
			// The back key is consumed in both branches, so the default back behaviour never runs
			// here.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
