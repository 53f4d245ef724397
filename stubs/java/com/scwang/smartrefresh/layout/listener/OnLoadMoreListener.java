// Stand-in for SmartRefreshLayout's (com.scwang.smartrefresh:SmartRefreshLayout) OnLoadMoreListener:
// no registry here serves that library.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
