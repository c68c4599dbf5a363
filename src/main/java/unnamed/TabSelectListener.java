/*
 * Callback for a tab control that reports both first selections and repeated selections by
 * position.
 */
package unnamed;

/**
 * 用于监听select
 */
public interface TabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
