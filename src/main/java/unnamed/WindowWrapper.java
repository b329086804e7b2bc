/*
 * Holds a Window and passes 5 and null to BaseQueue's constructor.
 */
package unnamed;

import android.view.Window;

public class WindowWrapper extends BaseQueue {
    public final Window window;

    public WindowWrapper(Window window) {
        super(5, null);
        this.window = window;
    }
}
