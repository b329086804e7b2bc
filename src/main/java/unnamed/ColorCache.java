package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cache of colours taken from icons and avatars, kept in the "ColorCache" preferences under keys
 * such as "app_&lt;package&gt;", "app_&lt;id&gt;", "app_bg_&lt;id&gt;" and "user_&lt;id&gt;".
 * A missing key reads as {@link AppUtils#grayColor}.
 */
public final class ColorCache {

    public final SharedPreferences prefs;

    public ColorCache(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("ColorCache", 0);
    }

    public final int getColor(String key) {
        return prefs.getInt(key, AppUtils.grayColor);
    }

    public final void putColor(String key, int color) {
        prefs.edit().putInt(key, color).apply();
    }
}
