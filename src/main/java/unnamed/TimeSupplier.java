package unnamed;

/**
 * Delegates get to a provider built from a TimeValueFactory and wrapped with Providers.memoize;
 * currentTimeNanos reads the shared INSTANCE's value as a long.
 */
public final class TimeSupplier implements Provider2<TimeValue> {

    public static final TimeSupplier INSTANCE = new TimeSupplier();

    public final Provider2<TimeValue> source;

    public TimeSupplier() {
      Provider2<TimeValue> provider = Providers.of(new TimeValueFactory());
      this.source = Providers.memoize(provider);
    }

    @Override
    public final TimeValue get() {
      return this.source.get();
    }

    public static long currentTimeNanos() {
      return INSTANCE.get().longValue();
    }
}
