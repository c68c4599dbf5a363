package unnamed;

import com.github.mikephil.charting.data.Entry;

/**
 * Data sets that also supply the colour for highlighted entries.
 */
public interface HighlightDataSet<T extends Entry> extends EntryDataSet<T> {
    /**
     * 获取高亮颜色
     */
    int getHighLightColor();
}
