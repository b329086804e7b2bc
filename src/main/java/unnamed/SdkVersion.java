/*
 * Reads Build.VERSION.SDK_INT by reflection once, at class load, so the class loads even where
 * that Android class is absent. sdkInt is null when the lookup throws, yields a non-Integer, or
 * yields a value that is not positive.
 */
package unnamed;

import java.lang.reflect.Field;

public abstract class SdkVersion {
	public static final Integer sdkInt;

	static {
		Integer currentSdkInt = null;
		try {
			Field field = Class.forName("android.os.Build$VERSION").getField("SDK_INT");
			Object value = field.get(null);
			if (value instanceof Integer) {
				currentSdkInt = (Integer) value;
			}
		} catch (Throwable ignored) {
		}
		sdkInt = currentSdkInt != null && currentSdkInt > 0 ? currentSdkInt : null;
	}
}
