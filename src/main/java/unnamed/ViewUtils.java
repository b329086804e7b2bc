/*
 * Static helpers: attaching touch listeners, joining strings, a status check, float arithmetic,
 * and null checks that throw ClassCastException. It also has int-to-name lookups that return the
 * four-letter text "null", not a null reference, for unmatched codes.
 */
package unnamed;

import android.os.Parcelable;
import android.view.View;

public abstract class ViewUtils {

	/**
	 * Installs a new MineTouchListener on touchView, then looks up id under parent, which gives
	 * null if no such view exists.
	 */
	public static View attachTouchAndFindView(View touchView, View parent, int id) {
		touchView.setOnTouchListener(new MineTouchListener());
		return parent.findViewById(id);
	}

	public static String concatWithInt(String text, int value) {
		return text + value;
	}

	public static String concatThree(String first, String second, String third) {
		return first + second + third;
	}

	public static String appendTwo(StringBuilder builder, String first, String second) {
		builder.append(first);
		builder.append(second);
		// Returns the builder's whole content, including earlier appends: builder "a" with "b" and
		// "c" gives "abc".
		return builder.toString();
	}

	public static void setNoOpTouchListener(View view) {
		view.setOnTouchListener(
				new MineTouchListener()
		);
	}

	/**
	 * Codes 4 and 5 count as final and 1 to 3 do not. Any other value reaches throw null, which
	 * raises NullPointerException.
	 */
	public static boolean isFinalStatus(int status) {
		switch (status) {
			case 1:
				return false;
			case 2:
				return false;
			case 3:
				return false;
			case 4:
				return true;
			case 5:
				return true;
			default:
				throw null;
		}
	}

	/**
	 * Example: value 5, origin 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
	 */
	public static float scaleOffset(float value, float origin, float scale, float offset) {
		return (value - origin) * scale + offset;
	}

	public static void assertNullParcelable(Parcelable parcelable) {
		if (parcelable != null) throw new ClassCastException();
	}

	public static void throwCastError(Object value) {
		throw new ClassCastException();
	}

	public static void assertNull(Object value) {
		if (value != null) throw new ClassCastException();
	}

	/**
	 * Zero throws NullPointerException instead of returning -1, while 3 gives 2.
	 */
	public static int minusOneChecked(int value) {
		if (value == 0) throw null;
		return value - 1;
	}

	public static String describeTaskState(int state) {
		if (state == 1) return "INITIALIZE";
		if (state == 2) return "SWITCH_TO_SOURCE_SERVICE";
		if (state == 3) return "DECODE_DATA";
		return "null";
	}

	public static String describeDimensionOrSide(int type) {
		if (type == 1) return "UNKNOWN";
		if (type == 2) return "HORIZONTAL_DIMENSION";
		if (type == 3) return "VERTICAL_DIMENSION";
		if (type == 4) return "LEFT";
		if (type == 5) return "RIGHT";
		if (type == 6) return "TOP";
		if (type == 7) return "BOTTOM";
		if (type == 8) return "BASELINE";
		return "null";
	}

	public static String describeDataSource(int source) {
		if (source == 1) return "SOURCE";
		if (source == 2) return "TRANSFORMED";
		if (source == 3) return "NONE";
		return "null";
	}
}
