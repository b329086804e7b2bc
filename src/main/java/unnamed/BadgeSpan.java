/*
 * A ReplacementSpan that measures its text range plus padding on both sides and paints a filled
 * rounded rectangle behind the text. The corner radius is half the font height. getSize and draw
 * add the padding in the same way, so the space the layout reserves matches the painted badge.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a badge: the text in textColor on a rounded background. extraPadding (px) is
 * added on both sides of the text.
 */
public final class BadgeSpan extends ReplacementSpan {

    public final int textColor;
    public final int backgroundColor;
    public final int extraPadding;

    public BadgeSpan(int textColor, int backgroundColor) {
        this(textColor, backgroundColor, 0);
    }

    public BadgeSpan(int textColor, int backgroundColor, int extraPadding) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.extraPadding = extraPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Filling fm with the paint's own metrics keeps the line height the same as for plain
        // text.
        if (fm != null) paint.getFontMetricsInt(fm);
        // Example: text 40.4 px wide with padding 6 gives 40 + 12 = 52 px.
        return Math.round(paint.measureText(text, start, end)) + 2 * extraPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * extraPadding;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Half the ascent-to-descent height gives fully round ends, e.g. ascent -28 and descent 8
        // give a radius of 18.
        float radius = (metrics.descent - metrics.ascent) / 2f;
        // The paint is shared with the rest of the line, so its colour and style are restored
        // after drawing.
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(x, y + metrics.ascent, x + width, y + metrics.descent), radius, radius, paint);
        paint.setColor(textColor);
        // The text starts after the left padding, on the same baseline y as the surrounding text.
        canvas.drawText(text, start, end, x + extraPadding, y, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
