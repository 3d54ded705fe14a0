/*
 * Shows the payment Q&A notices from the UserConfig singleton in a RecyclerView, one item per
 * notice with its question and answer text. The notices are copied into the adapter's own list
 * when it is built, and nothing here refreshes them afterwards.
 */
package com.hs.kht.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.UserConfig;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter_QAList extends RecyclerView.Adapter<RechargeAdapter_QAList.Holder> {

    /**
     * Filled only by the constructor, so the item count is fixed for this adapter's lifetime.
     */
    private List<UserConfig.HsPayNoticeBean> arrayList = new ArrayList<>();

    public RechargeAdapter_QAList() {
        arrayList.clear();
        arrayList.addAll(UserConfig.instance().getHs_pay_notice());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView adds
        // the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recharge_item, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        holder.q.setText(arrayList.get(position).getQ());
        holder.a.setText(arrayList.get(position).getA());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the question and answer views, so each bind only sets their text.
     */
    class Holder extends RecyclerView.ViewHolder {

        private TextView q;
        private TextView a;

        public Holder(@NonNull View itemView) {
            super(itemView);
            q = itemView.findViewById(R.id.recharge_item_tv_q);
            a = itemView.findViewById(R.id.recharge_item_tv_a);
        }
    }
}
