package unnamed;

/**
 * Takes a primitive long, so there is no boxing, and it may throw checked exceptions.
 */
public interface LongAction {
    /**
     * Performs an operation on a long value, potentially throwing an exception.
     *
     * @throws Exception if something goes wrong.
     */
    void accept(long result) throws Exception;
}
