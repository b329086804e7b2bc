package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's list adapters. The list that asks for a holder is always the RecyclerView
 * itself, so subclasses create their holders from it.
 */
public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<ViewHolderBase> {

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder((RecyclerView) parent, viewType);
    }

    public abstract ViewHolderBase onCreateViewHolder(RecyclerView parent, int viewType);
}
