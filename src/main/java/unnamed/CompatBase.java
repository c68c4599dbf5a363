package unnamed;

import com.github.mikephil.charting.animation.ChartAnimator;

/**
 * Adds nothing to ChartAnimator. It only gives it another type name.
 */
public class CompatBase extends ChartAnimator {
}
