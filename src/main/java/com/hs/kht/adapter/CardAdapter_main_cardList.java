/*
 * Shows the main cards as list rows with card number, holder name and balance, plus a button for
 * switching the logged-in card. refreshView copies the rows out of the CardBean_main_list
 * singleton and redraws. getView then binds one row, choosing the button's background and click
 * action from the card's isLose code and from the card code saved in SharedPreferences under
 * "cardCode". Only a normal card that is not the saved one gets the #038DDE button, which posts
 * message 0 carrying the card code to the handler given at construction; each other case shows a
 * toast.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.CardBean_main_list;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.SharedPreferencesUtils;
import com.hs.kht.utils.ToastUtil;

import java.util.ArrayList;

public class CardAdapter_main_cardList extends BaseAdapter {

    /**
     * Snapshot of the singleton's rows; getCount and getView read only this copy, so changes in
     * the singleton appear only after refreshView.
     */
    private ArrayList<CardBean_main_list.ListBean> mAl = new ArrayList<>();
    private Context mContext;
    private Handler mHandler;

    public CardAdapter_main_cardList(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    /**
     * Call after the singleton list has been updated; clearing first keeps rows from piling up
     * across repeated refreshes.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(CardBean_main_list.instance().getList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The row position doubles as its id, so ids are not stable across refreshes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row instead of on every
     * bind; it is kept as the row view's tag.
     */
    class ViewHolder {
        private TextView tv_card;
        private TextView tv_name;
        private Button btn_change_login;
        private TextView tv_balance;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View v;
        // A null convertView means a fresh row must be inflated; otherwise the recycled row and
        // its holder are reused as they are.
        if (convertView == null) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_card_main_card_list_item, null);
            vh.tv_card = (TextView) v.findViewById(R.id.activity_card_main_card_list_item_tv_card);
            vh.tv_name = (TextView) v.findViewById(R.id.activity_card_main_card_list_item_tv_name);
            vh.btn_change_login = (Button) v.findViewById(R.id.activity_card_main_card_list_item_btn_change);
            vh.tv_balance = (TextView) v.findViewById(R.id.activity_card_main_card_list_item_tv_balance);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            v = convertView;
        }

        final CardBean_main_list.ListBean bean = mAl.get(position);
        vh.tv_card.setText(bean.getMain_card());
        vh.tv_name.setText(bean.getHost_name());
        vh.tv_balance.setText(bean.getBalance());
        // Copied into a final local so the click listener below still has the card number after
        // getView returns.
        final String current_code = bean.getMain_card();
        // Every branch sets both the background and a new click listener, because a recycled row
        // would otherwise keep the button state of the card it showed before.
        if ("0".equals(bean.getIsLose())) {/*禁用*/
            vh.btn_change_login.setBackgroundColor(Color.parseColor("#DBDBDB"));
            vh.btn_change_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡已禁用,无法切换登录!");
                }
            });
        } else if ("1".equals(bean.getIsLose())) {/*正常*/
            // The card stored under "cardCode" is compared with this row's card; for example, a
            // normal card "1001" equal to the stored code gets the #DBDBDB button and a toast
            // instead of a switch request.
            if (SharedPreferencesUtils.instance(mContext).getString("cardCode").equals(current_code)) {/*当前登录卡*/
                vh.btn_change_login.setBackgroundColor(Color.parseColor("#DBDBDB"));
                vh.btn_change_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.StartToast(mContext, "此卡为当前登录卡,无需切换!");
                    }
                });
            } else {
                vh.btn_change_login.setBackgroundColor(Color.parseColor("#038DDE"));
                vh.btn_change_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter does not switch cards itself; it only hands message 0 with
                        // the card code to whoever owns mHandler.
                        HandlerUtils.sendMessage(mHandler, 0, current_code);
                    }
                });
            }
        } else if ("2".equals(bean.getIsLose())) {/*已挂失*/
            vh.btn_change_login.setBackgroundColor(Color.parseColor("#DBDBDB"));
            vh.btn_change_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡已挂失,无法切换登录!");
                }
            });
        } else {
            // Any isLose value other than "0", "1" or "2", null included, lands here.
            vh.btn_change_login.setBackgroundColor(Color.parseColor("#DBDBDB"));
            vh.btn_change_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.StartToast(mContext, "此卡异常,无法切换登录!");
                }
            });
        }
        return v;
    }
}
