// Stand-in for Play Billing's SkuDetailsParams (the app names it vp).
package unnamed;

import java.util.List;

public class vp {
    public List<String> skus;

    public static a c() {
        return new a();
    }

    public static class a {
        private final vp params = new vp();

        public a b(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public a c(String type) {
            return this;
        }

        public vp a() {
            return params;
        }
    }
}
