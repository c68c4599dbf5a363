package unnamed;

/**
 * Called back by RxUtils.delay on the main thread. Override either method.
 */
public abstract class DelayCallback {

    protected void onDelay(Object o) {
    }

    protected void onDelayed(Object o) {
    }
}
