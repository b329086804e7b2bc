/*
 * Holds an atomic cached value and a registry for each instance. It also holds one shared default
 * ConfigHolder, built at class load with a single ConfigEntry whose three types are Object and
 * whose list is empty.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class DefaultConfigHolder {
    public final AtomicReference cachedValue = new AtomicReference();
    public final Registry registry = new Registry();

    static {
        List list = Collections.emptyList();
        defaults = new ConfigHolder(Object.class, Object.class, Object.class, Collections.singletonList(
                new ConfigEntry(Object.class, Object.class, Object.class, list, new BaseQueue(), null)), null);
    }

    public static final ConfigHolder defaults;
}
