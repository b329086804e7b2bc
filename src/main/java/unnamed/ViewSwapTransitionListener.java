/*
 * Transition listener that, when a transition ends, removes itself and swaps visibility: the
 * single view becomes GONE and every view in the list becomes VISIBLE. Start, cancel, pause and
 * resume do nothing.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ViewSwapTransitionListener implements TransitionListener {

    public final View view;
    public final ArrayList views;

    public ViewSwapTransitionListener(View view, ArrayList views) {
        this.view = view;
        this.views = views;
    }

    @Override
    public final void onTransitionStart() {
    }

    @Override
    public final void onTransitionEnd(Transition2 transition) {
        // Removing itself first means any later run of the same transition no longer triggers the
        // swap.
        transition.removeListener(this);
        view.setVisibility(View.GONE);
        final int count = this.views.size();
        // Each element is cast to View, so the list may hold only views.
        for (int i = 0; i < count; i++) {
            ((View) views.get(i)).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onTransitionCancel() {
    }

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionResume() {
    }
}
