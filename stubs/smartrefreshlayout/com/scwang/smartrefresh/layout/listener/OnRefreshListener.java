// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout), which no registry serves: a small working pull-to-refresh container.
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
