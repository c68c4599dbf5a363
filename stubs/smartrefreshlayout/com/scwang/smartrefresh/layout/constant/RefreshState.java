// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves: a small working pull-to-refresh container.
package com.scwang.smartrefresh.layout.constant;

/** State of a refresh layout. */
public enum RefreshState {
    /**
     * Only these three states exist here; the library's RefreshState has more, such as
     * ReleaseToRefresh and Loading.
     */
    None, PullDownToRefresh, Refreshing
}
