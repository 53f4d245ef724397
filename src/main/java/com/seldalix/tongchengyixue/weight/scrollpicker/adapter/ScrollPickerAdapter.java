/*
 * Supplies the rows of a scroll picker. dataList is shifted down by selectedItemOffset blank rows
 * and followed by more blanks, for a total of dataList.size() + visibleItemNumber - 1 rows. Each
 * row's height is the parent's height divided by visibleItemNumber, taken when its holder is
 * created. Adapters are made only through ScrollPickerAdapterBuilder, whose setters write straight
 * into the adapter. ScrollPickerView reads the offset, visible count and line colour back, and
 * calls onSelected.
 */
package com.seldalix.tongchengyixue.weight.scrollpicker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldalix.tongchengyixue.R;
import com.seldalix.tongchengyixue.weight.scrollpicker.PickerData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a ScrollPickerView: the choices, with blank rows before and after them so that the
 * first and the last choice can reach the selected row (selectedItemOffset rows from the top of
 * visibleItemNumber rows).
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<T> dataList = new ArrayList<>();
    private int selectedItemOffset;
    /**
     * Must be at least 1, since it divides the parent height and 0 would divide by zero.
     */
    private int visibleItemNumber = 3;
    /**
     * Transparent unless set, so the picker's divide lines are invisible by default.
     */
    private int divideLineColor = Color.TRANSPARENT;
    private ItemViewProvider<T> itemViewProvider;
    private OnScrollListener onScrollListener;

    /**
     * Told of the choice that has come to the selected row.
     */
    public interface OnScrollListener {
        void onScrolled(View view, String val);
    }

    /**
     * Makes the view of a choice, in place of the plain text row.
     */
    public interface ItemViewProvider<T> {
        View onCreateView(ViewGroup parent);

        void onBindView(View view, T item);
    }

    private ScrollPickerAdapter(Context context) {
        this.context = context;
    }

    public int getSelectedItemOffset() {
        return selectedItemOffset;
    }

    public int getVisibleItemNumber() {
        return visibleItemNumber;
    }

    public int getDivideLineColor() {
        return divideLineColor;
    }

    /**
     * The choice at an adapter position, or null for a blank row.
     */
    public T getItem(int position) {
        // For example, with offset 1: position 0 gives index -1 (null), position 1 the first
        // choice, and position size+1 index size (null).
        int index = position - selectedItemOffset;
        return index >= 0 && index < dataList.size() ? dataList.get(index) : null;
    }

    /**
     * Called by the picker when the row at position has come to the selected row.
     */
    public void onSelected(View view, int position) {
        // Blank rows give null, so they are never reported.
        T item = getItem(position);
        if (item != null && onScrollListener != null) {
            // The listener gets String.valueOf(item), so a PickerData reports its label through
            // toString.
            onScrollListener.onScrolled(view, String.valueOf(item));
        }
    }

    @Override
    public int getItemCount() {
        // For example, 5 choices with 3 visible and offset 1 give 7 rows: 1 blank, the 5 choices,
        // 1 blank, since the visibleItemNumber - 1 blanks split as offset before and the rest
        // after.
        return dataList.size() + visibleItemNumber - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // A provider's view replaces the TextView entirely, and binding then skips the highlight
        // colouring.
        if (itemViewProvider != null) {
            view = itemViewProvider.onCreateView(parent);
        } else {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            view = text;
        }
        // For example, a 300 px parent with 3 visible gives 100 px rows; Math.max keeps 1 px when
        // the parent has no height yet.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, parent.getHeight() / visibleItemNumber)));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = getItem(position);
        if (itemViewProvider != null) {
            // The provider gets null for blank rows and must handle it.
            itemViewProvider.onBindView(holder.itemView, item);
            return;
        }
        TextView text = (TextView) holder.itemView;
        // Blank rows get empty text, which also clears a recycled row's old label.
        text.setText(item == null ? "" : String.valueOf(item));
        // Only PickerData can be highlighted; String items, for example, are always col_999.
        boolean highlighted = item instanceof PickerData && ((PickerData) item).isHighlighted();
        text.setTextColor(ContextCompat.getColor(context, highlighted ? R.color.colorPrimary : R.color.col_999));
    }

    public static class ScrollPickerAdapterBuilder<T> {
        private final ScrollPickerAdapter<T> adapter;

        public ScrollPickerAdapterBuilder(Context context) {
            adapter = new ScrollPickerAdapter<>(context);
        }

        /**
         * Copies the elements, so later changes to the caller's list do not reach the adapter.
         */
        public ScrollPickerAdapterBuilder<T> setDataList(List<T> list) {
            adapter.dataList.clear();
            adapter.dataList.addAll(list);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int offset) {
            adapter.selectedItemOffset = offset;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int number) {
            adapter.visibleItemNumber = number;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String color) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            adapter.divideLineColor = Color.parseColor(color);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setItemViewProvider(ItemViewProvider<T> provider) {
            adapter.itemViewProvider = provider;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnScrolledListener(OnScrollListener listener) {
            adapter.onScrollListener = listener;
            return this;
        }

        /**
         * Returns the same instance every time, so a builder changed after build changes that
         * adapter.
         */
        public ScrollPickerAdapter<T> build() {
            return adapter;
        }
    }
}
