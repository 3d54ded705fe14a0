/*
 * Shows one bank name per row from a snapshot of BankBean_overallList taken in refreshView; a tap
 * hands the whole row object to the handler, whose receiver must cast it to the row type of the
 * list that filled the adapter.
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
import com.hs.kht.bean.BankBean_overallList;
import com.hs.kht.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Head banks found by the search; a tap posts 20 with the chosen row to the handler.
 */
public class BankAdapter_searchOverallList extends RecyclerView.Adapter<BankAdapter_searchOverallList.Holder> {

    /**
     * A copy of the shared list, so rows change only on refreshView.
     */
    protected List<Object> mAl = new ArrayList<>();
    private Handler mHandler;

    public BankAdapter_searchOverallList(Context context, Handler handler) {
        mHandler = handler;
    }

    /**
     * Reads instance() each time, so a holder replaced by clear() is picked up; the adapter stays
     * empty until this is first called.
     */
    public void refreshView() {
        mAl.clear();
        mAl.addAll(BankBean_overallList.instance().getList());
        notifyDataSetChanged();
    }

    /**
     * Overridden with a matching cast by BankAdapter_searchBranchList; a row of any other type
     * here throws ClassCastException.
     */
    protected String getBankName(Object row) {
        return ((BankBean_overallList.ListBean) row).getBankName();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_bank_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Final so the listener sends the row bound at this moment; a rebind of the holder sets a
        // new listener with the new row.
        final Object row = mAl.get(position);
        holder.name.setText(getBankName(row));
        holder.itemView.setOnClickListener(v -> HandlerUtils.sendMessage(mHandler, 20, row));
    }

    @Override
    public int getItemCount() {
        return mAl.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.bank_search_item_tv_name);
        }
    }
}
