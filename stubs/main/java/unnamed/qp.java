// Stand-in for Play Billing's BillingResult (the app names it qp).
package unnamed;

public class qp {
    private final int responseCode;
    private final String debugMessage;

    public qp(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** getDebugMessage */
    public String a() {
        return debugMessage;
    }

    /** getResponseCode */
    public int b() {
        return responseCode;
    }
}
