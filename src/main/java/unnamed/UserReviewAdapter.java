package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The rows of MyReviewListActivity, the user's own reviews (not joined yet). */
public final class UserReviewAdapter extends RecyclerAdapterBase {

    @Override
    public ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType) {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        throw new UnsupportedOperationException("not joined yet");
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
