/*
 * Receives the one value that BindingCommand.execute(T) hands on.
 */
package unnamed;

/**
 * Action that takes one value, as a binding command passes it on.
 */
public interface BooleanAction<T> {
    void call(T t);
}
