/*
 * Stand-in for XUI's GuideCaseView (XUI is served by no reachable registry): a dim overlay on the
 * activity's window with a clear, outlined rounded rectangle and the title beside it; a tap
 * removes it. focusRectAtPosition takes the rectangle's centre x, y and its width, height in px.
 */
package com.xuexiang.xui.widget.guidview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GuideCaseView extends FrameLayout {

    private final Activity mActivity;
    private final RectF mRect;
    private final float mRadius;
    private final Path mPath = new Path();
    private final Paint mDim = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GuideCaseView(Builder b) {
        super(b.mActivity);
        mActivity = b.mActivity;
        mRect = new RectF(b.mX - b.mWidth / 2f, b.mY - b.mHeight / 2f, b.mX + b.mWidth / 2f, b.mY + b.mHeight / 2f);
        mRadius = b.mRadius;
        float density = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        mDim.setColor(0xB3000000);
        mBorder.setColor(Color.WHITE);
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(2 * density);

        TextView title = new TextView(mActivity);
        title.setText(b.mTitle);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        int gap = (int) (24 * density);
        title.setPadding(gap, 0, gap, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (mRect.centerY() > screenHeight / 2f) {
            lp.gravity = Gravity.BOTTOM;
            lp.bottomMargin = (int) (screenHeight - mRect.top) + gap;
        } else {
            lp.gravity = Gravity.TOP;
            lp.topMargin = (int) mRect.bottom + gap;
        }
        addView(title, lp);
        setOnClickListener(v -> {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        });
    }

    /**
     * Each call adds the overlay at once, with no animation and no show-once check. XUI's
     * GuideCaseView can animate in and can skip a guide already shown under its showOnce id.
     */
    public void show() {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mDim);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mBorder);
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle;
        private int mX, mY, mWidth, mHeight, mRadius;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder focusRectAtPosition(int x, int y, int width, int height) {
            mX = x;
            mY = y;
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder roundRectRadius(int radius) {
            mRadius = radius;
            return this;
        }

        public GuideCaseView build() {
            return new GuideCaseView(this);
        }
    }
}
