/*
 * Result of an image load: either a bitmap with its source, or the exception. Whichever side is
 * not set stays null.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageLoadResult {
	public Exception error;
	public ImageSource source;
	public Bitmap bitmap;

	public ImageLoadResult(Bitmap bitmap, ImageSource source) {
		this.bitmap = bitmap;
		this.source = source;
	}

	public ImageLoadResult(Exception error) {
		this.error = error;
	}
}
