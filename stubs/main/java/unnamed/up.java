// Stand-in for Play Billing's SkuDetails (the app names it up).
package unnamed;

public class up {
    public String sku;
    public String price;

    /** getPrice */
    public String b() {
        return price;
    }
}
