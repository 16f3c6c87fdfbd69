package unnamed;

import com.valteno.universalmarketingmockup3d.AppController;

/**
 * Asks the billing client whether the in-app product is owned. The check starts on construction
 * and ends in exactly one listener call.
 */
public class AccessChecker {

    public AccessChecker(String sku, AccessListener listener) {
        AppController.getInstance().billingClient.queryPurchasesAsync("inapp", (billingResult, purchases) -> {
            if (billingResult.b() == 0 && purchases != null) {
                for (sp purchase : purchases) {
                    if (purchase.f() == 1 && purchase.getSkus().contains(sku)) {
                        listener.onAccessGranted();
                        return;
                    }
                }
            }
            listener.onAccessDenied(0);
        });
    }
}
