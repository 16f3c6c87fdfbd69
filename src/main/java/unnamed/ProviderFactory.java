/*
 * Builds a new ImpressionTrackerManager on every get call, from the provided context, the set of
 * executor-bound clients and a clock taken from the config provider.
 */
package unnamed;

import android.content.Context;

import java.util.Set;

public final class ProviderFactory implements Provider3 {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<Set<ExecutorBinding<Client>>> setProvider;
    public final ValueProvider<Clock> configProvider;

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        // The set and config providers must be a SetProvider and a ConfigProviderImpl, or these
        // casts throw ClassCastException.
        SetProvider s = (SetProvider) setProvider;
        Set set = s.get();
        Clock clock;

        ConfigProviderImpl c = (ConfigProviderImpl) configProvider;
        clock = c.provideClock();
        return new ImpressionTrackerManager(context, set, clock);
    }

    public ProviderFactory(ValueProvider<Context> provider, ValueProvider<Set<ExecutorBinding<Client>>> set, ValueProvider<Clock> config) {
        this.contextProvider = provider;
        this.setProvider = set;
        this.configProvider = config;
    }
}
