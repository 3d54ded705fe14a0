/*
 * Backs the server chooser list: it copies ChoseServerBean's list once in the constructor and
 * shows each entry's market name in a single-text row.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.ChoseServerBean;

import java.util.ArrayList;

public class ChoseServerAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Filled only in the constructor; with no refresh method, later changes to the singleton list
     * are not shown by this adapter.
     */
    private ArrayList<ChoseServerBean.ListBean> mAl = new ArrayList<>();

    public ChoseServerAdapter(Context context) {
        mContext = context;

        mAl.clear();
        mAl.addAll(ChoseServerBean.instance().getList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, so getItem gives back the index rather than
        // the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    class ViewHolder {
        private TextView tv_name;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View v;
        // Inflates the row and looks up its text view only when no recycled row is supplied.
        if (convertView == null) {
            vh = new ViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.activity_login_item_server, null);
            vh.tv_name = (TextView) v.findViewById(R.id.login_item_server_name);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
            v = convertView;
        }
        vh.tv_name.setText(mAl.get(position).getMarket_name());
        return v;
    }
}
