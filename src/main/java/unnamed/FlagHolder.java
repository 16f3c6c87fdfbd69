/*
 * Exposes Flags through a provider built from a FlagsLoader, wrapped and then memoized once at
 * construction. isFlagEnabled reads the enabled bit through the shared INSTANCE.
 */
package unnamed;

/** Singleton that provides {@link Flags}. */
public final class FlagHolder implements Provider2<Flags> {
    public static final FlagHolder INSTANCE = new FlagHolder();

    public final Provider2<Flags> provider;

    public FlagHolder() {
        Provider2<Flags> provider = ProviderSupport.wrap(new FlagsLoader());
        this.provider = ProviderSupport.memoize(provider);
    }

    public static boolean isFlagEnabled() {
        return INSTANCE.get().isEnabled();
    }

    @Override
    public final Flags get() {
        return provider.get();
    }
}
