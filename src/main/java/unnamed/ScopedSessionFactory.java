/*
 * Ignores the options passed in and returns a new SessionImpl tied to the stored scope on every
 * call; clearState does nothing.
 */
package unnamed;

public abstract class ScopedSessionFactory implements Factory {

    public final ScopeOwner2 scope;

    public ScopedSessionFactory(ChannelPool scope) {
        this.scope = scope;
    }

    @Override
    public final Resource createSession(Options options) {
        return new SessionImpl(3, scope);
    }

    @Override
    public final void clearState() {
    }
}
