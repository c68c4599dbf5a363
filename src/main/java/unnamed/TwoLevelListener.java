/*
 * Single callback that receives a RefreshLayout and answers with a boolean.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 二级刷新监听器
 */
public interface TwoLevelListener {
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
