/*
 * Static pass-throughs that return the platform result unchanged. They read an Icon's type,
 * resource id, package or URI, get or consume a WindowInsets display cutout, and return the digit
 * strings of DecimalFormatSymbols.
 */
package unnamed;

import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public abstract class IconApi {
	public static int getIconResId(Icon icon) {
		return icon.getResId();
	}

	public static Uri getIconUri(Icon icon) {
		return icon.getUri();
	}

	public static DisplayCutout getDisplayCutout(WindowInsets insets) {
		return insets.getDisplayCutout();
	}

	public static WindowInsets consumeDisplayCutout(WindowInsets insets) {
		return insets.consumeDisplayCutout();
	}

	public static String getIconResPackage(Icon icon) {
		return icon.getResPackage();
	}

	public static String[] getDigitStrings(DecimalFormatSymbols dfs) {
		return dfs.getDigitStrings();
	}

	public static int getIconType(Icon icon) {
		return icon.getType();
	}
}
