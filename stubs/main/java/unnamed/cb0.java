// Stand-in for Google Mobile Ads' AdListener (the app names it cb0).
package unnamed;

public abstract class cb0 {
    /** The ad was closed. */
    public void k() {
    }

    /** Failed to load. */
    public void l(kb0 error) {
    }

    /** Loaded. */
    public void o() {
    }

    /** Opened. */
    public void u() {
    }
}
