package com.seldalix.tongchengyixue.weight.treerecycler;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

/**
 * One row of a tree list, drawn from its data with its own layout.
 */
public abstract class TreeItem<D> {
    private D data;

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(@NonNull ViewHolder viewHolder);

    public D getData() {
        return data;
    }

    public void setData(D data) {
        this.data = data;
    }

    /**
     * The room around this row; none unless an item says so.
     */
    public void getItemOffsets(@NonNull Rect outRect, RecyclerView.LayoutParams layoutParams, int position) {
    }

    /**
     * The columns this row spans in a grid of the given size (the whole row by default).
     */
    public int getSpanSize(int datasetSize) {
        return datasetSize;
    }
}
