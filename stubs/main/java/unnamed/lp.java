// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (the app names it lp).
package unnamed;

public interface lp {
    void a(qp billingResult);
}
