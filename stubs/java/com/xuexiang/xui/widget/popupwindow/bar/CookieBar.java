/*
 * Stand-in for XUI's CookieBar (XUI is served by no reachable registry): a banner with icon and
 * message at the top of the activity's content for two seconds (a tap removes it sooner).
 */
package com.xuexiang.xui.widget.popupwindow.bar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xuexiang.xui.R;

/**
 * Builds the banner anew on each show(): padding is 12 dp and the icon, added only for a non-zero
 * resource, is 36 dp square, while an activity without a content view gets nothing added.
 */
public class CookieBar {

    private static final long DURATION_MS = 2000;
    private final Activity mActivity;
    private String mMessage;
    private int mIcon;

    private CookieBar(Activity activity) {
        mActivity = activity;
    }

    public static CookieBar builder(Activity activity) {
        return new CookieBar(activity);
    }

    public CookieBar setMessage(String message) {
        mMessage = message;
        return this;
    }

    public CookieBar setIcon(int drawableRes) {
        mIcon = drawableRes;
        return this;
    }

    public void show() {
        final ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (content == null) return;
        int pad = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
        final LinearLayout bar = new LinearLayout(mActivity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        bar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.xui_config_color_main_theme));
        if (mIcon != 0) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageResource(mIcon);
            bar.addView(icon, new LinearLayout.LayoutParams(3 * pad, 3 * pad));
        }
        TextView text = new TextView(mActivity);
        text.setText(mMessage);
        text.setTextColor(Color.WHITE);
        text.setPadding(pad, 0, 0, 0);
        bar.addView(text);
        content.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Runnable remove = () -> content.removeView(bar);
        bar.setOnClickListener(v -> remove.run());
        bar.postDelayed(remove, DURATION_MS);
    }
}
