/*
 * Exposes the bar data and bar drawing flags that a chart renderer reads, extending the shared
 * bar-line-scatter-candle-bubble provider contract.
 */
package unnamed;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {

    /**
     * 返回条状图以进行呈现
     */
    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    /**
     * 是否启用整条高亮
     */
    boolean isHighlightFullBarEnabled();

    boolean isDrawValueAboveBarEnabled();
}
