/*
 * Pauses Glide requests for the RecyclerView's context while the list is being dragged or is
 * settling, and resumes them once scrolling goes idle. attach registers a new listener instance on
 * the given list.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GlideScrollListener extends RecyclerView.OnScrollListener {

    public static void attach(final RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new GlideScrollListener());
    }

    @Override
    public final void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
    }

    @Override
    public final void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Any exception from the Glide lookup is printed and swallowed, so scroll handling
                // carries on and the requests keep their previous paused or running state.
                try {
                    if (recyclerView.getContext() != null) {
                        // Resumes the requests of the manager's tracker (under the manager's lock).
                        com.bumptech.glide.Glide.with(recyclerView.getContext()).resumeRequests();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // Both states pause, so requests stay paused from the first drag until the list comes
            // to rest.
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                try {
                    if (recyclerView.getContext() != null) {
                        com.bumptech.glide.Glide.with(recyclerView.getContext()).pauseRequests();
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                break;
        }
    }
}
