// Stand-in for SmartRefreshLayout's (com.scwang.smartrefresh:SmartRefreshLayout) OnRefreshListener:
// no registry here serves that library.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
