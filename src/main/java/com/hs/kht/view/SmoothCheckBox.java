/*
 * A view that holds a checked flag and redraws on each change. Unchecked, it paints a grey ring;
 * checked, a filled blue disc with a white tick. The click listener set in the constructor toggles
 * the flag first and then notifies the listener. onMeasure asks for 24dp by default, and onDraw
 * sizes every shape from the shorter side.
 */
package com.hs.kht.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box drawn in code. A tap toggles it and calls the listener; setChecked from code
 * does not call the listener.
 */
public class SmoothCheckBox extends View implements Checkable {

    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Toggling happens before the callback, so the listener always receives the new state.
        setOnClickListener(v -> {
            toggle();
            if (mListener != null)
                mListener.onCheckedChanged(this, mChecked);
        });
    }

    /**
     * Stores the value and requests a redraw, without calling the listener and without checking
     * for an unchanged value, so setting the same state still invalidates.
     */
    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Converts 24dp to pixels, e.g. 72px at density 3. resolveSize lets an EXACTLY spec
        // replace this size and an AT_MOST spec cap it.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Taking the radius from the shorter side keeps the circle inside a non-square view: a
        // 100x60 view gives r = 30.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        mPaint.setStyle(mChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        mPaint.setStrokeWidth(r / 8);
        mPaint.setColor(mChecked ? Color.parseColor("#4CA4FF") : Color.parseColor("#BBBBBB"));
        // The circle is inset by r/8 so the stroke of the same width stays in bounds: with r = 30,
        // the radius is 26.25 and the outer edge 28.125.
        canvas.drawCircle(cx, cy, r - r / 8, mPaint);
        if (mChecked) {
            mTick.reset();
            // The tick points are fractions of r around the centre, so the mark scales with the
            // view. It runs as a short stroke down to (cx-0.1r, cy+0.35r), then a longer one up to
            // the right.
            mTick.moveTo(cx - r * 0.45f, cy);
            mTick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            mTick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            // The paint is shared with the circle, so style, width and colour are changed here for
            // the tick and set again at the start of the next draw.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r / 5);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mTick, mPaint);
        }
    }

    /**
     * Called only from a user tap, always with the state after the toggle.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}
