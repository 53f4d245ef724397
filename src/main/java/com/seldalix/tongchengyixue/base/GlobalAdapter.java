/*
 * List adapter that hands each row's binding to an OnGlobalListener, so screens can reuse one
 * adapter class with different row logic.
 */
package com.seldalix.tongchengyixue.base;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GlobalAdapter<T> extends BaseQuickAdapter<T,BaseViewHolder> {
    private OnGlobalListener listener;
    public GlobalAdapter(int layoutResId, @Nullable List<T> data,OnGlobalListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    private GlobalAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    private GlobalAdapter(@Nullable List<T> data) {
        super(data);
    }

    private GlobalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Called for each bound row; the listener given to the public constructor does all the
        // view filling.
        listener.logic(helper,item);
    }
}
