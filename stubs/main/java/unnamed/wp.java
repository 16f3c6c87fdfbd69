// Stand-in for Play Billing's SkuDetailsResponseListener (the app names it wp).
package unnamed;

import java.util.List;

public interface wp {
    void a(qp billingResult, List<up> skuDetails);
}
