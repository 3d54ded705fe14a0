/*
 * Stand-in for XUI's SuperTextView (XUI is served by no reachable registry): a row built in code
 * that shows the left string; the whole row takes clicks.
 */
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SuperTextView extends FrameLayout {

    private final TextView mLeft;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * density));
        mLeft = new TextView(context);
        mLeft.setTextSize(15);
        int pad = (int) (16 * density);
        mLeft.setPadding(pad, 0, pad, 0);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public SuperTextView setLeftString(String text) {
        mLeft.setText(text);
        return this;
    }
}
