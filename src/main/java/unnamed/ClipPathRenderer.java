/*
 * Gives chart renderers two ways to fill an area bounded by a Path: with a Drawable, or with a
 * solid color at a chosen alpha. On API 18 and up, both clip the canvas to the path between a save
 * and a restore. Below that level a drawable fill throws. A color fill instead draws the path with
 * the shared renderPaint and then puts its style and color back.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.renderer.LineScatterCandleRadarRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ClipPathRenderer extends LineScatterCandleRadarRenderer {

    public ClipPathRenderer(ViewPortHandler viewPortHandler, ChartAnimator animator) {
        super(viewPortHandler, animator);
    }

    private boolean clipPathSupported() {
        return Utils.getSDKInt() >= 18;
    }

    /**
     * Fills the path with the drawable by clipping the canvas to the path.
     */
    protected void fillWithDrawable(Canvas canvas, Path clipPath, Drawable drawable) {

        if (clipPathSupported()) {
            // Restoring to this count removes the clip afterwards, so later drawing on the canvas
            // is not limited to the path.
            int save = canvas.save();
            canvas.clipPath(clipPath);

            // The drawable spans the whole chart content rectangle; only the part inside the clip
            // shows.
            drawable.setBounds(
                    (int) viewPortHandler.contentLeft(),
                    (int) viewPortHandler.contentTop(),
                    (int) viewPortHandler.contentRight(),
                    (int) viewPortHandler.contentBottom());

            drawable.draw(canvas);

            canvas.restoreToCount(save);
        } else {
            throw new RuntimeException("Fill-drawables not (yet) supported below API level 18, " +
                    "this code was run on API level " + Utils.getSDKInt() + ".");
        }
    }

    /**
     * The color's top byte is replaced by alpha, taken as 0–255: for example, color 0xFF336699
     * with alpha 128 becomes 0x80336699.
     */
    protected void fillWithColor(Canvas canvas, Path clipPath, int color, int alpha) {

        // replace the color's alpha byte
        color = (color & 0xffffff) | (alpha << 24);

        if (clipPathSupported()) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawColor(color);
            canvas.restoreToCount(save);
        } else {
            // save
            Paint.Style previous = renderPaint.getStyle();
            int previousColor = renderPaint.getColor();

            // set
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(color);

            // Without clipping, the path shape itself is filled with the paint.
            canvas.drawPath(clipPath, renderPaint);

            // restore
            renderPaint.setColor(previousColor);
            renderPaint.setStyle(previous);
        }
    }

}
