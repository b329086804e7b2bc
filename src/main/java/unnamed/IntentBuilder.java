/*
 * Collects flags, a data URI and extras, then produces a ContentData from them.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface IntentBuilder {
	public void setFlags(int flags);

	public void setData(Uri data);

	public void setExtras(Bundle extras);

	public ContentData build();
}
