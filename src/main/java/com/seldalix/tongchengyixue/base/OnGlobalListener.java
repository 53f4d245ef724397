/*
 * Callback that fills one row's view holder from its item.
 */
package com.seldalix.tongchengyixue.base;

import com.chad.library.adapter.base.BaseViewHolder;

public interface OnGlobalListener{
    <T> void logic(BaseViewHolder helper, T item);
}
