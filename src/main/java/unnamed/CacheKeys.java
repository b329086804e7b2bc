package unnamed;

/** Keys of the API cache (MarketApi.getCachePrefs). */
public final class CacheKeys {
    public static String concatWithInt(String prefix, int n) {
        return prefix + n;
    }
}
