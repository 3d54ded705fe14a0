/*
 * Lists the deal lines of one printed order in a ListView, one row per entry of the
 * PrintBean_eachOrder singleton's deal_info list, showing index, product name, weight, price and
 * subtotal. getView fills a cached ViewHolder for each row. Tapping a row passes that row's entry,
 * with code 20, to HandlerUtils.sendMessage for the Handler given at construction.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.PrintBean_eachOrder;
import com.hs.kht.utils.HandlerUtils;

import java.util.ArrayList;

public class PrintAdapter_eachOrder_order extends BaseAdapter {

    /**
     * Fetched once, when the adapter is created, and never reassigned. getCount and getView both
     * read this one reference, so rows show what that list holds when the ListView next asks for
     * views.
     */
    private ArrayList<PrintBean_eachOrder.DealInfoBean> mAl = PrintBean_eachOrder.instance().getDeal_info();

    private Context mContext;
    /**
     * Target for row-click messages. It is only stored here and read by the listener set in
     * getView.
     */
    private Handler mHandler;

    public PrintAdapter_eachOrder_order(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout once and keeps its looked-up views in the tag. A recycled
        // row gets them back from the tag, so findViewById runs only once per row view.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_print_each_order_item_order,null);
            viewHolder.tv_idx = convertView.findViewById(R.id.print_total_item_tv_idx);
            viewHolder.tv_name = convertView.findViewById(R.id.print_total_item_tv_name);
            viewHolder.tv_subtotal = convertView.findViewById(R.id.print_total_item_tv_subtotal);
            viewHolder.tv_weight = convertView.findViewById(R.id.print_total_item_tv_weight);
            viewHolder.tv_price = convertView.findViewById(R.id.print_total_item_tv_price);
            viewHolder.ll_item = convertView.findViewById(R.id.print_total_item_ll);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(mAl.get(position).getPname());
        viewHolder.tv_idx.setText(mAl.get(position).getT_no());
        viewHolder.tv_weight.setText(mAl.get(position).getT_weight());
        // For weight type "4", the plain weight text is replaced by the amount plus 件, so amount
        // "3" shows "3件". Any other type, including null, keeps the weight as given.
        if ("4".equals(mAl.get(position).getT_weight_type())){
            viewHolder.tv_weight.setText(mAl.get(position).getT_weight_amount() + "件");
        }
        viewHolder.tv_price.setText(mAl.get(position).getT_price());
        viewHolder.tv_subtotal.setText(mAl.get(position).getT_subtotal());

        // Colours are applied on every bind, so new and recycled rows all show the same #333333
        // text.
        viewHolder.tv_name.setTextColor(Color.parseColor("#333333"));
        viewHolder.tv_idx.setTextColor(Color.parseColor("#333333"));
        viewHolder.tv_weight.setTextColor(Color.parseColor("#333333"));
        viewHolder.tv_price.setTextColor(Color.parseColor("#333333"));
        viewHolder.tv_subtotal.setTextColor(Color.parseColor("#333333"));

        // The listener is set again on every bind, so a recycled row sends the entry at its
        // current position rather than the one it first showed.
        viewHolder.ll_item.setOnClickListener(v -> HandlerUtils.sendMessage(mHandler,20,mAl.get(position)));

        return convertView;
    }

    class ViewHolder{
        private TextView tv_idx;
        private TextView tv_name;
        private TextView tv_weight;
        private TextView tv_price;
        private TextView tv_subtotal;
        private LinearLayout ll_item;
    }
}
