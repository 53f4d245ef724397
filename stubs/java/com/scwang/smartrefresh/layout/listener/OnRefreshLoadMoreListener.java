// Stand-in for SmartRefreshLayout's (com.scwang.smartrefresh:SmartRefreshLayout) OnRefreshLoadMoreListener:
// no registry here serves that library.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
