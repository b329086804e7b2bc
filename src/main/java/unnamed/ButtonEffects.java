package unnamed;

import android.view.View;

/** Attaches the press feedback of {@link MineTouchListener}. */
public final class ButtonEffects {

    public static void applyPressEffect(View view) {
        view.setOnTouchListener(new MineTouchListener());
    }
}
