package unnamed;

/**
 * Reordering these constants changes their ordinal values.
 */
public enum AdFormat {
  /** Rewarded ad format. */
  Rewarded,

  /** Interstitial ad format. */
  Interstitial,

  /** App open ad format. */
  AppOpen
}
