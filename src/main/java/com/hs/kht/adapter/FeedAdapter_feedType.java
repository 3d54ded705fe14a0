/*
 * Single-choice list of feedback types backed by the FeedBean_feedType singleton. Each row shows
 * the type name and an icon chosen by the item's select flag. A click writes the select flags on
 * the singleton's list and then calls refreshView, which copies that list again and redraws the
 * rows, so the selection state lives in the singleton and not in the adapter.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.FeedBean_feedType;

import java.util.ArrayList;

//反馈类型选择
public class FeedAdapter_feedType extends BaseAdapter {

    private ArrayList<FeedBean_feedType.ListBean> mAl = new ArrayList<>();
    private Context mContext;

    public FeedAdapter_feedType(Context context) {
        this.mContext = context;
        mAl.clear();
        mAl.addAll(FeedBean_feedType.instance().getList());
        notifyDataSetChanged();
    }

    public void refreshView() {
        mAl.clear();
        mAl.addAll(FeedBean_feedType.instance().getList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_feed_type_list_item, null);

            vh.ll_outter = view.findViewById(R.id.feed_item_ll_outter);
            vh.iv_img = view.findViewById(R.id.feed_item_iv_img);
            vh.tv_desc = view.findViewById(R.id.feed_item_tv_desc);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        vh.tv_desc.setText(mAl.get(position).getTypeName());
        // The icon is set on every bind, so a recycled row always shows the state of its current
        // item.
        vh.iv_img.setBackgroundResource(mAl.get(position).isSelect() ? R.mipmap.feed_back_type_on_click : R.mipmap.feed_back_type_on_disclick);

        // A new listener is made on each bind so it captures the current position.
        vh.ll_outter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<FeedBean_feedType.ListBean> list = FeedBean_feedType.instance().getList();
                // Marks only the clicked index and clears every other one. For example, clicking
                // row 2 of 4 sets index 2 to true and indexes 0, 1 and 3 to false, so at most one
                // type is selected after a click.
                for (int i = 0; i < list.size(); i++) {
                    if (position == i) {
                        list.get(i).setSelect(true);
                    } else {
                        list.get(i).setSelect(false);
                    }
                }
                // Without this copy and redraw the icons would keep showing the earlier selection.
                refreshView();
            }
        });
        return view;
    }

    class ViewHolder {
        private LinearLayout ll_outter;
        private TextView tv_desc;
        private ImageView iv_img;
    }

}
