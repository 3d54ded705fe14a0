/*
 * Stand-in for XUI's TabControlView (XUI is served by no reachable registry): a row of tabs built in
 * code from the string-array of the layout attribute tcv_items; tab 0 is selected at start.
 */
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.R;

/**
 * Each tab is a TextView child of equal weight, so tab i is child i; show() only recolours (theme
 * fill and white text on the chosen tab), and select() adds the listener call, so the start-up
 * show(0) notifies no one while taps and setDefaultSelection() do.
 */
public class TabControlView extends LinearLayout {

    public interface OnTabSelectionChangedListener {
        /** Both arguments are the tab's label. */
        void newSelection(String title, String value);
    }

    private final int mColor;
    private OnTabSelectionChangedListener mListener;

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mColor = ContextCompat.getColor(context, R.color.xui_config_color_main_theme);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        border.setStroke(Math.max(1, (int) density), mColor);
        border.setCornerRadius(4 * density);
        setBackground(border);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabControlView);
        int arrayId = a.getResourceId(R.styleable.TabControlView_tcv_items, 0);
        a.recycle();
        String[] items = arrayId != 0 ? getResources().getStringArray(arrayId) : new String[0];
        int pad = (int) (8 * density);
        for (int i = 0; i < items.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(items[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            final int index = i;
            tab.setOnClickListener(v -> select(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        show(0);
    }

    public void setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        mListener = listener;
    }

    /** Selects tab i and calls the listener; out of range it throws and changes nothing. */
    public void setDefaultSelection(int i) {
        if (i < 0 || i >= getChildCount())
            throw new IndexOutOfBoundsException("no tab " + i + " of " + getChildCount());
        select(i);
    }

    private void select(int i) {
        show(i);
        if (mListener != null) {
            String label = ((TextView) getChildAt(i)).getText().toString();
            mListener.newSelection(label, label);
        }
    }

    private void show(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean on = i == selected;
            tab.setSelected(on);
            tab.setBackgroundColor(on ? mColor : Color.TRANSPARENT);
            tab.setTextColor(on ? Color.WHITE : mColor);
        }
    }
}
