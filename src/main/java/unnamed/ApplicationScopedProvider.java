/*
 * Factory that creates a BaseProvider configured with null and pairs each instance it creates with
 * the application context in an ApplicationProviderInstance.
 */
package unnamed;

import android.content.Context;

public final class ApplicationScopedProvider implements ProviderInstanceFactory {
    public final Context applicationContext;
    public final ProviderInstanceFactory delegate;

    public ApplicationScopedProvider(Context context, String name, ProviderOptions options) {
        BaseProvider provider = new BaseProvider();
        provider.configure(null);
        // The application context is kept instead of the given context, so the factory does not
        // hold on to an Activity or another short-lived context.
        this.applicationContext = context.getApplicationContext();
        this.delegate = provider;
    }

    @Override
    public final ProviderInstance createInstance() {
        // The cast is valid because the constructor always assigns a BaseProvider to delegate.
        return new ApplicationProviderInstance(this.applicationContext, ((BaseProvider) this.delegate).createInstance());
    }
}
