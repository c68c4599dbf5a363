/*
 * Supplies a tab's title plus drawable ids for its selected and unselected icons.
 */
package unnamed;

import android.support.annotation.DrawableRes;

public interface TabInfo {

    String getTabTitle();
    @DrawableRes
    int getTabSelectedIcon();
    @DrawableRes
    int getTabUnselectedIcon();
}
