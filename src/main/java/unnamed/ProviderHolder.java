/*
 * ValueProvider that returns the ListenerSet passed at construction, both from the untyped get and
 * from the typed getListenerSet.
 */
package unnamed;

public final class ProviderHolder implements ValueProvider {
    public final ListenerSet held;

    public ProviderHolder(ListenerSet held) {
        this.held = held;
    }

    @Override
    public final Object get() {
        return this.held;
    }

    public final ListenerSet getListenerSet() {
        return this.held;
    }
}
