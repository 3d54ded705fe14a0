/*
 * Lists either the seller or the buyer entries from the shared LoginBean_getCardList for the login
 * screen, depending on type: 0 shows sellers and any other value shows buyers. Tapping a row sends
 * its code, tagged with the side, to the given Handler.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.LoginBean_getCardList;
import com.hs.kht.utils.HandlerUtils;

import java.util.ArrayList;

/**
 * 请点击买家服务器或者卖家服务器
 * 登录时候使用的适配器
 */
public class LoginAdapter_getCardList extends BaseAdapter {

    private Context mContext;
    private Handler mHandler;
    private ArrayList<LoginBean_getCardList.SellersBean> sellersBeans = new ArrayList<>();
    private ArrayList<LoginBean_getCardList.BuyersBean> buyersBeans = new ArrayList<>();
    private int type;

    /**
     * Copies both lists from the shared bean once, at construction. Later changes to the bean are
     * not seen unless a new adapter is made.
     */
    public LoginAdapter_getCardList(Context context, int type, Handler mHandler) {
        this.type = type;
        this.mContext = context;
        this.mHandler = mHandler;
        this.sellersBeans.clear();
        this.buyersBeans.clear();
        this.sellersBeans.addAll(LoginBean_getCardList.instance().getSellers());
        this.buyersBeans.addAll(LoginBean_getCardList.instance().getBuyers());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, type 1 with 3 buyers gives 3 rows, however many sellers exist.
        return type==0?sellersBeans.size():buyersBeans.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself rather than a bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Reuses a recycled row's holder when one is passed in, so only new rows are inflated.
        if (view==null){
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_login_item_server, null);
            viewHolder.tv_name = view.findViewById(R.id.login_item_server_name);
            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (type==0){
            // The listener is reset on every bind, so a recycled row sends the code for the
            // position it now shows, not the one it showed before.
            viewHolder.tv_name.setText(sellersBeans.get(i).getName()+" "+ sellersBeans.get(i).getCode());
            // The message sent on click is "0@" plus the code for sellers, or "1@" plus the code
            // for buyers. The handler splits on '@', so a code containing '@' would
            // split incorrectly. Message what is 0.
            viewHolder.tv_name.setOnClickListener(v->HandlerUtils.sendMessage(mHandler,0,"0@"+sellersBeans.get(i).getCode()));
        }else {
            viewHolder.tv_name.setText(buyersBeans.get(i).getName()+" "+ buyersBeans.get(i).getCode());
            viewHolder.tv_name.setOnClickListener(v->HandlerUtils.sendMessage(mHandler,0,"1@"+buyersBeans.get(i).getCode()));
        }
        return view;
    }
    class ViewHolder{
        private TextView tv_name;
    }

}
