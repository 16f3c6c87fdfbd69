/*
 * Starts a load with loader.a(config) on construction and lets at most one matching caller claim
 * the result. On success, under the object's lock, it sets loadFinished and calls loader.b(ad); if
 * nothing claimed it, the ad goes to callback with config.a() and the future yields null,
 * otherwise it yields an h44 of the ad and config. Exceptions are routed through o44 with this and
 * loader.
 */
package unnamed;

import javax.annotation.concurrent.GuardedBy;

public final class PendingAdLoader<AdT extends pj2> {

    public final j44 requestConfig;

    @GuardedBy("this")
    public boolean resultDelivered = false;

    @GuardedBy("this")
    public boolean loadFinished = false;
    public final gk4<h44<AdT>> future;


    public PendingAdLoader(o34 callback, i44<AdT> loader, j44 config) {
        this.requestConfig = config;
        gk4<h44<AdT>> loaded = xj4.i(loader.a(requestConfig), (AdT ad) -> {
            synchronized (PendingAdLoader.this) {
                loadFinished = true;
                loader.b(ad);
                if (!resultDelivered) {
                    callback.a(requestConfig.a(), ad);
                    return xj4.a(null);
                }
                return xj4.a(new h44<>(ad, requestConfig));
            }
        }, config.zza());
        future = xj4.g(loaded, Exception.class, new o44(this, loader), config.zza());
    }

    public final synchronized void addCallback(tj4<Void> callback) {
        xj4.p(xj4.i(future, (h44<AdT> loadedModel) -> xj4.a(null), requestConfig.zza()), callback, requestConfig.zza());
    }

    /**
     * A claim succeeds only before the load finishes and when both a() keys are non-null and
     * equal; setting resultDelivered makes success return the ad to this claimant instead of
     * callback.
     */
    public final synchronized gk4<h44<AdT>> tryClaim(j44 claimant) {
        if (loadFinished || resultDelivered) {
            return null;
        }
        if (requestConfig.a() == null || claimant.a() == null) {
            return null;
        }
        if (!requestConfig.a().equals(claimant.a())) {
            return null;
        }
        resultDelivered = true;
        return future;
    }

    public final gk4 onLoadFailed(i44 loader, Exception e) throws Exception {
        synchronized (this) {
            loadFinished = true;
            throw e;
        }
    }
}
