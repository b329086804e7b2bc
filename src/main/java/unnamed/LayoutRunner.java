/*
 * Asks a RecyclerView to apply pending adapter updates, either by posting its child-update
 * runnable to the next animation frame or by requesting a layout.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public final class LayoutRunner {

    public final RecyclerView recyclerView;

    public LayoutRunner(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public final void run() {
        // The animation-frame path needs posting on animation to be enabled and the view to be
        // both fixed-size and attached; every other case falls through to requestLayout.
        if (RecyclerView.POST_UPDATES_ON_ANIMATION) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView.mHasFixedSize && recyclerView.mIsAttached) {
                UpdateChildViewsRunnable updateRunnable = recyclerView.mUpdateChildViewsRunnable;
                WeakHashMap weakHashMap = TagCache.viewMap;
                ViewCompat.postOnAnimation(recyclerView, updateRunnable);
                return;
            }
        }
        RecyclerView recyclerView2 = this.recyclerView;
        // Marks adapter updates to be handled during the next measure pass before asking for
        // layout.
        recyclerView2.mAdapterUpdateDuringMeasure = true;
        recyclerView2.requestLayout();
    }
}
