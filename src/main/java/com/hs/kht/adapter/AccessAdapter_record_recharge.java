package com.hs.kht.adapter;

import android.content.Context;

import com.hs.kht.bean.AccessBean_record;

/**
 * Transfer-in records: as the transfer-out list, with each day's income and detail type "recharge".
 */
public class AccessAdapter_record_recharge extends AccessAdapter_record_withdraw {

    public AccessAdapter_record_recharge(Context context) {
        super(context);
    }

    @Override
    protected String getDayTotal(AccessBean_record.ListBean day) {
        // Group rows show the day's income rather than its expense; child rows and taps work as in
        // the parent.
        return "转入 " + day.getIncome();
    }

    @Override
    protected String getType() {
        return "recharge";
    }
}
