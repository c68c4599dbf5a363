// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves: a small working pull-to-refresh container.
package com.scwang.smartrefresh.layout.listener;

/**
 * Declares no method in this stub, unlike the library's onLoadMore(RefreshLayout).
 */
public interface OnLoadMoreListener {
}
