package com.hs.kht.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.hs.kht.activity.PrintActivity_total_dayOrMonth;
import com.hs.kht.bean.PrintBean_month;

/**
 * Month list row click: opens that day's product summary with query type "3".
 */
public class ReChargeListener_item implements AdapterView.OnItemClickListener {

    private Context mContext;

    public ReChargeListener_item(Context context) {
        mContext = context;
    }

    /**
     * The row is read from PrintBean_month, since the month adapter's getItem returns null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("date", PrintBean_month.instance().getMonth_summary().get(position).getDate());
        intent.putExtra("type", "3");
        intent.setClass(mContext, PrintActivity_total_dayOrMonth.class);
        mContext.startActivity(intent);
    }
}
