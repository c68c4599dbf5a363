/*
 * Connects a refresh layout to a CoordinatorLayout. When the content view is a CoordinatorLayout,
 * nested scrolling on the refresh layout is turned off. Each AppBarLayout child then reports
 * through the listener whether it is fully expanded or fully collapsed. Any exception thrown
 * during setup is caught and printed, so the view is left unwired instead of crashing.
 */
package unnamed;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshKernel;

/**
 * 处理 CoordinatorLayout 与刷新布局的嵌套滚动
 */

public class CoordinatorLayoutHelper {
    public static void checkCoordinatorLayout(View view, final RefreshKernel provider, final CoordinatorUpdateListener listener) {
        try {
            if (view instanceof CoordinatorLayout) {
                provider.getRefreshLayout().setEnableNestedScroll(false);

                wrapperCoordinatorLayout((ViewGroup) view, listener);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup view, final CoordinatorUpdateListener listener) {
        // Only direct children are scanned, from last to first, and each AppBarLayout found gets
        // its own listener.
        for (int i = view.getChildCount() - 1; i >= 0; --i) {
            View childAt = view.getChildAt(i);
            if (childAt instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) childAt;
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
                        //경계 이중 체크
                        boolean offset0 = verticalOffset >= 0;
                        // verticalOffset runs from 0 when expanded down to minus the total scroll
                        // range when collapsed. With a range of 200 and an offset of -200, the sum
                        // is 0, so this is true.
                        boolean scrollRangeMin = ((layout.getTotalScrollRange() + verticalOffset) <= 0);

                        listener.onCoordinatorUpdate(offset0, scrollRangeMin);

                    }
                });
            }
        }
    }
}
