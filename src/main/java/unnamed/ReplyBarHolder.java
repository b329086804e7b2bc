package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import moye.sine.market.R;

/** The write-a-comment row of a reply list (layout newui_cell_reply_bar). */
public final class ReplyBarHolder extends ViewHolderBase {
    public final EditText replyInput;
    public final View sendButton;
    public final ImageView atButton;
    /** The user picked with the @ button, or null. */
    public UserInfo mentionUser;

    public ReplyBarHolder(View itemView) {
        super(itemView);
        replyInput = itemView.findViewById(R.id.reply_input);
        sendButton = itemView.findViewById(R.id.send_btn);
        atButton = itemView.findViewById(R.id.at_btn);
    }
}
