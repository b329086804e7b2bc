/*
 * Collects prefetch candidates for a RecyclerView as position and distance pairs in one flat int
 * array. collectPrefetchPositions clears the pairs, has the view's ListLayoutManager report
 * positions back through addPosition, and records a new maximum count on that layout.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class PrefetchRegistry {

    public int[] prefetchArray;
    public int count;
    public int prefetchDx;
    public int prefetchDy;

    public final void addPosition(int layoutPosition, int pixelDistance) {
        if (layoutPosition < 0) {
            throw new IllegalArgumentException("Layout positions must be non-negative");
        }
        if (pixelDistance < 0) {
            throw new IllegalArgumentException("Pixel distance must be non-negative");
        }
        // Pairs sit in slots 2n and 2n+1; the first array holds two pairs filled with -1, and
        // growth doubles, e.g. adding a third pair at index 4 of a length-4 array allocates 8 and
        // copies the old 4.
        int index = this.count * 2;
        int[] current = this.prefetchArray;
        if (current == null) {
            int[] created = new int[4];
            this.prefetchArray = created;
            Arrays.fill(created, -1);
        } else if (index >= current.length) {
            int[] grown = new int[index * 2];
            this.prefetchArray = grown;
            System.arraycopy(current, 0, grown, 0, current.length);
        }
        int[] array = this.prefetchArray;
        array[index] = layoutPosition;
        array[index + 1] = pixelDistance;
        this.count++;
    }

    public final void collectPrefetchPositions(RecyclerView recyclerView, boolean nestedPrefetch) {
        // Filling with -1 marks every slot empty while the array is kept for reuse.
        this.count = 0;
        int[] array = this.prefetchArray;
        if (array != null) {
            Arrays.fill(array, -1);
        }
        ListLayoutManager layout = recyclerView.p;
        if (recyclerView.o != null && layout != null && layout.prefetchEnabled) {
            if (nestedPrefetch) {
                if (!recyclerView.g.g()) {
                    layout.collectInitialPositions(recyclerView.o.a(), this);
                }
            } else if (recyclerView.v && !recyclerView.D && !recyclerView.g.g()) {
                // only when no adapter updates are pending
                layout.collectAdjacentPositions(this.prefetchDx, this.prefetchDy, recyclerView.h0, this);
            }
            int collected = this.count;
            // Only a larger count updates the layout's maximum and its nested flag, followed by
            // the e.m() call.
            if (collected > layout.maxPrefetchCount) {
                layout.maxPrefetchCount = collected;
                layout.maxPrefetchNested = nestedPrefetch;
                recyclerView.e.m();
            }
        }
    }
}
