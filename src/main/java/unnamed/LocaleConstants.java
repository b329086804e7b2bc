/*
 * Holds a zero constant; loading the class builds an empty Locale.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleConstants {
    public static final int DEFAULT_VALUE = 0;

    static {
        new Locale("", "");
    }
}
