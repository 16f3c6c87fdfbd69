// Stand-in for Google Mobile Ads' FullScreenContentCallback (the app names it jb0).
package unnamed;

public abstract class jb0 {
    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad was shown. */
    public void d() {
    }
}
