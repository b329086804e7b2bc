/*
 * Static wrapper that returns the context's external media directories, one entry per shared
 * storage.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class MediaDirectories {
	public static File[] getExternalMediaDirs(Context context) {
		return context.getExternalMediaDirs();
	}
}
