package unnamed;

import android.support.annotation.NonNull;

public interface RefreshListener {

    /**
     * Receives the layout that triggered the refresh, which is never null.
     */
    void onRefresh(@NonNull  RefreshLayout refreshLayout);
}
