package unnamed;

/**
 * Adds nothing to ChartTransformer. It only gives it another type name.
 */
public class CompatBase extends ChartTransformer {
}
