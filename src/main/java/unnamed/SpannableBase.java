package unnamed;

import android.text.Spannable;

/**
 * Declares no members, so concrete subclasses must implement all of Spannable.
 */
public abstract class SpannableBase implements Spannable{
}
