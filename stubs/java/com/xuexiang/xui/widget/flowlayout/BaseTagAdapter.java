/*
 * Stand-in for XUI's BaseTagAdapter (XUI is served by no reachable registry): keeps the tags and
 * makes one view per tag from getLayoutId(), newViewHolder() and convert().
 */
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseTagAdapter<T, H> extends BaseAdapter {

    protected final Context mContext;
    private final List<T> mData = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        mContext = context;
    }

    /** Appends the tags and tells the layout to redraw. */
    public void addTags(T[] tags) {
        if (tags != null) mData.addAll(Arrays.asList(tags));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        convert(newViewHolder(view), mData.get(position), position);
        return view;
    }

    protected abstract H newViewHolder(View view);

    protected abstract void convert(H holder, T item, int position);

    protected abstract int getLayoutId();
}
