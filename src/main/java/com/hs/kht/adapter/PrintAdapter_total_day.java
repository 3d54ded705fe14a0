/*
 * Shows consume records as a two-level RecyclerView list. Each group is one day's summary from the
 * PrintBean_allDay_consume singleton, and its children are that day's deals. refreshView copies
 * the singleton's days into the dts tree, and expand opens every group and hands the tree to the
 * SecondListAdapter base, which calls back into the bind and click methods here. Tapping a group
 * opens the day-or-month summary screen, and tapping a deal opens the single-order screen; both
 * pass the day's query_begin as the date.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.activity.PrintActivity_eachOrder;
import com.hs.kht.activity.PrintActivity_total_dayOrMonth;
import com.hs.kht.bean.PrintBean_allDay_consume;
import com.hs.kht.bean.PrintBean_day_consume;
import com.hs.kht.bean.SecondListDataTree;

import java.util.ArrayList;
import java.util.List;

public class PrintAdapter_total_day extends SecondListAdapter<PrintAdapter_total_day.GroupViewHolder,PrintAdapter_total_day.ChildViewHolder> {

    /**
     * The bind methods read from this tree. Each node pairs a day record with that day's deal_info
     * list. Only refreshView rebuilds it, so it stays empty until refreshView is called.
     */
    private List<SecondListDataTree<PrintBean_day_consume,PrintBean_day_consume.DealInfoBean>> dts = new ArrayList<>();

    /**
     * Used to start the summary and order activities from the click callbacks.
     */
    private Context context;
    private Handler handler;

    public PrintAdapter_total_day(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Call this after the singleton's day list changes. It clears the tree and rebuilds it in the
     * same order as that list. The click handlers rely on that order, because they index the
     * singleton directly with the same group positions.
     */
    public void refreshView(){
        dts.clear();
        for (PrintBean_day_consume dt:PrintBean_allDay_consume.instance().getmTm_allDay()) {
            dts.add(new SecondListDataTree<>(dt,dt.getDeal_info()));
        }
        notifyDataSetChanged();
        // Runs after the rebuild so every group opens and all deals are visible at once.
        expand();
    }

    @Override
    public RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent) {
        // Inflated against the parent for layout params but not attached, since RecyclerView adds
        // the view itself.
        View groupView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_print_total_day_lv_group,parent,false);
        return new GroupViewHolder(groupView);
    }

    @Override
    public RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent) {
        View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_print_total_day_lv_item,parent,false);
        return new ChildViewHolder(childView);
    }

    @Override
    public void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition,boolean isexpanded) {

        PrintBean_day_consume entity = dts.get(groupPosition).getGroupItem();

        // Both query bounds must be at least 16 characters long. For a value shaped like
        // yyyy-MM-dd HH:mm:ss, substring(5,16) keeps MM-dd HH:mm and drops the year and seconds.
        String query_begin = entity.getQuery_begin().substring(5,16);
        String query_end = entity.getQuery_end().substring(5,16);
        ((GroupViewHolder)holder).group_date.setText(query_begin + " 至 " + query_end);

        ((GroupViewHolder)holder).group_count.setText("成交: " + entity.getDeal_num() + "笔");
        ((GroupViewHolder)holder).group_money.setText(entity.getTotal_money() + "元");
        ((GroupViewHolder)holder).group_weight.setText(entity.getTotal_weight() + "KG");
    }

    @Override
    public void onSubItemBindViewHolder(final RecyclerView.ViewHolder holder, final int groupPosition, final int childPosition) {
        // The child entry is taken by childPosition from the group's deal_info list. Its deal_time
        // must contain a space, because the time cell shows the token after it; for yyyy-MM-dd
        // HH:mm:ss that is HH:mm:ss. If the layout uses marquee ellipsizing, the setSelected(true)
        // calls are what let those TextViews scroll.
        final PrintBean_day_consume.DealInfoBean tm_dt = dts.get(groupPosition).getGroupItem().getDeal_info().get(childPosition);

        ((ChildViewHolder)holder).child_oid.setText(tm_dt.getDeal_no());
        ((ChildViewHolder)holder).child_oid.setSelected(true);

        ((ChildViewHolder)holder).child_debt.setVisibility(View.VISIBLE);
        // The debt badge is made visible first, because a recycled holder may still be hidden from
        // an earlier row. An is_debt of "0" shows 余额 in yellow, "1" shows 欠款 in red, and "2" shows
        // 现金 in green. Any other value, including null, hides it.
        if ("0".equals(tm_dt.getIs_debt())){
            ((ChildViewHolder)holder).child_debt.setText("余额");
            ((ChildViewHolder)holder).child_debt.setTextColor(Color.parseColor("#fff21a"));
        }else if("1".equals(tm_dt.getIs_debt())){
            ((ChildViewHolder)holder).child_debt.setText("欠款");
            ((ChildViewHolder)holder).child_debt.setTextColor(Color.parseColor("#ff1a27"));
        }else if("2".equals(tm_dt.getIs_debt())){
            ((ChildViewHolder)holder).child_debt.setText("现金");
            ((ChildViewHolder)holder).child_debt.setTextColor(Color.parseColor("#27ff1a"));
        }else{
            ((ChildViewHolder)holder).child_debt.setVisibility(View.GONE);
        }


        ((ChildViewHolder)holder).child_time.setText(tm_dt.getDeal_time().split(" ")[1]);
        ((ChildViewHolder)holder).child_time.setSelected(true);
        ((ChildViewHolder)holder).child_weight.setText(tm_dt.getDeal_weight());
        ((ChildViewHolder)holder).child_fee.setText(tm_dt.getDeal_fee());
        ((ChildViewHolder)holder).child_y_pay.setText(tm_dt.getDeal_payment());
        ((ChildViewHolder)holder).child_total.setText(tm_dt.getDeal_money());
        ((ChildViewHolder)holder).child_weight.setText(tm_dt.getDeal_weight());

        ((ChildViewHolder)holder).child_y_sf.setText("应收");
        ((ChildViewHolder)holder).child_total_desc.setSelected(true);

        ((ChildViewHolder)holder).child_name.setSelected(true);
        ((ChildViewHolder)holder).child_tare.setText(tm_dt.getTare());

        // The name row appears only when count is "1", as the name plus the unit price; pname "A"
        // with price "5" gives "A(单价:5)". Otherwise the row is hidden.
        if ("1".equals(tm_dt.getCount())){
            ((ChildViewHolder)holder).child_name.setText(tm_dt.getPname() + "(单价:" + tm_dt.getPrice() + ")");
            ((ChildViewHolder)holder).child_name.setVisibility(View.VISIBLE);
        }else{
            ((ChildViewHolder)holder).child_name.setVisibility(View.GONE);
        }

        // The circle is shown only when the deal's selected flag is true and is hidden otherwise,
        // so a recycled holder never keeps an earlier row's mark.
        if (tm_dt.getSelected()){
            ((ChildViewHolder)holder).child_circle.setVisibility(View.VISIBLE);
            ((ChildViewHolder)holder).child_circle.setBackgroundResource(R.mipmap.selected_true);
        }else{
            ((ChildViewHolder)holder).child_circle.setVisibility(View.GONE);
            ((ChildViewHolder)holder).child_circle.setBackgroundResource(R.mipmap.selected_true);
        }
    }

    /**
     * Opens the summary screen for the tapped day, with type "1" and the day's query_begin as
     * date. It indexes the singleton's list, which matches dts only if refreshView has run since
     * that list last changed.
     */
    @Override
    public void onGroupItemClick(Boolean isExpand,GroupViewHolder holder, int groupPosition) {

        Intent intent = new Intent();
        intent.putExtra("date",PrintBean_allDay_consume.instance().getmTm_allDay().get(groupPosition).getQuery_begin());
        intent.putExtra("type","1");
        intent.setClass(context,PrintActivity_total_dayOrMonth.class);
        context.startActivity(intent);

    }

    @Override
    public void onSubItemClick(ChildViewHolder holder, int groupPosition, int childPosition) {

        // Both positions are looked up in the singleton rather than in dts, so they must still
        // match the singleton's current lists.
        final PrintBean_day_consume tm_dt_group = PrintBean_allDay_consume.instance().getmTm_allDay().get(groupPosition);
        final PrintBean_day_consume.DealInfoBean tm_dt_child = tm_dt_group.getDeal_info().get(childPosition);

        // The order screen receives the deal number, the day's query_begin and type "consume".
        Intent intent = new Intent();
        intent.putExtra("oid",tm_dt_child.getDeal_no());
        intent.putExtra("date",tm_dt_group.getQuery_begin());
        intent.putExtra("type","consume");
        intent.setClass(context,PrintActivity_eachOrder.class);
        context.startActivity(intent);
    }

    /**
     * Marks every group expanded through the base class, then passes it the current tree.
     */
    public void expand(){
        expandAllItem();
        notifyNewData(dts);
    }


    /**
     * Holds the group row's views. Date, count, money and weight are filled in
     * onGroupItemBindViewHolder.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder{
        TextView group_date;
        ImageView group_circle;
        TextView group_count;
        TextView group_money;
        TextView group_weight;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            group_date = itemView.findViewById(R.id.print_total_day_lv_group_tv_date);
            group_count = itemView.findViewById(R.id.print_total_day_lv_group_tv_count);
            group_money = itemView.findViewById(R.id.print_total_day_lv_group_tv_money);
            group_weight = itemView.findViewById(R.id.print_total_day_lv_group_tv_weight);
            group_circle = itemView.findViewById(R.id.print_total_day_lv_group_iv_circle);
        }
    }

    /**
     * Caches each child row view once at creation, so binding only sets text, colour and
     * visibility.
     */
    class ChildViewHolder extends RecyclerView.ViewHolder{
        TextView child_oid;
        TextView child_time;
        TextView child_weight;
        TextView child_fee;
        TextView child_y_pay;
        TextView child_total;
        ImageView child_circle;
        TextView child_y_sf;
        TextView child_name;
        TextView child_tare;
        LinearLayout child_ll_tare;
        TextView child_total_desc;
        TextView child_debt;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            child_oid = itemView.findViewById(R.id.print_total_day_lv_item_tv_oid);
            child_debt = itemView.findViewById(R.id.print_total_day_lv_item_tv_debt);
            child_time = itemView.findViewById(R.id.print_total_day_lv_item_tv_time);
            child_weight = itemView.findViewById(R.id.print_total_day_lv_item_tv_weight);
            child_fee = itemView.findViewById(R.id.print_total_day_lv_item_tv_fee);
            child_total = itemView.findViewById(R.id.print_total_day_lv_item_tv_total);
            child_y_pay = itemView.findViewById(R.id.print_total_day_lv_item_tv_y_pay);
            child_circle = itemView.findViewById(R.id.print_total_day_lv_item_iv_circle);
            child_y_sf = itemView.findViewById(R.id.print_total_day_lv_item_tv_y_sf);
            child_name = itemView.findViewById(R.id.print_total_day_lv_item_tv_name);
            child_tare = itemView.findViewById(R.id.print_total_day_lv_item_tv_tare);
            child_ll_tare = itemView.findViewById(R.id.print_total_day_lv_item_ll_tare);
            child_total_desc = itemView.findViewById(R.id.print_total_day_lv_item_tv_total_desc);
        }
    }
}
