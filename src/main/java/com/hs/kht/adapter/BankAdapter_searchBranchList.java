/*
 * Lists branch banks with the row layout and tap posting of BankAdapter_searchOverallList; only
 * the data source in refreshView and the name lookup differ.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.os.Handler;

import com.hs.kht.bean.BankBean_branchList;

/**
 * Branches found by the search; a tap posts 20 with the chosen BankBean_branchList row.
 */
public class BankAdapter_searchBranchList extends BankAdapter_searchOverallList {

    public BankAdapter_searchBranchList(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void refreshView() {
        mAl.clear();
        mAl.addAll(BankBean_branchList.instance().getList());
        notifyDataSetChanged();
    }

    @Override
    protected String getBankName(Object row) {
        // The cast holds because refreshView fills mAl only with BankBean_branchList rows.
        return ((BankBean_branchList.ListBean) row).getBankName();
    }
}
