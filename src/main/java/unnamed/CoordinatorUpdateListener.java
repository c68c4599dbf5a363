package unnamed;

/**
 * Receives an update notice carrying two boolean flags about that update.
 */
public interface CoordinatorUpdateListener {

    void onCoordinatorUpdate(boolean isUpdate, boolean isCurSysEventIsNetChange);
}
