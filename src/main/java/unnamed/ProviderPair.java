/*
 * Provider that builds a new ClockedService on each get, combining the clock from the first
 * provider with a value from the second.
 */
package unnamed;

public final class ProviderPair implements Provider3 {
    public final Provider<Clock> componentProvider;
    public final Provider<ServiceComponent> serviceProvider;

    @Override
    public final Object get() {
        // The first provider must be a ConfigProviderImpl, or this cast throws ClassCastException.
        ConfigProviderImpl configProviderImpl = (ConfigProviderImpl) this.componentProvider;
        return new ClockedService(configProviderImpl.getClock(), this.serviceProvider.get());
    }

    public ProviderPair(Provider<Clock> provider, Provider<ServiceComponent> provider2) {
        this.componentProvider = provider;
        this.serviceProvider = provider2;
    }
}
