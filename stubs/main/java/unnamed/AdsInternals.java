// Stand-ins for Google Mobile Ads internal types (loaders, services, listeners) that the library fragments in unnamed name; not the app's code.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import com.google.android.gms.internal.ads.zzazm;
import com.google.android.gms.internal.ads.zzbyh;
import com.google.android.gms.internal.ads.zzcct;
import java.util.Set;
import java.util.concurrent.Executor;

interface AdEventListener {
    void onAdError(zzbyh error);
    void onAdImpression();
    void onAdOpened();
}

class AdCallbackHandler {
    void onAdFailed(AdErrorInfo error, String sourceName, String sourceId) {}
    void onAdImpression() {}
    void onAdOpened() {}
}

class AdErrorInfo {
    AdErrorInfo(String domain, int code) {}
}

class AdResponseData {
    zzbyh error;
    String sourceName, sourceId;
}

class AdEnvironment {
    /**
     * Gives null, so any call chained onto getInstance() throws NullPointerException here, where
     * the library returns an instance.
     */
    static AdEnvironment getInstance() { return null; }
}

class AdIdClient {
    static class Info {}
}

class AdUtil {
    static boolean isAvailable(Context context) { return false; }
}

class ListenableResult<T> {}

class SettableResult<T> extends ListenableResult<T> {}

class AdInfoTask implements Runnable {
    AdInfoTask(AdInfoLoader loader, Context context, SettableResult<AdIdClient.Info> future) {}
    public void run() {}
}

class AdLoader<T> {}

class AdLoadParams {}

class LoadedAd {
    EventDispatcher getEventDispatcher() { return null; }

    static class EventDispatcher {
        void setListener(Object listener) {}
    }
}

class AdConfig {
    /**
     * Gives null in this stub, so flags().getValue(...) throws NullPointerException instead of
     * reading a flag.
     */
    static FlagValues flags() { return null; }

    static class FlagValues {
        Boolean getValue(Object flag) { return null; }
    }
}

class AdFlags {
    static Object APP_OPEN_CALLBACKS_ENABLED;
}

class AdClock {}
class AdNetwork {}
class AdPool {}
class AdRuntime {}
class AdScheduler {}
class AdSettings {}
class AdSignals {}
class AdStorage {}
class AdStore {}
class AdTimer {}
class BannerOptions {}

/** Built by AdServiceFactory (11 dependencies) and ServiceFactory2 (10). */
class AdService {
    AdService(Object... dependencies) {}
}

class AdRequestModule {
    zzcct provide() { return null; }
}

class AdNetworkModule {
    AdNetwork provide() { return null; }
}

class BannerOptionsModule {
    static BannerOptions provide() { return null; }
}

class AdInfoModule {
    zzcct provideInfo() { return null; }
}

class AdRuntimeModule {
    static AdRuntime provide() { return null; }
}

class ContextModule {
    Context provideContext() { return null; }
}

interface LoadCallback {
    void onSuccess(Object result);
    void onFailure(Throwable t);
}

class AdListener {
    void onAdLoaded(LoadedAd ad) {}
    void onLoadFailed() {}
}

class AdRequestInfo {}

class AppOpenAdLoader {
    static void setInFlightLoad(AppOpenAdLoader loader, Object load) {}
    static EventListener getEventListener(AppOpenAdLoader loader) { return null; }
    static ComponentHolder getComponentHolder(AppOpenAdLoader loader) { return null; }
    static Executor getExecutor(AppOpenAdLoader loader) { return null; }
    static ComponentBuilder createComponentBuilder(AppOpenAdLoader loader, AdRequestInfo request) { return null; }

    static class EventListener {
        void onAdFailedToLoad(zzazm error) {}
    }

    static class ComponentHolder {
        Object getComponent() { return null; }
    }

    static class ComponentBuilder {
        AdSession build() { return null; }
    }
}

class AdSession {
    Components getComponents() { return null; }
    AppOpenAdLoader.EventListener getRequestListener() { return null; }

    static class Components {
        zzazm toAdError(Throwable t) { return null; }
        LoadTracker getLoadTracker() { return null; }
    }

    static class LoadTracker {
        void markFailed() {}
    }
}

class AdErrors {
    static zzazm fromThrowable(Throwable t, Object extra) { return null; }
}

class ErrorReporting {
    static void report(int code, Throwable t, String where) {}
}

class FailureNotifier implements Runnable {
    FailureNotifier(AppOpenAdLoadCallback callback, zzazm error) {}
    public void run() {}
}

class RemoteCallOwner {
    static Listener getListener(RemoteCallOwner owner) { return null; }

    static class Listener {
        void onAdFailedToLoad(Object error) throws android.os.RemoteException {}
    }
}

class RequestConverter {
    static Object convert(RequestData data) { return null; }
}

class RequestData {}

interface EngineFailureListener {
    void onEngineFailure();
}

class EngineCallback {
    void fail(Throwable t) {}
}

class EngineLoader {
    void release() {}
}

class JsEngineSource {}

interface ListenerCall<T> {
    void accept(T listener);
}

class ListenerEntry<T> {}

class ListenerBroadcaster<T> {
    ListenerBroadcaster(Set<ListenerEntry<T>> set) {}
    void dispatch(ListenerCall<T> call) {}
}

interface JsEventListener {
    void onPayloadReady(JsPayload payload);
    void onPayloadChanged(JsPayload payload);
    void onReset();
    void onPayloadDone(JsPayload payload);
    void setMuted(boolean muted);
    void setEnabled(boolean enabled);
}

class JsPayload {}

/** Base of the five JsEventListener calls below; each takes its argument and does nothing. */
class JsEvent implements ListenerCall<JsEventListener> {
    public void accept(JsEventListener listener) {}
}

class PayloadReadyEvent extends JsEvent { PayloadReadyEvent(JsPayload payload) {} }
class PayloadChangedEvent extends JsEvent { PayloadChangedEvent(JsPayload payload) {} }
class PayloadDoneEvent extends JsEvent { PayloadDoneEvent(JsPayload payload) {} }
class MutedEvent extends JsEvent { MutedEvent(boolean muted) {} }
class EnabledEvent extends JsEvent { EnabledEvent(boolean enabled) {} }

interface KeyValueListener {
    void onKeyValue(String key, String value);
}

class PendingRequest<T> {
    long enqueueTime;
}

class QueueStats {
    void recordAccess() {}
    void recordTaken() {}
    void recordExpired() {}
    String getStatsString() { return null; }
    QueueStatsSnapshot getStats() { return null; }
    long getTotalSuccess() { return 0; }
    long getTotalFailure() { return 0; }
    int getSuccessCount() { return 0; }
}

class QueueStatsSnapshot {}

class AdGlobals {
    /**
     * Gives null rather than a clock, so timing code that calls clock() fails with
     * NullPointerException here.
     */
    static Clock clock() { return null; }
}

class AdResponse {
    Object getVideoView() { return null; }
}

interface ResponseParser {
    VideoViewRef resolveVideoView(Object response) throws com.google.android.gms.internal.ads.zzebr;
}

class ViewTreeObserverBinding {
    ViewTreeObserverBinding(View view) {}
    void attach() {}
    void attach(ViewTreeObserver observer) {}
    void detach(ViewTreeObserver observer) {}
    void unregister() {}
}

class GlobalLayoutObserver extends ViewTreeObserverBinding {
    GlobalLayoutObserver(View view, ViewTreeObserver.OnGlobalLayoutListener listener) { super(view); }
}
