// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (the app names it kh0).
package unnamed;

public abstract class kh0 {
    /** Loaded. */
    public void b(jh0 ad) {
    }

    /** Failed to load. */
    public void a(kb0 error) {
    }
}
