/*
 * Static pass-throughs to View's state-description getter and setter, which exist from API 30 on;
 * the RequiresApi(30) annotation limits callers to that level.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(30)
public abstract class ViewStateDescriptionHelper {
    public static CharSequence getStateDescription(@NonNull final View view) {
        return view.getStateDescription();
    }

    public static void setStateDescription(@NonNull final View view, @Nullable final CharSequence stateDescription) {
        // The value, null included, is handed to the view unchanged.
        view.setStateDescription(stateDescription);
    }
}
