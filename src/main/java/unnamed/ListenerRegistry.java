/*
 * Holds an EventHost, a copy-on-write listener list that is safe to iterate while it changes, and
 * an active flag that starts false.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    public final EventHost host;
    public boolean active;
    public CopyOnWriteArrayList listeners;

    public ListenerRegistry(EventHost host) {
        this.host = host;
        listeners = new CopyOnWriteArrayList();
        active = false;
    }
}
