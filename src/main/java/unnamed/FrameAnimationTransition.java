/*
 * Plays an AnimationDrawable's frames by animating its "currentIndex" property from one end to the
 * other, with FrameInterpolator supplying the timing. start, reverse and cancel act only on that
 * one animator.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

public final class FrameAnimationTransition extends FontRequestCallback {
    public final ObjectAnimator animator;
    public final boolean reversible;
    public FrameAnimationTransition(AnimationDrawable drawable, boolean forward, boolean reversible) {
        super(0);
        int numberOfFrames = drawable.getNumberOfFrames();
        // Forward runs from the last frame down to 0, e.g. 5 frames animate index 4 to 0, while
        // the other direction runs 0 to 4.
        int startFrame = forward ? numberOfFrames - 1 : 0;
        int endFrame = forward ? 0 : numberOfFrames - 1;
        FrameInterpolator interpolator = new FrameInterpolator(drawable, forward);
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "currentIndex", startFrame, endFrame);
        AnimatorUtils.setAutoCancel(animator, true);
        // The duration comes from an interpolator built for the same drawable and direction, so
        // timing and index range match.
        animator.setDuration(interpolator.duration);
        animator.setInterpolator(interpolator);
        this.reversible = reversible;
        this.animator = animator;
    }

    @Override
    public void reverse() {
        animator.reverse();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public boolean isReversible() {
        return reversible;
    }
}
