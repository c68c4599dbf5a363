/*
 * Joins refresh callbacks with SmartRefreshLayout's load-more callback in one listener type.
 */
package unnamed;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLoadMoreListener extends RefreshListener, OnLoadMoreListener {}
