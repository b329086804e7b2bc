/*
 * Each read first asks isNull, which is true both for an absent key and for an explicit JSON null,
 * and only then falls through to the matching opt call with the same default.
 */
package unnamed;

import org.json.JSONObject;

/** Lenient JSON reads: a missing or null key gives the default. */
public final class JsonHelper {
    public static int optInt(JSONObject obj, String key) {
        return obj.isNull(key) ? 0 : obj.optInt(key, 0);
    }

    public static long optLong(JSONObject obj, String key) {
        return obj.isNull(key) ? 0L : obj.optLong(key, 0L);
    }

    public static String optString(JSONObject obj, String key, String defValue) {
        return obj.isNull(key) ? defValue : obj.optString(key, defValue);
    }

    /**
     * Falls back to toString, which names the exception class, when the throwable carries no
     * message.
     */
    public static String errorMessage(Throwable e) {
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
