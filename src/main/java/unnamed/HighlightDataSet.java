/*
 * Extends a chart data set with the color used to draw its highlighted entries.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public interface HighlightDataSet<T extends Entry> extends IDataSet<T> {
    /**
     * 获取高亮颜色
     */
    int getHighLightColor();
}
