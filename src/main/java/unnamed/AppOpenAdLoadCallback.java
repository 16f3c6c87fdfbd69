/*
 * Finishes one app-open ad load. Both callbacks clear the loader's in-flight load and notify the
 * stored listener while holding the loader's monitor. On failure, whether the loader holds a
 * session component decides both how the error is built and which listener receives it.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzazm;

public final class AppOpenAdLoadCallback implements LoadCallback {
	public final AppOpenAdLoader loader;
	public final AdListener listener;
	public final AdRequestInfo adRequest;

	@Override
	public final void onSuccess(Object adWrapper) {
		LoadedAd loadedAd = (LoadedAd)adWrapper;
		synchronized (this.loader) {
			AppOpenAdLoader.setInFlightLoad(this.loader, null);
			// With the flag off, the loader's event listener is never attached to the loaded ad.
			if (AdConfig.flags().getValue(AdFlags.APP_OPEN_CALLBACKS_ENABLED).booleanValue()) {
				loadedAd.getEventDispatcher().setListener(AppOpenAdLoader.getEventListener(this.loader));
			}
			this.listener.onAdLoaded(loadedAd);
		}
	}

	@Override
	public final void onFailure(Throwable failure) {
		// Error conversion runs before the lock is taken, and a null component falls back to the
		// generic converter.
		AdSession loadedAd = (AdSession)AppOpenAdLoader.getComponentHolder(this.loader).getComponent();
		zzazm adAssetsWrapper;
		if (loadedAd == null) {
			adAssetsWrapper = AdErrors.fromThrowable(failure, null);
		} else {
			adAssetsWrapper = loadedAd.getComponents().toAdError(failure);
		}

		synchronized (this.loader) {
			AppOpenAdLoader.setInFlightLoad(this.loader, null);
			if (loadedAd != null) {
				loadedAd.getRequestListener().onAdFailedToLoad(adAssetsWrapper);
				if (AdConfig.flags().getValue(AdFlags.APP_OPEN_CALLBACKS_ENABLED).booleanValue()) {
					AppOpenAdLoader.getExecutor(this.loader).execute(new FailureNotifier(this, adAssetsWrapper));
				}
			} else {
				AppOpenAdLoader.getEventListener(this.loader).onAdFailedToLoad(adAssetsWrapper);
				// Without a session, a new component is built from the stored request only to mark
				// its load tracker failed.
				AppOpenAdLoader.createComponentBuilder(this.loader, this.adRequest).build().getComponents().getLoadTracker().markFailed();
			}

			ErrorReporting.report(adAssetsWrapper.b, failure, "AppOpenAdLoader.onFailure");
			this.listener.onLoadFailed();
		}
	}

	public AppOpenAdLoadCallback(AppOpenAdLoader loader, AdListener loadListener, AdRequestInfo rc) {
		this.loader = loader;
		this.listener = loadListener;
		this.adRequest = rc;
	}
}
