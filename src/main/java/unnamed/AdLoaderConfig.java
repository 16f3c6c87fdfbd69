package unnamed;

/** Container for an ad loader and its settings. */
public final class AdLoaderConfig<AdT extends LoadedAd> {
  /**
   * Pairs an ad loader with the parameters it is used with. Both are fixed at construction.
   */
  public final AdLoader<AdT> loader;
  public final AdLoadParams config;

  public AdLoaderConfig(AdLoader<AdT> loader, AdLoadParams config) {
    this.loader = loader;
    this.config = config;
  }
}
