/*
 * Failure listener for obtaining a JavaScript engine: on failure it fails the pending
 * EngineCallback with a zzbpt error, then releases the EngineLoader.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbpt;

public final class JsEngineErrorCallback implements EngineFailureListener {
    public final EngineCallback engineCallback;
    public final EngineLoader engineLoader;

    @Override
    public final void onEngineFailure() {
        this.engineCallback.fail(new zzbpt("Unable to obtain a JavascriptEngine."));
        // The release comes after the failure is reported, so the callback is told of the failure
        // before the loader is freed.
        this.engineLoader.release();
    }

    public JsEngineErrorCallback(JsEngineSource source, EngineCallback engineCallback, EngineLoader engineLoader) {
        this.engineCallback = engineCallback;
        this.engineLoader = engineLoader;
    }
}
