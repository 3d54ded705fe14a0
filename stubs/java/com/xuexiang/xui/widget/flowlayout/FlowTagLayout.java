/*
 * Stand-in for XUI's FlowTagLayout (XUI is served by no reachable registry): lays the adapter's tag
 * views out in wrapping rows; in multi mode a tap toggles a tag (its selected state) and the
 * listener gets the positions of all selected tags.
 */
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
    }

    private ListAdapter mAdapter;
    private int mMode;
    private OnTagSelectListener mListener;
    private final TreeSet<Integer> mSelected = new TreeSet<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        mSelected.clear();
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        reload();
    }

    public void setTagCheckedMode(int mode) {
        mMode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        mListener = listener;
    }

    private void reload() {
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        mSelected.tailSet(count).clear();
        for (int i = 0; i < count; i++) {
            View tag = mAdapter.getView(i, null, this);
            final int position = i;
            tag.setOnClickListener(v -> onTagClick(v, position));
            tag.setSelected(mSelected.contains(i));
            addView(tag);
        }
    }

    private void onTagClick(View tag, int position) {
        // Here taps do nothing outside multi mode. XUI's layout also has a single-choice mode, in
        // which a tap selects one tag and clears the others.
        if (mMode != FLOW_TAG_CHECKED_MULTI) return;
        if (!mSelected.remove(position)) mSelected.add(position);
        tag.setSelected(mSelected.contains(position));
        if (mListener != null) mListener.onItemSelect(this, position, new ArrayList<>(mSelected));
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE)
                measureChildWithMargins(getChildAt(i), widthSpec, 0, heightSpec, 0);
        }
        boolean unbounded = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED;
        int[] size = arrange(unbounded ? Integer.MAX_VALUE : MeasureSpec.getSize(widthSpec), false);
        setMeasuredDimension(resolveSize(size[0], widthSpec), resolveSize(size[1], heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }

    /** Puts the children in rows that wrap at the width; returns the {width, height} used. */
    private int[] arrange(int width, boolean place) {
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight;
                x = lineHeight = 0;
            }
            if (place) {
                int left = getPaddingLeft() + x + lp.leftMargin;
                int top = getPaddingTop() + y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
            widest = Math.max(widest, x);
        }
        return new int[]{widest + getPaddingLeft() + getPaddingRight(),
                y + lineHeight + getPaddingTop() + getPaddingBottom()};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
