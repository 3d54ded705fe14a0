/*
 * Drives a RecyclerView of orders to confirm, each with order id, amount, date, other party and a
 * check box. Checked flags live on the beans in the adapter's list. Every check change, from one
 * box or from selectAll, sends message 0 with an empty payload to the handler. The owner can then
 * read getSumMoney, getSumCount and getSerial, which each walk the list and use only checked rows.
 * refreshView reloads from the ConfirmBean_orderList singleton.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.ConfirmBean_orderList;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.view.SmoothCheckBox;

import java.util.ArrayList;

public class ConfirmAdapter_orderList extends RecyclerView.Adapter<ConfirmAdapter_orderList.ViewHolder> {
    private Context context;
    private Handler mHandler;
    private ArrayList<ConfirmBean_orderList.ListBean> mAl = new ArrayList<>();

    public ConfirmAdapter_orderList(Context context, Handler handler) {
        this.context = context;
        mHandler = handler;
    }

    public void refreshView() {
        mAl.clear();
        mAl.addAll(ConfirmBean_orderList.instance().getCodeList());
        notifyDataSetChanged();
    }

    /**
     * Sets every bean's flag; refreshView then rebuilds mAl from the singleton and redraws all
     * rows before the handler is told.
     */
    public void selectAll(boolean b) {
        for (ConfirmBean_orderList.ListBean bean : mAl) {
            bean.setCheck(b);
        }
        refreshView();
        HandlerUtils.sendMessage(mHandler, 0, "");
    }

    /**
     * Adds checked amounts as doubles; an amount that fails to parse is logged and skipped. For
     * example, checked "12.5" and "3" give "15.5", and with nothing checked the result is "0.0".
     */
    public String getSumMoney() {
        double sumMoney = 0;
        for (ConfirmBean_orderList.ListBean bean : mAl) {
            if (bean.isCheck()) {
                try {
                    sumMoney += Double.parseDouble(bean.getMoney());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sumMoney + "";
    }

    public int getSumCount() {
        int sumCount = 0;
        for (ConfirmBean_orderList.ListBean bean : mAl) {
            if (bean.isCheck()) {
                sumCount++;
            }
        }
        return sumCount;
    }

    /**
     * Joins checked serial ids with a "|" after each, so ids A and B give "A|B|"; nothing checked
     * gives an empty string.
     */
    public String getSerial() {
        StringBuffer sb = new StringBuffer();
        for (ConfirmBean_orderList.ListBean bean : mAl) {
            if (bean.isCheck()) {
                sb.append(bean.getSerialId() + "|");
            }
        }
        return sb.toString();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_confirm_order_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Position i is final and captured by the listener below, so a toggle writes to the bean
        // at the position bound here.
        viewHolder.orderId.setText(mAl.get(i).getOrderId());
        viewHolder.money.setText("¥" + mAl.get(i).getMoney());
        viewHolder.date.setText(mAl.get(i).getDate());
        viewHolder.name.setText(mAl.get(i).getOtherSideName());

        // The box reflects the bean's stored flag, so a recycled holder shows this row's state
        // rather than the previous one's.
        viewHolder.checkBox.setChecked(mAl.get(i).isCheck());
        viewHolder.checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                mAl.get(i).setCheck(isChecked);
                HandlerUtils.sendMessage(mHandler, 0, "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return mAl.size();
    }

    /**
     * Looks up the row's views once, when RecyclerView creates the holder; onBindViewHolder only
     * fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderId;
        private SmoothCheckBox checkBox;
        private TextView money;
        private TextView date, name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.act_confirm_order_item_tv_order_id);
            checkBox = itemView.findViewById(R.id.act_confirm_order_item_cb_check);
            money = itemView.findViewById(R.id.act_confirm_order_item_tv_money);
            date = itemView.findViewById(R.id.act_confirm_order_item_tv_date);
            name = itemView.findViewById(R.id.act_confirm_order_item_tv_name);
        }
    }
}
