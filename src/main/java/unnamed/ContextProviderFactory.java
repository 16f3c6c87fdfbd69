/*
 * Creates a new ContextComponent on each get() from the wrapped provider's context; that provider
 * must be an ApplicationContextProvider, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements Provider3 {
    private final Provider<Context> contextProvider;

    public ContextProviderFactory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    @Override
    public final Object get() {
        return new ContextComponent(((ApplicationContextProvider) this.contextProvider).getContext());
    }
}
