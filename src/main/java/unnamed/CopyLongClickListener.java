/*
 * A single long-click listener in which code picks both the behavior and the type payload is cast
 * to. Code 0 joins the text of a layout's TextView children and copies it. Code 1 clears a reply
 * bar's mention and rebinds its state through ReplyAdapter. Every other code copies the payload as
 * a string. Copying goes through the static copy helper, which writes a plain-text clip and shows
 * a toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Long-press actions; code picks what the payload is. 0: copy the texts of a card's TextViews
 * (payload = the card's inner layout). 1: clear the @mention of a reply bar (payload = the
 * ReplyBarHolder). 2, 3: copy the payload string.
 */
public final class CopyLongClickListener implements View.OnLongClickListener {

    public final int code;
    public final Object owner;
    public final Object payload;

    public CopyLongClickListener(int code, Object owner, Object payload) {
        this.code = code;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (code) {
            case 0: {
                ViewGroup group = (ViewGroup) payload;
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < group.getChildCount(); i++) {
                    View child = group.getChildAt(i);
                    // Only direct children are read, so TextViews nested inside inner layouts are
                    // skipped; texts are joined by single spaces, e.g. "Name" and "1.2" give "Name
                    // 1.2".
                    if (!(child instanceof TextView)) continue;
                    if (text.length() > 0) text.append(' ');
                    text.append(((TextView) child).getText());
                }
                copy(view.getContext(), text.toString());
                return true;
            }
            case 1: {
                ReplyBarHolder holder = (ReplyBarHolder) payload;
                // Returning false when there is no mention leaves the long press unconsumed.
                if (holder.mentionUser == null) return false;
                holder.mentionUser = null;
                ReplyAdapter.bindMentionState(holder);
                return true;
            }
            default:
                copy(view.getContext(), (String) payload);
                return true;
        }
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When there is no clipboard service, nothing is copied and no toast is shown.
        if (clipboard == null) return;
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        MarketBase.showToast(1, context, "已复制");
    }
}
