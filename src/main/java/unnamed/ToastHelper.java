/*
 * Passes type, context and message unchanged to MarketBase.showToast.
 */
package unnamed;

import android.content.Context;

/** Another name of {@link MarketBase#showToast}. */
public final class ToastHelper extends ToastUtil {

    public static void show(int type, Context context, String message) {
        MarketBase.showToast(type, context, message);
    }
}
