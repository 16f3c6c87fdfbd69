// Stand-in for Play Billing's BillingFlowParams (the app names it pp).
package unnamed;

public class pp {
    public up skuDetails;

    public static a e() {
        return new a();
    }

    public static class a {
        private final pp params = new pp();

        public a b(up skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public pp a() {
            return params;
        }
    }
}
