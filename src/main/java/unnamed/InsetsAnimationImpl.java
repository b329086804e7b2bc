/*
 * Adapts the platform WindowInsetsAnimation to InsetsAnimationCompat. The overridden getters and
 * setFraction delegate to the wrapped animation, and the static helpers convert between platform
 * bounds and InsetsCompat values.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.DecelerateInterpolator;

public final class InsetsAnimationImpl extends InsetsAnimationCompat {
    public final WindowInsetsAnimation animation;

    public InsetsAnimationImpl(WindowInsetsAnimation windowInsetsAnimation) {
        // The superclass receives placeholder values because the overridden accessors read from
        // the wrapped animation.
        super(0, null, 0L);
        this.animation = windowInsetsAnimation;
    }

    /**
     * Both bounds on the CardFrame must already be InsetsCompat, or the casts throw.
     */
    public static WindowInsetsAnimation.Bounds toPlatformBounds(CardFrame cardFrame) {
        return new WindowInsetsAnimation.Bounds(((InsetsCompat) cardFrame.lowerBound).toPlatformInsets(),
                ((InsetsCompat) cardFrame.upperBound).toPlatformInsets());
    }

    public InsetsAnimationImpl(int typeMask, DecelerateInterpolator interpolator, long durationMillis) {
        // Builds a new platform animation from these values and wraps it.
        this(new WindowInsetsAnimation(typeMask, interpolator, durationMillis));
    }

    public static InsetsCompat toUpperInsets(WindowInsetsAnimation.Bounds bounds) {
        return InsetsCompat.of(bounds.getUpperBound());
    }

    public static InsetsCompat toLowerInsets(WindowInsetsAnimation.Bounds bounds) {
        return InsetsCompat.of(bounds.getLowerBound());
    }

    @Override
    public long getDurationMillis() {
        return this.animation.getDurationMillis();
    }

    @Override
    public float getInterpolatedFraction() {
        return this.animation.getInterpolatedFraction();
    }

    @Override
    public int getTypeMask() {
        return this.animation.getTypeMask();
    }

    @Override
    public void setFraction(float fraction) {
        this.animation.setFraction(fraction);
    }
}
