// Stand-in for Play Billing's Purchase (the app names it sp).
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public class sp {
    private final String sku;
    private final String token;
    boolean acknowledged;

    public sp(String sku, String token) {
        this.sku = sku;
        this.token = token;
    }

    /** getOrderId */
    public String b() {
        return "order-" + token;
    }

    /** getOriginalJson */
    public String c() {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\"}";
    }

    /** getPackageName */
    public String g() {
        return "com.valteno.universalmarketingmockup3d";
    }

    /** getPurchaseState: 1 is purchased. */
    public int f() {
        // Always purchased in this stub, whereas Play Billing's Purchase reads the state from its
        // JSON and can also report pending (2).
        return 1;
    }

    /** isAcknowledged */
    public boolean k() {
        return acknowledged;
    }

    /** getPurchaseToken */
    public String h() {
        return token;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }
}
