package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Window and transition helpers of the full-screen image viewer. */
public final class ActivityOptionsUtils {

    private ActivityOptionsUtils() {
    }

    /** Scene transition from the tapped image: the viewer's current photo carries the name "preview". */
    public static ActivityOptions makeSceneTransition(Activity activity, View view) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, view, "preview");
    }

    /** Black status bar (needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, set by the caller). */
    public static void prepareWindow(Window window) {
        window.setStatusBarColor(Color.BLACK);
    }

    /** Black navigation bar. */
    public static void adjustWindow(Window window) {
        window.setNavigationBarColor(Color.BLACK);
    }
}
