package unnamed;

import android.graphics.Color;
import android.view.Window;

/** System bar styling: the screens draw edge to edge behind transparent bars. */
public final class WindowStyle {

    private WindowStyle() {
    }

    public static void applyStatusBar(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void applyNavigationBar(Window window) {
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
