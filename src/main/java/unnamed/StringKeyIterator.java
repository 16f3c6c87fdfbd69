/*
 * Iterates the keys that StringSetHolder.getKeys returns for a holder, handing each out as a plain
 * Object and rejecting remove.
 */
package unnamed;

import java.util.Iterator;

public final class StringKeyIterator implements Iterator {
    public final StringSetHolder holder;
    public final Iterator<String> iterator;

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        return iterator.next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * The key iterator is taken once here, so each later call walks that same collection.
     */
    public StringKeyIterator(StringSetHolder stringSetHolder) {
        this.holder = stringSetHolder;
        this.iterator = StringSetHolder.getKeys(holder).iterator();
    }
}
