/*
 * Lists per-product totals for one printed order in a ListView, one row per entry of the
 * PrintBean_eachOrder singleton's product_info list, showing name, weight and subtotal. Unlike the
 * deal-line adapter, it has no click handling. getView only fills a cached ViewHolder and sets the
 * text.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.PrintBean_eachOrder;

import java.util.ArrayList;

public class PrintAdapter_eachOrder_total extends BaseAdapter {

    /**
     * Fetched once at construction and never reassigned, so getCount and getView read the same
     * reference.
     */
    private ArrayList<PrintBean_eachOrder.ProductInfoBean> mAl = PrintBean_eachOrder.instance().getProduct_info();

    private Context mContext;

    public PrintAdapter_eachOrder_total(Context context) {
        mContext = context;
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
        // The three views are inflated and cached in the tag on first use, and later binds reuse
        // them from the tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_print_each_order_item_total,null);
            viewHolder.tv_name = convertView.findViewById(R.id.print_total_item_total_tv_name);
            viewHolder.tv_weight = convertView.findViewById(R.id.print_total_item_total_tv_weight);
            viewHolder.tv_unit = convertView.findViewById(R.id.print_total_item_total_tv_unit);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_name.setText(mAl.get(position).getPname());
        // Weight is shown with the 公斤 suffix, so "12.5" becomes "12.5公斤". When the type is "4",
        // the next line overwrites that with the amount plus 件.
        viewHolder.tv_weight.setText(mAl.get(position).getT_weight() + "公斤");
        if ("4".equals(mAl.get(position).getT_weight_type())){
            viewHolder.tv_weight.setText(mAl.get(position).getT_weight_amount() + "件");
        }
        // The unit cell is filled from the subtotal field, not from a separate unit value.
        viewHolder.tv_unit.setText(mAl.get(position).getT_subtotal());

        // Colours are set on each bind so recycled rows match new ones.
        viewHolder.tv_name.setTextColor(Color.parseColor("#333333"));
        viewHolder.tv_weight.setTextColor(Color.parseColor("#333333"));
        viewHolder.tv_unit.setTextColor(Color.parseColor("#333333"));

        return convertView;
    }

    class ViewHolder{
        private TextView tv_name;
        private TextView tv_weight;
        private TextView tv_unit;
    }
}
