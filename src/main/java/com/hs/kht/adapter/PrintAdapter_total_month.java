/*
 * Lists monthly summary rows in a ListView, one per entry of the PrintBean_month singleton's
 * month_summary list, showing date, weight, money total, fee and payment. The adapter keeps its
 * own list, which only refreshView fills. The view stays empty until refreshView is called, and
 * after that it shows the singleton's entries as of that call.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.PrintBean_month;

import java.util.ArrayList;

public class PrintAdapter_total_month extends BaseAdapter {

    /**
     * Owned by the adapter. The singleton's entries are added into this list, so later additions
     * to or removals from the singleton's list appear only after another refreshView.
     */
    private ArrayList<PrintBean_month.MonthSummaryBean> mAl = new ArrayList<>();
    private Context mContext;

    public PrintAdapter_total_month(Context context) {
        mContext = context;
    }

    /**
     * Clearing before adding makes repeated calls replace the rows instead of appending
     * duplicates. notifyDataSetChanged then makes the ListView ask for its views again.
     */
    public void refreshView(){
        mAl.clear();
        mAl.addAll(PrintBean_month.instance().getMonth_summary());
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // On first use, the five text views are inflated and cached in the tag, and recycled rows
        // reuse them.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_print_total_month_item,null);
            viewHolder.tv_date = convertView.findViewById(R.id.print_total_month_item_tv_date);
            viewHolder.tv_weight = convertView.findViewById(R.id.print_total_month_item_tv_weight);
            viewHolder.tv_total = convertView.findViewById(R.id.print_total_month_item_tv_total);
            viewHolder.tv_fee = convertView.findViewById(R.id.print_total_month_item_tv_fee);
            viewHolder.tv_y_pay = convertView.findViewById(R.id.print_total_month_item_tv_y_pay);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field is set as text directly, so the values arrive already formatted.
        viewHolder.tv_date.setText(mAl.get(position).getDate());
        viewHolder.tv_weight.setText(mAl.get(position).getTotal_weight());
        viewHolder.tv_total.setText(mAl.get(position).getTotal_money());
        viewHolder.tv_fee.setText(mAl.get(position).getTotal_fee());
        viewHolder.tv_y_pay.setText(mAl.get(position).getTotal_payment());

        return convertView;
    }

    class ViewHolder{
        private TextView tv_date;
        private TextView tv_weight;
        private TextView tv_total;
        private TextView tv_fee;
        private TextView tv_y_pay;
    }
}
