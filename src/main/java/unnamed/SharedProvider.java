/*
 * Exposes a shared Component through the INSTANCE singleton, whose provider wraps a
 * ComponentFactory with Providers.cached. initialize calls prepare on the component and isReady
 * reports its state.
 */
package unnamed;

public final class SharedProvider implements Provider2<Component> {
  public final Provider2<Component> provider;

  public SharedProvider() {
    Provider2<Component> observer = Providers.of(new ComponentFactory());
    this.provider = Providers.cached(observer);
  }

  @Override
  public final Component get() {
    return provider.get();
  }

  public static final SharedProvider INSTANCE = new SharedProvider();

  public static boolean initialize() {
    INSTANCE.get().prepare();
    return true;
  }

  public static boolean isReady() {
    return INSTANCE.get().isReady();
  }
}
