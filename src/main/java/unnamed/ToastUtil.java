/*
 * Static forwarders that pass their arguments unchanged to MarketBase and return its result.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/** Another name of the toast and theme helpers in {@link MarketBase}. */
public class ToastUtil {

    public static void showToast(int type, Context context, String message) {
        MarketBase.showToast(type, context, message);
    }

    public static TypedValue resolveAttribute(Context context, int attr) {
        return MarketBase.resolveThemeAttribute(context, attr);
    }

    /**
     * Unlike resolveAttribute, attr comes first here, then context, matching
     * MarketBase.resolveOrThrow.
     */
    public static TypedValue resolveAttributeOrThrow(int attr, Context context, String componentName) {
        return MarketBase.resolveOrThrow(attr, context, componentName);
    }
}
