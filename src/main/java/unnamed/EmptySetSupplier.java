/*
 * Answers each get call with Collections.emptySet(), an immutable empty Set, after first passing
 * it to Preconditions2.checkNotNull.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetSupplier implements Provider3 {

    public EmptySetSupplier(ListenerSet listenerSet) {
    }

    @Override
    public final Object get() {

        Set emptySet = Collections.emptySet();
        Preconditions2.checkNotNull(emptySet);

        return emptySet;
    }
}
