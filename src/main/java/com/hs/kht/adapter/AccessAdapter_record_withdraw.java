/*
 * Builds a two-level list from AccessBean_record: refreshView wraps each day and its records in a
 * SecondListDataTree, expands all groups and hands the list to SecondListAdapter, which calls back
 * here to create, bind and click rows. Only getDayTotal and getType differ in
 * AccessAdapter_record_recharge. Binding reads dts alone, so call refreshView after the holder
 * changes.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.activity.RecordActivity_orderState;
import com.hs.kht.bean.AccessBean_record;
import com.hs.kht.bean.SecondListDataTree;

import java.util.ArrayList;
import java.util.List;

/**
 * Transfer-out records: each group is a day with its total, its children are that day's records;
 * a record tap opens its detail.
 */
public class AccessAdapter_record_withdraw extends SecondListAdapter<AccessAdapter_record_withdraw.GroupViewHolder, AccessAdapter_record_withdraw.ChildViewHolder> {

    /**
     * One tree per day, in the holder's order at the last refreshView; this same list object goes
     * to notifyNewData, so group positions index straight into it.
     */
    private List<SecondListDataTree<AccessBean_record.ListBean, AccessBean_record.ListBean.TmpListBean>> dts = new ArrayList<>();
    private Context context;

    public AccessAdapter_record_withdraw(Context context) {
        this.context = context;
    }

    /**
     * Re-reads AccessBean_record.instance(), since clear() replaces the holder.
     */
    public void refreshView() {
        // Cleared and refilled in place, then redrawn; a day with an empty tmpList keeps its group
        // row but has no child rows.
        dts.clear();
        for (AccessBean_record.ListBean day : AccessBean_record.instance().getList()) {
            dts.add(new SecondListDataTree<>(day, day.getTmpList()));
        }
        // Turns on the base adapter's flag so each day's records are counted; nothing turns it
        // off, so every refresh is shown expanded.
        expandAllItem();
        notifyNewData(dts);
    }

    /**
     * The day's total shown on its group row.
     */
    protected String getDayTotal(AccessBean_record.ListBean day) {
        // For example an expend of "120.00" shows as "转出 120.00", with no formatting applied.
        return "转出 " + day.getExpend();
    }

    /**
     * The "type" extra of the detail screen.
     */
    protected String getType() {
        return "withdraw";
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_access_record_group, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_access_record_item, parent, false));
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPos, boolean isExpanded) {
        // isExpanded is ignored, since every group is open once refreshView has run.
        AccessBean_record.ListBean day = dts.get(groupPos).getGroupItem();
        ((GroupViewHolder) holder).date.setText(day.getDate());
        ((GroupViewHolder) holder).total.setText(getDayTotal(day));
    }

    @Override
    public void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPos, int childPos) {
        // childPos counts from 0 just after the group row; each field is shown as stored, "" by
        // default.
        AccessBean_record.ListBean.TmpListBean record = dts.get(groupPos).getSubItems().get(childPos);
        ChildViewHolder child = (ChildViewHolder) holder;
        child.payType.setText(record.getPay_type());
        child.money.setText(record.getMoney());
        child.date.setText(record.getDate());
        child.status.setText(record.getTrade_status());
        child.balance.setText(record.getBalance());
    }

    /**
     * Group taps do nothing, so a day cannot be collapsed.
     */
    @Override
    public void onGroupItemClick(Boolean isExpand, GroupViewHolder holder, int groupPos) {
    }

    @Override
    public void onSubItemClick(ChildViewHolder holder, int groupPos, int childPos) {
        AccessBean_record.ListBean.TmpListBean record = dts.get(groupPos).getSubItems().get(childPos);
        Intent intent = new Intent();
        // Both record screens open the same detail activity with order_id and date; only the type
        // from getType, "withdraw" here, tells them apart.
        intent.putExtra("order_id", record.getOrder_id());
        intent.putExtra("date", record.getDate());
        intent.putExtra("type", getType());
        intent.setClass(context, RecordActivity_orderState.class);
        context.startActivity(intent);
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView total;

        GroupViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.access_record_group_tv_date);
            total = itemView.findViewById(R.id.access_record_group_tv_total);
        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView payType;
        TextView money;
        TextView date;
        TextView status;
        TextView balance;

        ChildViewHolder(View itemView) {
            super(itemView);
            payType = itemView.findViewById(R.id.access_record_item_tv_pay_type);
            money = itemView.findViewById(R.id.access_record_item_tv_money);
            date = itemView.findViewById(R.id.access_record_item_tv_date);
            status = itemView.findViewById(R.id.access_record_item_tv_status);
            balance = itemView.findViewById(R.id.access_record_item_tv_balance);
        }
    }
}
