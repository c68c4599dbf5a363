/*
 * Supplies an RxJava MaybeSource emitting at most one T.
 */
package unnamed;

public interface SourceProvider<T> {
    io.reactivex.MaybeSource<T> source();
}
