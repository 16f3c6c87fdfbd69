// Stand-in for Play Billing's AcknowledgePurchaseParams (the app names it kp).
package unnamed;

public class kp {
    public String token;

    public static a b() {
        return new a();
    }

    public static class a {
        private final kp params = new kp();

        public a b(String token) {
            params.token = token;
            return this;
        }

        public kp a() {
            return params;
        }
    }
}
