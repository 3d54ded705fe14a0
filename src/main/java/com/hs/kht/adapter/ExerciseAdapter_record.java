/*
 * Lists account transaction records from the ExerciseBean_record singleton in a RecyclerView. Each
 * row's title, sign, icon and amount colour are chosen by its trade type. A tap on a row passes
 * that record to the handler so another component can show the details.
 */
package com.hs.kht.adapter;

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
import com.hs.kht.bean.ExerciseBean_record;
import com.hs.kht.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

public class ExerciseAdapter_record extends RecyclerView.Adapter<ExerciseAdapter_record.Holder> {

    /**
     * Copy of the singleton's list, filled only by refreshView, so the adapter shows nothing until
     * the first refresh.
     */
    private List<ExerciseBean_record.ListBean> arrayList = new ArrayList<>();
    private Handler handler;

    public ExerciseAdapter_record(Handler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Replaces the whole snapshot and redraws every row, so items are never updated one at a time.
     */
    public void refreshView() {
        arrayList.clear();
        arrayList.addAll(ExerciseBean_record.instance().getList());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_exercise_record_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Types 1 and 3 are credits shown as "+" in black, and types 2 and 4 are debits shown as
        // "-" in yellow. For example, type 2 with amount 50 shows "-50" in yellow with the
        // transfer-out icon.
        switch (arrayList.get(position).getTradeType()) {
            case 1:
                holder.title.setText("账户转入");
                holder.amount.setText("+" + arrayList.get(position).getAmount());
                holder.iv.setBackgroundResource(R.mipmap.access_record_in);
                holder.amount.setTextColor(Color.BLACK);
                break;
            case 2:
                holder.title.setText("账户转出");
                holder.amount.setText("-" + arrayList.get(position).getAmount());
                holder.iv.setBackgroundResource(R.mipmap.access_record_out);
                holder.amount.setTextColor(Color.YELLOW);
                break;
            case 3:
                holder.title.setText("售出商品");
                holder.iv.setBackgroundResource(R.mipmap.head_icon_seller);
                holder.amount.setText("+" + arrayList.get(position).getAmount());
                holder.amount.setTextColor(Color.BLACK);
                break;
            case 4:
                holder.title.setText("买入商品");
                holder.iv.setBackgroundResource(R.mipmap.head_icon_buyer);
                holder.amount.setText("-" + arrayList.get(position).getAmount());
                holder.amount.setTextColor(Color.YELLOW);
                break;
            // A recycled holder's amount and icon from an earlier row are cleared.
            default:
                holder.title.setText("--");
                holder.amount.setText("");
                holder.iv.setBackgroundResource(0);
                break;
        }
        // Date and error message are set for every row whatever its type, so recycled holders
        // never keep old values in these views.
        holder.date.setText(arrayList.get(position).getTradeDate());
        holder.errmsg.setText(arrayList.get(position).getErrMsg());
        //跳转详情
        holder.item.setOnClickListener(view -> HandlerUtils.sendMessage(handler, 10, arrayList.get(position)));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView title;
        TextView amount;
        TextView date;
        TextView errmsg;
        LinearLayout item;

        /**
         * Looks up every view once per holder, so binding does not search the layout again.
         */
        public Holder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.act_exercise_record_item_iv);
            title = itemView.findViewById(R.id.act_exercise_record_item_tv_title);
            amount = itemView.findViewById(R.id.act_exercise_record_item_tv_amount);
            date = itemView.findViewById(R.id.act_exercise_record_item_tv_date);
            errmsg = itemView.findViewById(R.id.act_exercise_record_item_tv_errmsg);
            item = itemView.findViewById(R.id.act_exercise_record_item_ll);
        }

    }

}
