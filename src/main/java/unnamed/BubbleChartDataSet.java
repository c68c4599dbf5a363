/*
 * Declares the bubble data-set contract over HighlightDataSet of BubbleEntry: highlight ring
 * width, maximum bubble size and size normalization.
 */
package unnamed;

import com.github.mikephil.charting.data.BubbleEntry;

interface BubbleChartDataSet extends HighlightDataSet<BubbleEntry> {

    /**
     * 获取气泡图的标注环的宽度
     */
    float getHighlightCircleWidth();

    /**
     * 获取气泡的最大size
     */
    float getMaxSize();

    /**
     * 是否启用气泡大小标准化
     */
    boolean isNormalizeSizeEnabled();

    /**
     * 设置标注环的宽度
     */
    void setHighlightCircleWidth(float width);

}
