/*
 * Formats chart values with a fixed count of decimal places and grouped thousands, rebuilding its
 * DecimalFormat each time setup is called.
 */
package unnamed;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class DecimalValueFormatter extends ValueFormatter {

    protected int decimalDigits;
    protected DecimalFormat formatter;

    public DecimalValueFormatter(int decimalDigits) {
        setup(decimalDigits);
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    @Override
    public String getFormattedValue(float value) {
        return formatter.format(value);
    }

    /**
     * 设置小数位数
     */
    public void setup(int newDigitCount) {
        this.decimalDigits = newDigitCount;
        StringBuffer decimalPattern = new StringBuffer();
        for (int i = 0; i < newDigitCount; ++i) {
            if (i == 0) {
                decimalPattern.append(".");
            }
            decimalPattern.append("0");
        }
        // For 2 digits the pattern is ###,###,###,##0.00, so 1234.5 prints as 1,234.50 in an
        // English locale. Zero or negative counts give no decimal point.
        formatter = new DecimalFormat(String.format("###,###,###,##0%s", decimalPattern.toString()));
    }
}
