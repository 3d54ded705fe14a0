/*
 * Shows a dialog listing the cards bound to a phone and market id, split into seller and buyer
 * tabs, and hands the chosen item back to a caller's Handler. showDialog stores that Handler and
 * its what code, builds the dialog, and starts the request through LoginManager_getCardList.
 * Replies arrive on mHandler, which fills the list from LoginBean_getCardList and selects a tab.
 * The adapter reports a clicked item to the same mHandler with code 0, which forwards msg.obj as a
 * string to the caller and closes the dialog. All state sits in singleton fields, so each
 * showDialog replaces the previous context, handler and dialog.
 */
package com.hs.kht.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.hs.kht.R;
import com.hs.kht.adapter.LoginAdapter_getCardList;
import com.hs.kht.bean.LoginBean_getCardList;
import com.hs.kht.data.LoginManager_getCardList;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.ToastUtil;

public class LoginDialog_getCardList {

    private static volatile LoginDialog_getCardList mLoginDialog_getCardList;

    private MyDialog mMyDialog;
    private ListView listView;

    /**
     * Caller's Handler and what code that receive the chosen item's text.
     */
    Handler resultHandler;
    int resultWhat;
    /**
     * Closed by mHandler on every reply, but only if it is showing.
     */
    LoadingDialog mLoadingDialog;
    Context mContext;

    private TabLayout tabLayout;


    private LoginDialog_getCardList() {
    }

    public static LoginDialog_getCardList instance() {
        if (mLoginDialog_getCardList == null) {
            synchronized (LoginDialog_getCardList.class) {
                if (mLoginDialog_getCardList == null) {
                    mLoginDialog_getCardList = new LoginDialog_getCardList();
                }
            }
        }
        return mLoginDialog_getCardList;
    }

    /*
    * 按每个标签两个字估算前count个标签的宽度（dp）
    * */
    private int getTablayoutOffsetWidth(int count) {
        // Worked example: count 2 gives "两个两个", length 4, so 2*12 + 4*14 = 80 dp, about 40 dp per
        // tab.
        String tabTitle = "";
        for (int i = 0; i < count; i++) tabTitle += "两个";
        return count * 12 + tabTitle.length() * 14;
    }

    private void recomputeTlOffset(int index) {
        if (tabLayout.getTabAt(index) != null) {
            tabLayout.getTabAt(index).select();
        }
        // dp are turned into pixels by screen density; index 1 gives 40 dp, which is 80 px at
        // density 2.
        final int width = (int) (getTablayoutOffsetWidth(index) * mContext.getResources().getDisplayMetrics().density);
        // Posted to the view's queue so the scroll runs after any pending layout of the tabs.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.smoothScrollTo(width, 0);
            }
        });
    }


    public void showDialog(Context context, Handler aHandler, int aWhat, String phone, String marketId) {
        mContext = context;
        this.resultHandler = aHandler;
        this.resultWhat = aWhat;
        // The dialog is built before the request so listView and tabLayout are set when the reply
        // reaches mHandler.
        mMyDialog = new MyDialog(context);
        mMyDialog.setCancelable(true);
        mMyDialog.setCanceledOnTouchOutside(true);
        mMyDialog.show();

        mLoadingDialog = new LoadingDialog(context);
        // Success comes back as code 1 and failure as -1, both handled in mHandler.
        LoginManager_getCardList.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_CARD_LIST, HANDLER_GET_CARD_LIST_FAILED}
                , new String[]{
                        phone,
                        marketId
                });
    }

    public void dismissDialog() {
        if (mMyDialog != null && mMyDialog.isShowing()) {
            mMyDialog.dismiss();
        }
    }

    private class MyDialog extends Dialog {
        public MyDialog(Context context) {
            super(context, R.style.MainUpdateDialog);
            setContentView(R.layout.dialog_login_get_card_list);
            listView = (ListView) findViewById(R.id.dialog_login_get_card_lv);
            tabLayout = (TabLayout) findViewById(R.id.dialog_login_get_card_tl);
            // These tab texts also act as keys in onTabSelected below.
            tabLayout.addTab(tabLayout.newTab().setText("卖方"));
            tabLayout.addTab(tabLayout.newTab().setText("买方"));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The seller tab maps to adapter mode 0 and any other tab to mode 1; each mode
                    // gets mHandler for item clicks.
                    if ("卖方".equals(tab.getText())) {
                        listView.setAdapter(new LoginAdapter_getCardList(mContext, 0, mHandler));
                    } else {
                        listView.setAdapter(new LoginAdapter_getCardList(mContext, 1, mHandler));
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                // Any failure while closing the loading dialog is ignored so the reply is still
                // handled.
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            } catch (Exception e) {
            }

            switch (msg.what) {
                case HANDLER_GET_CARD_LIST_FAILED:
                    ToastUtil.StartToast(mContext, "未能查询到绑定卡信息");
                    break;
                case HANDLER_GET_CARD_LIST:
                    LoginBean_getCardList cardListBean = LoginBean_getCardList.instance();
                    // A count of zero is treated like a failed request and shows the same toast.
                    if (cardListBean.getCount() == 0) {
                        ToastUtil.StartToast(mContext, "未能查询到绑定卡信息");
                    } else {
                        // When both lists have entries the buyer block runs second, so the buyer
                        // tab and its list end up shown.
                        if (cardListBean.getSellers().size() != 0) {
                            recomputeTlOffset(0);
                            // Set directly as well, because selecting an already selected tab does
                            // not call onTabSelected.
                            listView.setAdapter(new LoginAdapter_getCardList(mContext, 0, mHandler));
                        }
                        if (cardListBean.getBuyers().size() != 0) {
                            recomputeTlOffset(1);
                            listView.setAdapter(new LoginAdapter_getCardList(mContext, 1, mHandler));
                        }
                    }
                    break;
                case HANDLER_ADAPTER_LV_SETONCLICKLISTENER:
                    // The clicked item's text goes to the caller's Handler before the card list
                    // dialog closes.
                    HandlerUtils.sendMessage(resultHandler, resultWhat, msg.obj.toString());
                    mMyDialog.dismiss();
                    break;
            }
        }
    };

    /*******************************************************************************************************************************/
    private final int HANDLER_GET_CARD_LIST = 1;
    private final int HANDLER_GET_CARD_LIST_FAILED = -1;
    /**
     * Code the adapter uses to report an item click to mHandler.
     */
    private final int HANDLER_ADAPTER_LV_SETONCLICKLISTENER = 0;//item点击事件的回调
    /*******************************************************************************************************************************/

}
