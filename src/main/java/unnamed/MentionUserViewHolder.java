/*
 * Holds the views of one @-mention row. They are looked up once when the holder is made, so binds
 * only set text and images.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

/** One row of the @-mention user list (layout newui_cell_mention_user_item). */
public final class MentionUserViewHolder extends ViewHolderBase {
    public final View root;
    public final ImageView avatar;
    public final TextView nickname;
    public final TextView username;
    public final TextView description;

    public MentionUserViewHolder(View itemView) {
        super(itemView);
        // Every id must exist in the inflated layout; findViewById returns null otherwise, and the
        // bind would then fail.
        root = itemView.findViewById(R.id.root);
        avatar = itemView.findViewById(R.id.avatar);
        nickname = itemView.findViewById(R.id.nickname);
        username = itemView.findViewById(R.id.username);
        description = itemView.findViewById(R.id.description);
    }
}
