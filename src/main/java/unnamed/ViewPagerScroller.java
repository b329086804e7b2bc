/*
 * Overrides both startScroll overloads so every scroll takes DURATION, whatever duration the
 * caller passes or omits, eased by a DecelerateInterpolator.
 */
package unnamed;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/** Scroller of the home banner: every page change takes the same, slower time. */
public final class ViewPagerScroller extends Scroller {
    /**
     * In milliseconds, like every Scroller duration.
     */
    public static final int DURATION = 800;

    public ViewPagerScroller(Context context) {
        super(context, new DecelerateInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, DURATION);
    }
}
