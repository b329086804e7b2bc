package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's list cell holders. */
public class ViewHolderBase extends RecyclerView.ViewHolder {

    public ViewHolderBase(View itemView) {
        super(itemView);
    }
}
