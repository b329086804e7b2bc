package unnamed;

/** Another name of {@link PrefsHelper}. */
public final class PrefsUtils extends PrefsHelper {
}
