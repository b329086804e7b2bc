/*
 * Sets transition visibility on a view, using the superclass path on API 28 and the View method on
 * other versions. The first NoSuchMethodError clears the static flag, and after that calls on
 * versions other than 28 do nothing for the rest of the process.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class VisibilityCompat extends ViewUtilsBase {

    public static boolean transitionVisibilityAvailable = true;

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            super.setTransitionVisibility(view, visibility);
        } else if (transitionVisibilityAvailable) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                transitionVisibilityAvailable = false;
            }
        }
    }
}
