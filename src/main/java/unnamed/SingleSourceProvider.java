/*
 * Hands out one RxJava SingleSource of T through source(), which takes no arguments.
 */
package unnamed;

/**
 * Implementations hand out their source through one method with no arguments.
 */
public interface SingleSourceProvider<T> {
    io.reactivex.SingleSource<T> source();
}
