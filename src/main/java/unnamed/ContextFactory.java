/*
 * Supplies a ContextHolder built from the executor held in ModuleHolder and a context obtained
 * from the stored provider; create does the same from values the caller already has.
 */
package unnamed;

import android.content.Context;

public final class ContextFactory implements Provider3 {
    public final ValueProvider<Context> contextProvider;

    public ContextFactory(ValueProvider<Executor2> provider, ValueProvider<Context> context) {
        this.contextProvider = context;
    }

    public static ContextHolder create(Executor2 executors, Context context) {
        return new ContextHolder(executors, context);
    }

    @Override
    public final Object get() {
        Executor2 executors;
        /* Build the holder from the shared executor and the provided context. */
        executors = ModuleHolder.executor;
        ProviderChecks.checkNotNull(executors);
        // The stored context provider must be a ContextProvider, or this cast throws
        // ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).provideContext();
        return new ContextHolder(executors, context);
    }
}
