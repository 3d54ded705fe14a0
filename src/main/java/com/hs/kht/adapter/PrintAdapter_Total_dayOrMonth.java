/*
 * Shows the day or month total lines from the shared PrintBean_total_dayOrMonth, one row per deal
 * entry. Each row has the product name, weight, average price and subtotal, plus a nested sub-row
 * for each price breakdown entry. Tapping a row sends that entry to the Handler with what 20.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.PrintBean_total_dayOrMonth;
import com.hs.kht.utils.HandlerUtils;

import java.util.ArrayList;

/**
 * 打印总账 listView
 */
public class PrintAdapter_Total_dayOrMonth extends BaseAdapter{

    private Context mContext;
    private ArrayList<PrintBean_total_dayOrMonth.DealInfoBean> mAl = new ArrayList<>();
    private Handler mHandler;

    public PrintAdapter_Total_dayOrMonth(Context context, Handler mHandler) {
        this.mContext = context;
        // Takes the list that getDeal_info returns at construction; a list the bean returns later
        // is not picked up.
        this.mAl = PrintBean_total_dayOrMonth.instance().getDeal_info();
        this.mHandler = mHandler;
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = new ViewHolder();
        // A new row is inflated on every call, which matters here. Sub-rows are appended with
        // addView, so a reused row would keep the previous entry's sub-rows and grow with each
        // bind.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.activity_print_totalday_item, null);

        viewHolder.tv_name = inflate.findViewById(R.id.print_total_item_tv_name);
        viewHolder.tv_weight = inflate.findViewById(R.id.print_total_item_tv_weight);
        viewHolder.tv_avg = inflate.findViewById(R.id.print_total_item_tv_avg);
        viewHolder.tv_subTotal = inflate.findViewById(R.id.print_total_item_tv_subtotal);
        viewHolder.ll_item = inflate.findViewById(R.id.print_total_item_ll_item);

        LinearLayout ll_son = inflate.findViewById(R.id.print_total_item_ll_son);

        inflate.setTag(viewHolder);

        PrintBean_total_dayOrMonth.DealInfoBean dealInfoBean = mAl.get(i);

        viewHolder.tv_name.setText(dealInfoBean.getPname());
        viewHolder.tv_weight.setText(dealInfoBean.getT_weight());
        // Weight type 4 shows a piece count instead of the weight; for example, an amount of 12
        // becomes 12件.
        if ("4".equals(dealInfoBean.getT_weight_type())){
            viewHolder.tv_weight.setText(dealInfoBean.getT_weight_amount()+"件");
        }
        viewHolder.tv_subTotal.setText(dealInfoBean.getT_subtotal());
        viewHolder.tv_avg.setText(dealInfoBean.getT_price());
        // Hidden by default and shown only when there is at least one breakdown entry. getP_info
        // must not return null.
        ll_son.setVisibility(View.GONE);
        if (dealInfoBean.getP_info().size()!=0){
            ll_son.setVisibility(View.VISIBLE);
            for (int j=0;j<dealInfoBean.getP_info().size();j++){
                PrintBean_total_dayOrMonth.DealInfoBean.P_Info p_info = dealInfoBean.getP_info().get(j);
                View sonView = LayoutInflater.from(mContext).inflate(R.layout.activity_print_totalday_item_son, null);
                TextView count = sonView.findViewById(R.id.print_total_day_item_son_tv_count);
                TextView price = sonView.findViewById(R.id.print_total_day_item_son_tv_price);
                TextView totalWeight = sonView.findViewById(R.id.print_total_day_item_son_tv_total_weight);
                // For example, deal_num 3, price 5.0 and weight 20 give 共 3 单, 单价 : 5.0 and 总重 :
                // 20.
                count.setText("共 "+p_info.getDeal_num()+" 单");
                price.setText("单价 : "+p_info.getPrice());
                totalWeight.setText("总重 : "+p_info.getWeight());
                ll_son.addView(sonView);
            }
        }


        // The lambda captures this row's entry, so the message carries the bean object itself
        // rather than its position.
        viewHolder.ll_item.setOnClickListener(v->HandlerUtils.sendMessage(mHandler,20,dealInfoBean));

        return inflate;
    }

    class ViewHolder{
        private TextView tv_name, tv_weight, tv_avg, tv_subTotal;
        private LinearLayout ll_item;
    }
}
