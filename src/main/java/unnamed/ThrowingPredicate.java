/*
 * Predicate whose test may throw checked exceptions, unlike java.util.function.Predicate.
 */
package unnamed;

public interface ThrowingPredicate<T> {
    boolean test(T value) throws Exception;
}
