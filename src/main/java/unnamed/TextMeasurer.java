package unnamed;

import android.text.TextPaint;

public final class TextMeasurer implements TextStyle {
	/**
	 * Raw ThreadLocal: each thread sees its own value, with no type checking.
	 */
	public static final ThreadLocal threadLocal = new ThreadLocal();
	public final TextPaint paint = new TextPaint();
	public TextMeasurer() {
		// Every instance starts with a text size of 10.
		this.paint.setTextSize(10.0F);
	}
}
