/*
 * Factory that, on every get call, asks the settings provider and then the preferences provider
 * for an instance and returns a new SessionState holding both.
 */
package unnamed;

public final class PairFactory implements InstanceFactory {

    public final Service<Settings> settingsProvider;
    public final Service<Preferences> preferencesProvider;

    public PairFactory(Service<Settings> settingsProvider, Service<Preferences> preferencesProvider) {
        this.settingsProvider = settingsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public Object get() {
        Settings settings = settingsProvider.get();
        Preferences preferences = preferencesProvider.get();
        return new SessionState(settings, preferences);
    }

}
