/*
 * A RecyclerView whose snapping, selection and divide lines all use one slot: rowHeight times the
 * adapter's selectedItemOffset from the top. A LinearSnapHelper, with its two methods overridden,
 * settles the child nearest that slot onto it, and onScrolled tells the adapter when the nearest
 * child's position changes. The adapter must be a ScrollPickerAdapter, and only onDraw checks that
 * one is set.
 */
package com.seldalix.tongchengyixue.weight.scrollpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.seldalix.tongchengyixue.weight.scrollpicker.adapter.ScrollPickerAdapter;

/**
 * A vertical list of choices that settles with one row in the selected place (the adapter's
 * selectedItemOffset), between two divide lines, and tells the adapter's listener which one it is.
 */
public class ScrollPickerView extends RecyclerView {
    private final Paint paint = new Paint();
    /**
     * -1 means nothing has been reported yet, so the first scroll reports whichever row is
     * nearest.
     */
    private int selectedPosition = -1;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new LinearSnapHelper() {
            @Override
            public int[] calculateDistanceToFinalSnap(LayoutManager layoutManager, View targetView) {
                // Vertical only; for example, with rowHeight 100 and offset 1 the slot is at 100,
                // so a child at top 130 scrolls by 30.
                return new int[]{0, targetView.getTop() - selectedTop()};
            }

            @Override
            public View findSnapView(LayoutManager layoutManager) {
                return selectedChild();
            }
        }.attachToRecyclerView(this);
    }

    private ScrollPickerAdapter adapter() {
        return (ScrollPickerAdapter) getAdapter();
    }

    private int rowHeight() {
        // Integer division, the same as the adapter's row height; for example, 300 / 3 = 100.
        return getHeight() / adapter().getVisibleItemNumber();
    }

    private int selectedTop() {
        return rowHeight() * adapter().getSelectedItemOffset();
    }

    /**
     * The row nearest to the selected place.
     */
    private View selectedChild() {
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Strict < keeps the earlier child when two are equally near.
            if (nearest == null || Math.abs(child.getTop() - selectedTop()) < Math.abs(nearest.getTop() - selectedTop())) {
                nearest = child;
            }
        }
        return nearest;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        View child = selectedChild();
        // Reports only a change, so a row is reported once as it arrives, not on every scrolled
        // pixel.
        if (child != null && getChildAdapterPosition(child) != selectedPosition) {
            selectedPosition = getChildAdapterPosition(child);
            adapter().onSelected(child, selectedPosition);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getAdapter() != null) {
            paint.setColor(adapter().getDivideLineColor());
            // The lines mark the slot's top and bottom, at y=100 and y=200 in the example above.
            canvas.drawLine(0, selectedTop(), getWidth(), selectedTop(), paint);
            canvas.drawLine(0, selectedTop() + rowHeight(), getWidth(), selectedTop() + rowHeight(), paint);
        }
    }
}
