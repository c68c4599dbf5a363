/*
 * Restates OnRefreshListener's onRefresh, which receives the RefreshLayout that triggered the
 * refresh.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshListener extends OnRefreshListener {

    void onRefresh(@NonNull  RefreshLayout refreshLayout);
}
