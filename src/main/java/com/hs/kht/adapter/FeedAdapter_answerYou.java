/*
 * Shows the questions and explanations from the FeedBean_answerYou singleton in a ListView,
 * reusing recycled rows through a tagged holder. The constructor and refreshView both copy the
 * singleton list, so the adapter has data before the first refresh.
 */
package com.hs.kht.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.kht.R;
import com.hs.kht.bean.FeedBean_answerYou;

import java.util.ArrayList;

//了解你仍然想问的问题
public class FeedAdapter_answerYou extends BaseAdapter {

    private ArrayList<FeedBean_answerYou.ListBean> mAl = new ArrayList<>();
    private Context mContext;

    public FeedAdapter_answerYou(Context context) {
        this.mContext = context;
        mAl.clear();
        mAl.addAll(FeedBean_answerYou.instance().getList());
        notifyDataSetChanged();
    }

    public void refreshView() {
        mAl.clear();
        mAl.addAll(FeedBean_answerYou.instance().getList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAl.size();
    }

    /**
     * Returns the position itself rather than the list item, and getItemId returns 0 for every
     * row, so callers cannot look items up through these methods.
     */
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
        // A new row is inflated only when no recycled view is given, and its holder is stored as
        // the view tag so a recycled row can get it back with getTag.
        if (convertView == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_feed_answer_you_item, null);

            vh.tv_desc = view.findViewById(R.id.feed_answer_you_item_tv_desc);
            vh.tv_title = view.findViewById(R.id.feed_answer_you_item_tv_title);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }

        vh.tv_title.setText(mAl.get(position).getQuestion());
        vh.tv_desc.setText(mAl.get(position).getExplain());
        return view;
    }

    class ViewHolder {
        private TextView tv_title, tv_desc;
    }

}
