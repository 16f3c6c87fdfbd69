// Stand-in for Google Mobile Ads' RewardedAdLoadCallback (the app names it mk0).
package unnamed;

public abstract class mk0 {
    /** Loaded. */
    public void b(lk0 ad) {
    }

    /** Failed to load. */
    public void a(kb0 error) {
    }
}
