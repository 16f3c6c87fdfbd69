/*
 * Exposes one shared set of feature flag values through a static instance whose provider wraps a
 * FeatureFlagSource via ProviderUtils.wrap and then ProviderUtils.memoize; every static helper
 * reads through that single instance.
 */
package unnamed;

/**
 * Global feature flags.
 */
public final class FeatureFlags implements Provider2<FeatureFlagValues> {

  public static final FeatureFlags instance = new FeatureFlags();

  public final Provider2<FeatureFlagValues> provider;

  public FeatureFlags() {
    Provider2<FeatureFlagValues> provider = ProviderUtils.wrap(new FeatureFlagSource());
    this.provider = ProviderUtils.memoize(provider);
  }

  public static boolean isFlagEnabled() {
    return instance.get().isFlagEnabled();
  }

  public static boolean isOtherFlagEnabled() {
    return instance.get().isOtherFlagEnabled();
  }

  /** Reads the base flag and always returns true. */
  public static boolean ensureInitialized() {
    FeatureFlags featureFlags = instance;
    // The result is discarded; the call only forces the flag values to be fetched through the
    // provider.
    featureFlags.get().isBaseEnabled();
    return true;
  }

  @Override
  public final FeatureFlagValues get() {
    return provider.get();
  }
}
