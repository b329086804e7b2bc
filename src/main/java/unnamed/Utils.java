/*
 * Holds static navigation helpers. The private constructor prevents instances, and openLoginPage
 * starts LoginActivity from the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import moye.sine.market.newui.activity.user.LoginActivity;

/** Small navigation helpers. */
public final class Utils {

    private Utils() {
    }

    /** Opens the login screen. */
    public static void openLoginPage(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
