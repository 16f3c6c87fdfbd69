// Stand-in for Google Mobile Ads' AdRequest (the app names it fb0); no ad library is served.
package unnamed;

public class fb0 {
    public static class a {
        public fb0 c() {
            return new fb0();
        }
    }
}
