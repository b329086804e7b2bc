/*
 * Holds the views of one card row, looked up once by id so binding code can reach them directly.
 * UserReviewAdapter also uses this holder for review rows, and UserImageCallback overwrites
 * accentColor once an avatar's colour is known.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import moye.sine.market.R;

/** A user row (layout newui_cell_usercard). accentColor is the colour taken from the avatar. */
public final class UserCardHolder extends ViewHolderBase {

    public static final int DEFAULT_MODE = 0;

    public final View clickView;
    public final ImageView avatarView;
    public final TextView nameView;
    public final TextView tagView;
    public final TextView infoView;
    /**
     * Starts as AppUtils.grayColor, so a card whose avatar colour is not known yet still draws in
     * a neutral tone.
     */
    public int accentColor = AppUtils.grayColor;

    public UserCardHolder(View itemView) {
        super(itemView);
        clickView = itemView.findViewById(R.id.card_view);
        avatarView = itemView.findViewById(R.id.user_avatar);
        nameView = itemView.findViewById(R.id.user_name);
        tagView = itemView.findViewById(R.id.user_tag);
        infoView = itemView.findViewById(R.id.user_info);
    }
}
