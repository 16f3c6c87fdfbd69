// Stand-in for Play Billing's PurchasesUpdatedListener (the app names it tp).
package unnamed;

import java.util.List;

public interface tp {
    void a(qp billingResult, List<sp> purchases);
}
