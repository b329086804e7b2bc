/*
 * Clickable text span that opens a LinkDialogFragment carrying this span's content. The link is
 * drawn in the app's primary color without an underline.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import moye.sine.market.R;

public final class DialogLinkSpan extends ClickableSpan {
    public final Context context;
    public final String content;

    public DialogLinkSpan(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        LinkDialogFragment linkDialogFragment = new LinkDialogFragment();
        linkDialogFragment.content = this.content;
        // The context must be a HostActivity, or the cast throws ClassCastException on the first
        // click.
        linkDialogFragment.show(((HostActivity) this.context).getSupportFragmentManager(), "dialog");
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // super applies the default link style first, and these two lines then override its
        // underline and color.
        textPaint.setUnderlineText(false);
        textPaint.setColor(ContextCompat.getColor(this.context, R.color.primary_color));
    }
}
