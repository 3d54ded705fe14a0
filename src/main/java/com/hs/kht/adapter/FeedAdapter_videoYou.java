/*
 * Lists learning videos from the FeedBean_videoYou singleton in a ListView, using the same row
 * layout as the guessYou adapter. Each row shows a video name, and a tap sends that video's URL to
 * the handler with message code 7 so the screen can play it. The constructor copies the list right
 * away, and refreshView copies it again whenever the singleton changes.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.FeedBean_videoYou;
import com.hs.kht.utils.HandlerUtils;

import java.util.ArrayList;

//视频学习
public class FeedAdapter_videoYou extends BaseAdapter {

    private ArrayList<FeedBean_videoYou.ListBean> mAl = new ArrayList<>();
    private Context mContext;
    private Handler mHandler;

    public FeedAdapter_videoYou(Context context, Handler mHandler) {
        this.mContext = context;
        this.mHandler = mHandler;
        mAl.clear();
        mAl.addAll(FeedBean_videoYou.instance().getList());
        notifyDataSetChanged();
    }

    public void refreshView() {
        mAl.clear();
        mAl.addAll(FeedBean_videoYou.instance().getList());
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
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_feed_1_item, null);

            vh.ll_outter = view.findViewById(R.id.feed_item_1_ll_outter);
            vh.tv_desc = view.findViewById(R.id.feed_1_item_tv_desc);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        // The name is shown on the row, while the URL is read from mAl only when the click
        // happens, using the position captured at bind time.
        vh.tv_desc.setText(mAl.get(position).getVideoName());
        vh.ll_outter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把视频地址发给handler
                HandlerUtils.sendMessage(mHandler, 7, mAl.get(position).getVideoURL());
            }
        });
        return view;
    }

    class ViewHolder {
        private LinearLayout ll_outter;
        private TextView tv_desc;
    }

}
