// Stand-in for Play Billing's BillingClientStateListener (the app names it op).
package unnamed;

public interface op {
    /** onBillingSetupFinished */
    void a(qp billingResult);

    /** onBillingServiceDisconnected */
    void b();
}
