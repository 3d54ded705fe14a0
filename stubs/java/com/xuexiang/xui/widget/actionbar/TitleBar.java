/*
 * Stand-in for XUI's TitleBar (XUI is served by no reachable registry): a bar built in code with a
 * back control on the left, the title (layout attribute tb_title or setTitle) in the middle and
 * image actions on the right.
 */
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.R;

public class TitleBar extends FrameLayout {

    private final TextView mBack;
    private final TextView mTitle;
    private final LinearLayout mActions;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int bar = dp(48);
        setMinimumHeight(bar);
        if (getBackground() == null)
            setBackgroundColor(ContextCompat.getColor(context, R.color.xui_config_color_main_theme));

        mBack = new TextView(context);
        mBack.setText("\u2039");
        mBack.setTextSize(30);
        mBack.setTextColor(Color.WHITE);
        mBack.setGravity(Gravity.CENTER);
        addView(mBack, new LayoutParams(bar, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        lp.leftMargin = lp.rightMargin = bar;
        addView(mTitle, lp);

        mActions = new LinearLayout(context);
        addView(mActions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        // Only tb_title is read. XUI's TitleBar also takes its left text, images and colours from
        // layout attributes, and those have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitle.setText(a.getString(R.styleable.TitleBar_tb_title));
        a.recycle();
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Shows the action's image at the right; a tap calls performAction with that (attached) view. */
    public View addAction(final ImageAction action) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(action.mDrawable);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int pad = dp(12);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(action::performAction);
        mActions.addView(view, new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public abstract static class ImageAction {
        final int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        public abstract void performAction(View view);
    }
}
