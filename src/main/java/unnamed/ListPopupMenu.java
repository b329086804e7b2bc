/*
 * Contract for a popup that lists a ListAdapter's items. Callers can query whether it is showing
 * and read its size, background and title. They can also set its size, offsets, background and
 * prompt text, and dismiss it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopupMenu {
	boolean isShowing();

	int getWidth();

	Drawable getBackground();

	void dismiss();

	void setPromptText(CharSequence promptText);

	void setPopupBackground(Drawable background);

	void setVerticalOffset(int verticalOffset);

	void setHorizontalOffset(int horizontalOffset);

	void setWidth(int width);

	void setSize(int width, int height);

	int getHeight();

	CharSequence getTitle();

	void setAdapter(ListAdapter adapter);
}
