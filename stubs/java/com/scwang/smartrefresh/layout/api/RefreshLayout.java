// Stand-in for SmartRefreshLayout's (com.scwang.smartrefresh:SmartRefreshLayout) RefreshLayout interface:
// no registry here serves that library. Only the members the app calls on this type.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
