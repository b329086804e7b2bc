/*
 * Callback interface that hands an Activity to implementers through attach.
 */
package unnamed;

import android.app.Activity;

public interface ActivityAttachListener {
    void attach(Activity activity);
}
