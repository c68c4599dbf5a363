/*
 * Subclasses override onDelay; the default body ignores its argument and does nothing.
 */
package unnamed;

/**
 * Called back by RxUtils.delay on the main thread.
 */
public abstract class DelayCallback {

    protected void onDelay(Object o) {
    }
}
