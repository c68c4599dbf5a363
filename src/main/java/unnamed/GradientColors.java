/*
 * Mutable pair of int values named as a gradient's start and end colours; they are stored and
 * returned as given, with no validation or conversion.
 */
package unnamed;

public class GradientColors {
    private int startColor;
    private int endColor;

    public GradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
