package unnamed;

/**
 * Told, as an app bar moves, whether the refresh layout may refresh and load more.
 */
public interface CoordinatorUpdateListener {

    void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore);
}
