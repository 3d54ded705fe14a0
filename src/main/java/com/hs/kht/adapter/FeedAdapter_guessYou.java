/*
 * Lists suggested questions from the FeedBean_guessYou singleton in a ListView. A tapped question
 * is recorded in a static field of FeedBackActivity, and its question ID is sent to the handler
 * with message code 4. The constructor fills the list right away, and refreshView copies it again
 * later. The row layout and view ids are the same as those used by FeedAdapter_videoYou.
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
import com.hs.kht.activity.FeedBackActivity;
import com.hs.kht.bean.FeedBean_guessYou;
import com.hs.kht.utils.HandlerUtils;

import java.util.ArrayList;

//猜你想问
public class FeedAdapter_guessYou extends BaseAdapter {

    private ArrayList<FeedBean_guessYou.ListBean> mAl = new ArrayList<>();
    private Context mContext;
    private Handler mHandler;

    public FeedAdapter_guessYou(Context context, Handler mHandler) {
        this.mContext = context;
        this.mHandler = mHandler;
        mAl.clear();
        mAl.addAll(FeedBean_guessYou.instance().getList());
        notifyDataSetChanged();
    }

    public void refreshView() {
        mAl.clear();
        mAl.addAll(FeedBean_guessYou.instance().getList());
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

        // Only the question name is shown, while the question ID is kept for the click message.
        vh.tv_desc.setText(mAl.get(position).getQuestionName());
        vh.ll_outter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录选中的问题作为反馈页标题
                FeedBackActivity.selectTittle = mAl.get(position).getQuestionName();
                // The static title is written before the message is sent, so the handler code that
                // receives code 4 can already read the matching title.
                HandlerUtils.sendMessage(mHandler, 4, mAl.get(position).getQuestionID());
            }
        });
        return view;
    }

    class ViewHolder {
        private LinearLayout ll_outter;
        private TextView tv_desc;
    }

}
