/*
 * Each public method does four things in order: it sets a layout manager on the RecyclerView,
 * wraps the data in a new GlobalAdapter built from the layout id and the OnGlobalListener,
 * attaches the adapter, and returns it so the caller can update its data later. The grid version
 * takes a column count. The linear versions differ only in whether whole-item clicks or child-view
 * clicks are wired, and they share the private initLiner for the rest.
 */
package com.seldalix.tongchengyixue.weight;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalix.tongchengyixue.base.GlobalAdapter;
import com.seldalix.tongchengyixue.base.OnGlobalListener;

import java.util.List;

/**
 * Puts a GlobalAdapter over a list on a RecyclerView, as a vertical list or a grid.
 */
public class RecyclerViewUtils {

    public static <T> GlobalAdapter<T> initGrid(Context context, RecyclerView recyclerView, int layoutId, List<T> data,
                                                OnGlobalListener listener, BaseQuickAdapter.OnItemClickListener onItemClick, int spanCount) {
        // spanCount is the number of columns; for example, 3 lays nine items out as three rows of
        // three.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
        GlobalAdapter<T> adapter = new GlobalAdapter<>(layoutId, data, listener);
        adapter.setOnItemClickListener(onItemClick);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    public static <T> GlobalAdapter<T> initLiner(Context context, RecyclerView recyclerView, int layoutId, List<T> data,
                                                 OnGlobalListener listener, BaseQuickAdapter.OnItemClickListener onItemClick) {
        // Delegates to the private overload, then registers the whole-item click listener on the
        // adapter it returns.
        GlobalAdapter<T> adapter = initLiner(context, recyclerView, layoutId, data, listener);
        adapter.setOnItemClickListener(onItemClick);
        return adapter;
    }

    public static <T> GlobalAdapter<T> initLiner(Context context, RecyclerView recyclerView, int layoutId, List<T> data,
                                                 OnGlobalListener listener, BaseQuickAdapter.OnItemChildClickListener onItemChildClick) {
        // Same steps, but registers the listener for clicks on child views inside a row instead of
        // the row itself.
        GlobalAdapter<T> adapter = initLiner(context, recyclerView, layoutId, data, listener);
        adapter.setOnItemChildClickListener(onItemChildClick);
        return adapter;
    }

    private static <T> GlobalAdapter<T> initLiner(Context context, RecyclerView recyclerView, int layoutId, List<T> data,
                                                  OnGlobalListener listener) {
        // LinearLayoutManager built from a context alone lays the items out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        GlobalAdapter<T> adapter = new GlobalAdapter<>(layoutId, data, listener);
        recyclerView.setAdapter(adapter);
        return adapter;
    }
}
