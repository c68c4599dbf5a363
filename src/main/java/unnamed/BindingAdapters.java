package unnamed;

/**
 * Another name the generated bindings use for the click and focus adapters of {@link ViewAdapter}.
 */
public class BindingAdapters extends ViewAdapter {
}
