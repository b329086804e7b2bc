/*
 * Animator listener that swaps which of two views is shown, acting only at the start when fadeIn
 * is true and only at the end when it is false.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class CrossfadeListener extends AnimatorListenerAdapter {
    public boolean fadeIn;
    public final View fromView;
    public final View toView;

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
        // Fading in: the source stays visible while the target is hidden at alpha 0; nothing
        // changes at the end in this mode.
        if (this.fadeIn) {
            fromView.setVisibility(View.VISIBLE);
            toView.setAlpha(0f);
            toView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Fading out: the source is hidden and the target shown at full alpha; a cancelled
        // animation also reaches onAnimationEnd after onAnimationCancel.
        if (!this.fadeIn) {
            fromView.setVisibility(View.INVISIBLE);
            toView.setAlpha(1f);
            toView.setVisibility(View.VISIBLE);
        }
    }
}
