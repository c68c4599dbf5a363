package unnamed;

/**
 * Unlike Callable, call() declares no checked exception.
 */
public interface ResultSupplier<T> {

    /**
     * Gets a result.
     *
     * @return a result
     */
     T call();
}
