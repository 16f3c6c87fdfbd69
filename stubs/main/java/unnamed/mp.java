// Stand-in for Play Billing's BillingClient (the app names it mp): it connects, offers each SKU
// asked for, records the purchase flows launched (none is ever paid) and owns no purchase, so the
// app stays unpaid. Only a test's own call to putPurchaseForTest puts a purchase in.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class mp {
    private static final List<sp> owned = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private tp listener;
    public final List<pp> launchedFlows = new ArrayList<>();

    public static a c(Context context) {
        return new a();
    }

    public static class a {
        private tp listener;

        public a c(tp listener) {
            this.listener = listener;
            return this;
        }

        public a b() {
            return this;
        }

        public mp a() {
            mp client = new mp();
            client.listener = listener;
            return client;
        }
    }

    /** startConnection */
    public void f(op stateListener) {
        handler.post(() -> stateListener.a(new qp(0, "")));
    }

    /** querySkuDetailsAsync: each SKU asked for is offered. */
    public void e(vp params, wp responseListener) {
        List<up> offered = new ArrayList<>();
        for (String sku : params.skus) {
            up details = new up();
            details.sku = sku;
            details.price = "$1.99";
            offered.add(details);
        }
        handler.post(() -> responseListener.a(new qp(0, ""), offered));
    }

    /** launchBillingFlow: the flow is recorded and answered "unavailable": nothing is paid. */
    public qp b(Activity activity, pp params) {
        launchedFlows.add(params);
        return new qp(3, "Billing unavailable");
    }

    /** acknowledgePurchase */
    public void a(kp params, lp responseListener) {
        synchronized (owned) {
            for (sp purchase : owned) if (purchase.h().equals(params.token)) purchase.acknowledged = true;
        }
        handler.post(() -> responseListener.a(new qp(0, "")));
    }

    public void queryPurchasesAsync(String skuType, tp responseListener) {
        List<sp> purchases;
        synchronized (owned) {
            purchases = new ArrayList<>(owned);
        }
        handler.post(() -> responseListener.a(new qp(0, ""), purchases));
    }

    /** A test's own purchase: it is owned from now on and reported as a completed purchase flow. */
    public void putPurchaseForTest(sp purchase) {
        synchronized (owned) {
            owned.add(purchase);
        }
        List<sp> purchases = new ArrayList<>();
        purchases.add(purchase);
        handler.post(() -> listener.a(new qp(0, ""), purchases));
    }

    public static void clearPurchasesForTest() {
        synchronized (owned) {
            owned.clear();
        }
    }
}
