// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves: a small working pull-to-refresh container.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** What the listeners and the app see of a refresh layout. */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh as if pulled; false when one is already running. */
    boolean autoRefresh();

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();

    RefreshLayout setEnableNestedScroll(boolean enabled);

    RefreshState getState();
}
