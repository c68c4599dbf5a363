// Stand-in for MVVMHabit (me.goldze.mvvmhabit), which no registry serves: divider factories for a RecyclerView.
package me.goldze.mvvmhabit.binding.viewadapter.recyclerview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Only vertical() exists here; MVVMHabit also offers horizontal() and both().
 */
public class LineManagers {

    public interface LineManagerFactory {
        RecyclerView.ItemDecoration create(RecyclerView recyclerView);
    }

    private LineManagers() {
    }

    /**
     * A thin vertical line along the right edge of every item.
     */
    public static LineManagerFactory vertical() {
        return new LineManagerFactory() {
            @Override
            public RecyclerView.ItemDecoration create(RecyclerView recyclerView) {
                return new VerticalLine();
            }
        };
    }

    private static class VerticalLine extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();

        VerticalLine() {
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(1f);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                float x = child.getRight();
                c.drawLine(x, child.getTop(), x, child.getBottom(), paint);
            }
        }
    }
}
