/*
 * Draws and measures its text in monospace at 87% of the surrounding size, so the measured widths
 * match the drawn glyphs. When drawing, it also paints a faint background in the text's own
 * colour.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class MonospaceSpan extends MetricAffectingSpan {
    public final Settings settings;

    public MonospaceSpan(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void updateMeasureState(TextPaint tp) {
        tp.setTypeface(Typeface.MONOSPACE);
        tp.setTextSize(tp.getTextSize() * 0.87f);
    }

    @Override
    public final void updateDrawState(TextPaint tp) {
        tp.setTypeface(Typeface.MONOSPACE);
        tp.setTextSize(tp.getTextSize() * 0.87f);
        // Keeps the text colour's RGB and replaces its alpha with 0x19. For example, 0xFF336699
        // becomes 0x19336699.
        tp.bgColor = (tp.getColor() & 0x00ffffff) | 0x19000000;    ///10% opacity.
    }
}
