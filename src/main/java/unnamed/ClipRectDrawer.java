/*
 * Draws the base shape minus a rectangular cutout, or plainly when the cutout bounds are empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

public final class ClipRectDrawer extends BaseDrawer {

    public ClipRectDrawer(DrawerConfig context) {
        super(context);
    }

    @Override
    public void drawShape(Canvas canvas) {
        if (state.cutoutBounds.isEmpty()) {
            super.drawShape(canvas);
        } else {
            // Save and restore keep the clip out of later drawing; API 26 and up clip out the
            // rect, older versions use a DIFFERENCE clip.
            canvas.save();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CanvasCompat.clipOutRect(canvas, state.cutoutBounds);
            } else {
                canvas.clipRect(state.cutoutBounds, Region.Op.DIFFERENCE);
            }
            super.drawShape(canvas);
            canvas.restore();
        }
    }
}
