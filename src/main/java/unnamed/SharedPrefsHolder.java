package unnamed;

/** Another name of {@link PrefsHelper} (for the Kotlin side, which sees no inherited statics). */
public final class SharedPrefsHolder {

    public static String getString(String key, String defValue) {
        return PrefsHelper.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        PrefsHelper.putString(key, value);
    }
}
