/*
 * Flattens a list of groups into RecyclerView positions: each group takes one row, followed by its
 * sub-items when the expand flag is set. getItemCount, getItemViewType and onBindViewHolder all
 * map positions through locate, and subclasses supply the holders, binding and click handling by
 * group and child index. Data arrives through notifyNewData, and expandAllItem must have been
 * called for any sub-item to appear.
 */
package com.hs.kht.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hs.kht.bean.SecondListDataTree;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level RecyclerView adapter: each group row is followed by its sub-item rows while the
 * groups are expanded. Subclasses create and bind both kinds of rows and handle their clicks.
 */
public abstract class SecondListAdapter<GVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0, TYPE_SUB = 1;

    private List<? extends SecondListDataTree<?, ?>> mData = new ArrayList<>();
    /**
     * Starts false, so until expandAllItem runs only group rows are counted; no method here sets
     * it back.
     */
    private boolean mExpanded = false;

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPos, boolean isExpanded);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPos, int childPos);

    public abstract void onGroupItemClick(Boolean isExpand, GVH holder, int groupPos);

    public abstract void onSubItemClick(SVH holder, int groupPos, int childPos);

    /**
     * Every group, present and to come, shows its sub-items.
     */
    public void expandAllItem() {
        mExpanded = true;
    }

    /**
     * Keeps the given list (not a copy) and redraws.
     */
    public <K, V> void notifyNewData(List<SecondListDataTree<K, V>> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Zero when collapsed or when a group's sub-item list is null.
     */
    private int childCount(int groupPos) {
        List<?> subs = mData.get(groupPos).getSubItems();
        return mExpanded && subs != null ? subs.size() : 0;
    }

    /**
     * Group and child index of an adapter position; child -1 for a group row.
     */
    private int[] locate(int position) {
        // Example with groups of 2 and 1 sub-items, expanded: for position 3 the loop skips group
        // 0's row (leaving 2), then its 2 children (leaving 0), so group 1 returns {1, -1};
        // positions 1 and 2 give {0, 0} and {0, 1}.
        for (int g = 0; g < mData.size(); g++) {
            if (position == 0)
                return new int[]{g, -1};
            position--;
            if (position < childCount(g))
                return new int[]{g, position};
            position -= childCount(g);
        }
        // Reached only for a position at or past getItemCount.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < mData.size(); g++)
            count += 1 + childCount(g);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int[] at = locate(position);
        if (at[1] < 0) {
            onGroupItemBindViewHolder(holder, at[0], mExpanded);
            // The casts rely on groupItemViewHolder returning a GVH and subItemViewHolder an SVH;
            // the indices in at are those of bind time.
            holder.itemView.setOnClickListener(v -> onGroupItemClick(mExpanded, (GVH) holder, at[0]));
        } else {
            onSubItemBindViewHolder(holder, at[0], at[1]);
            holder.itemView.setOnClickListener(v -> onSubItemClick((SVH) holder, at[0], at[1]));
        }
    }
}
