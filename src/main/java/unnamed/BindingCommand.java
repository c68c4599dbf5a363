/*
 * Wraps one of two callbacks; each instance answers only the execute overload that matches the
 * constructor used.
 */
package unnamed;

/**
 * A command a layout binds to a view event. It runs either an action without a value or an
 * action that takes the event's value.
 */
public class BindingCommand<T> {
    /**
     * Exactly one of execute and consumer is non-null per instance. So execute(T) on a command
     * built from an ActionCallback does nothing, and execute() on one built from a BooleanAction
     * does nothing.
     */
    private ActionCallback execute;
    private BooleanAction<T> consumer;

    public BindingCommand(ActionCallback execute) {
        this.execute = execute;
    }

    public BindingCommand(BooleanAction<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        }
    }
}
