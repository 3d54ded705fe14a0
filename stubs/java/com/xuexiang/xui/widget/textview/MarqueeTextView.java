/*
 * Stand-in for XUI's MarqueeTextView (XUI is served by no reachable registry): shows the notices one
 * after another, each scrolling as a marquee, until clear().
 */
package com.xuexiang.xui.widget.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MarqueeTextView extends TextView {

    private static final long INTERVAL_MS = 5000;
    private final List<String> mItems = new ArrayList<>();
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mItems.isEmpty()) return;
            setText(mItems.get(mIndex));
            mIndex = (mIndex + 1) % mItems.size();
            if (mItems.size() > 1) postDelayed(this, INTERVAL_MS);
        }
    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void startSimpleRoll(List<String> items) {
        clear();
        if (items != null) mItems.addAll(items);
        mNext.run();
    }

    /** Stops the rolling; safe when it never started. */
    public void clear() {
        removeCallbacks(mNext);
        mItems.clear();
        mIndex = 0;
    }
}
