// Stand-in for SmartRefreshLayout's RefreshLayout interface.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
  RefreshLayout setOnRefreshListener(OnRefreshListener listener);

  RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

  RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

  RefreshLayout setEnableLoadMore(boolean enabled);

  RefreshLayout finishRefresh();

  RefreshLayout finishLoadMore();

  boolean autoRefresh();
}
