/*
 * Looks up every view of one row once, when the holder is built, so the binding adapter can fill
 * and toggle them later without repeated findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import moye.sine.market.R;

/** One login-history row (layout newui_cell_card); the whole card is the kick button. */
public final class KickUserHolder extends ViewHolderBase {
    public final View topLine;
    public final View bottomLine;
    public final TextView timeText;
    public final TextView nameText;
    public final TextView deviceText;
    public final TextView statusText;
    public final View kickButton;

    public KickUserHolder(View itemView) {
        super(itemView);
        topLine = itemView.findViewById(R.id.top_space);
        bottomLine = itemView.findViewById(R.id.bottom_space);
        // The generic cell layout's title, content and detail slots are reused here for the user's
        // name, the device and the status.
        timeText = itemView.findViewById(R.id.time_text);
        nameText = itemView.findViewById(R.id.title_text);
        deviceText = itemView.findViewById(R.id.content_text);
        statusText = itemView.findViewById(R.id.detail_text);
        kickButton = itemView.findViewById(R.id.card);
    }
}
