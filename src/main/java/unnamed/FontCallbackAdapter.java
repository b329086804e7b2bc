/*
 * Reacts to a font load ending, for one of two kinds of target chosen by kind. Kind 0 treats the
 * target as a Chip: when a font is applied, it resets the chip's text, then requests layout and
 * redraw; failures are ignored. Any other kind treats the target as a FontTextViewHelper. A real
 * applied font and a failed request both mark that helper dirty and refresh its drawable, if one
 * is still held.
 */
package unnamed;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallbackAdapter extends FontLoadCallback {
    public final Object target;
    public final int kind;

    public FontCallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFontApplied(Typeface typeface, boolean fake) {
        switch (kind) {
            case 0: {
                Chip chip = (Chip) target;
                ChipDrawable drawable = chip.h;
                // The text comes from drawable.H when drawable.G0 is set, otherwise from the
                // chip's own current text. It is set either way before the layout and redraw.
                chip.setText(drawable.G0 ? drawable.H : chip.getText());
                ((Chip) target).requestLayout();
                ((Chip) target).invalidate();
                break;
            }

            default: {
                // A fake-styled result changes nothing here. A failure, by contrast, always takes
                // the refresh path below.
                if (!fake) {
                    FontTextViewHelper holder = (FontTextViewHelper) target;
                    holder.dirty = true;
                    DrawableCallback callback = (DrawableCallback) holder.delegateRef.get();
                    // The delegate can be absent; in that case only the dirty flag changes.
                    if (callback != null) {
                        ChipDrawable drawable = (ChipDrawable) callback;
                        drawable.y();
                        drawable.invalidateSelf();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onRequestFailed(int fail) {
        switch (kind) {
            case 0: break;

            default: {
                FontTextViewHelper holder = (FontTextViewHelper) target;
                holder.dirty = true;
                DrawableCallback callback = (DrawableCallback) holder.delegateRef.get();
                if (callback != null) {
                    ChipDrawable drawable = (ChipDrawable) callback;
                    drawable.y();
                    drawable.invalidateSelf();
                }
                break;
            }
        }
    }
}
