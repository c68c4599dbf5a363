package unnamed;

/**
 * Implementations hand out their source through one method with no arguments.
 */
public interface SourceProvider2<T> {
    io.reactivex.SingleSource<T> source();
}
