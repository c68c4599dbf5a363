// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves: a small working pull-to-refresh container.
package com.scwang.smartrefresh.layout.api;

/** Gives helpers access to the refresh layout they work for. */
public interface RefreshKernel {

    RefreshLayout getRefreshLayout();
}
