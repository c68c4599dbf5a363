/*
 * Supplies a boolean on demand; any checked Exception may propagate.
 */
package unnamed;

public interface ThrowingBooleanSupplier  {
	boolean getAsBoolean() throws Exception;
}
