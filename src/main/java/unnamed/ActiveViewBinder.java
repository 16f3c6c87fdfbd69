/*
 * Connects a loaded ad view (a92) to the collaborators injected here. bindActiveView passes
 * lambdas over webView, scriptBridge and adLoader into the ad's c1() controller, installs touch
 * and click listeners, registers the ad with adMessenger on the given executor and routes
 * "/trackActiveViewUnit" messages to activeViewHelper. loadAdFuture bridges an ad's c1().V
 * callback into a future.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executor;

public final class ActiveViewBinder {

    public final Executor executor;
    public final r02 adUnitCallback;

    public final lu2 adMessenger;

    public final xf2 activeViewHelper;

    public final rp2 viewTracker;
    public final fp2 eventBus;

    public final sg0 clickHandler;

    public final kn2 webView;

    public final sr2 adFeatureHelper;

    public final so2 adLoader;

    public final q64 adContext;

    public final h73 adSignals;

    public final bs2 scriptBridge;

    public final y94 timeProvider;

    public final of3 adConfig;

    public final j74 adOverlay;

    public ActiveViewBinder(kn2 webView, so2 adLoader, fp2 eventBus, rp2 viewTracker, bs2 scriptBridge, Executor executor, lu2 adMessenger, xf2 activeViewHelper,
                            sg0 clickHandler, r02 adUnitCallback, y94 timeProvider, sr2 adFeatureHelper, of3 adConfig, j74 adOverlay, h73 adSignals, q64 adContext) {
        this.webView = webView;
        this.adLoader = adLoader;
        this.eventBus = eventBus;
        this.viewTracker = viewTracker;
        this.scriptBridge = scriptBridge;
        this.executor = executor;
        this.adMessenger = adMessenger;
        this.activeViewHelper = activeViewHelper;
        this.clickHandler = clickHandler;
        this.adUnitCallback = adUnitCallback;
        this.timeProvider = timeProvider;
        this.adFeatureHelper = adFeatureHelper;
        this.adConfig = adConfig;
        this.adOverlay = adOverlay;
        this.adSignals = adSignals;
        this.adContext = adContext;
    }

    /**
     * Calls the click handler and always returns false; an Android touch handler that returns
     * false leaves the event unconsumed, so later handlers such as the click listener still
     * receive it.
     */
    public final boolean handleTouch(View view, MotionEvent event) {
        clickHandler.a();
        return false;
    }

    public final void bindActiveView(final a92 loadedAd, boolean isVideoView, go1 videoOptions) {
        loadedAd.c1().H0(() -> webView.r0(), eventBus, viewTracker, (first, second) -> scriptBridge.e0(first, second), () -> adLoader.K0(), isVideoView, videoOptions, clickHandler, new p43(this), adUnitCallback, adConfig,
                adOverlay, adSignals, adContext, null);
        loadedAd.setOnTouchListener(new k43(this));
        loadedAd.setOnClickListener(view -> clickHandler.a());
        // The timing hook runs only when the fi1.w1 flag read through vd1 is on and
        // timeProvider.b() yields a non-null value; otherwise this step is skipped and binding
        // continues.
        if (vd1.c().b(fi1.w1).booleanValue()) {
            u54 u = timeProvider.b();
            if (u != null) {
                u.e(loadedAd.A());
            }
        }
        adMessenger.y0(loadedAd, executor);
        adMessenger.y0(new m43(loadedAd), executor);
        adMessenger.K0(loadedAd.A());
        // The handler closes over loadedAd and ignores the message's own ad and params, so every
        // message on this path passes the bound ad to activeViewHelper.c.
        loadedAd.D("/trackActiveViewUnit", (ad, params) -> activeViewHelper.c(loadedAd));
        activeViewHelper.d(loadedAd);
    }

    public static final gk4<?> loadAdFuture(a92 ad, String message, String signal) {
        d42 future = new d42<>();
        // The listener is attached with V before W0 is called, so anything c1() reports as a
        // result of W0 can already reach the returned future.
        ad.c1().V(new o43(future));
        ad.W0(message, signal, null);
        return future;
    }

    public static so2 getAdLoader(ActiveViewBinder binder) {
        return binder.adLoader;
    }

    public static sr2 getAdFeatureHelper(ActiveViewBinder binder) {
        return binder.adFeatureHelper;
    }
}
