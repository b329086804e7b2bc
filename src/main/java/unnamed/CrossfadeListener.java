package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Crossfade between two views. With fadeIn, work happens at animation start; otherwise at the end.
 * Cancel leaves views as they are.
 */
public final class CrossfadeListener extends AnimatorListenerAdapter {
    public boolean fadeIn;
    public final Object fromView;
    public final Object toView;

    public CrossfadeListener(boolean fadeIn, View fromView, View toView) {
        this.fadeIn = fadeIn;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Shows the from view and hides the to view at alpha 0 before the animation runs.
        if (this.fadeIn) {
            ((View) CrossfadeListener.this.fromView).setVisibility(View.VISIBLE);
            ((View) CrossfadeListener.this.toView).setAlpha(0f);
            ((View) CrossfadeListener.this.toView).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Leaves the from view hidden and the to view fully opaque and visible.
        if (!this.fadeIn) {
            ((View) CrossfadeListener.this.fromView).setVisibility(View.INVISIBLE);
            ((View) CrossfadeListener.this.toView).setAlpha(1f);
            ((View) CrossfadeListener.this.toView).setVisibility(View.VISIBLE);
        }
    }
}
