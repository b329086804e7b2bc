package unnamed;

/** Another name of {@link PrefsHelper}. */
public final class Prefs extends PrefsHelper {
}
