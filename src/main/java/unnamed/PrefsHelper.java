/*
 * Wraps one default SharedPreferences in static getters and setters, and every call goes through
 * getPrefs. Each put commits with apply, so a read right after sees the new value while the disk
 * write finishes later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import moye.sine.market.SineMarket;

/** The app's settings and stored values: one default SharedPreferences file. */
public class PrefsHelper {

    private static SharedPreferences prefs;

    /** Opens the preferences; the Application calls this first. */
    public static void init(Context context) {
        // Takes the application context, so the static field never keeps an activity alive.
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPreferences getPrefs() {
        // Opens the file lazily if init has not run yet, so early reads still work.
        if (prefs == null) init(SineMarket.getAppContext());
        return prefs;
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }
}
