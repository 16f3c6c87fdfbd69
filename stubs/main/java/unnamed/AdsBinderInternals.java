// Stand-ins for Google Mobile Ads internal binder, parcel, mediation and native-ad types that the library fragments in unnamed name; not the app's code.
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.internal.ads.zzazm;
import com.google.android.gms.internal.ads.zzazs;
import com.google.android.gms.internal.ads.zzazx;
import com.google.android.gms.internal.ads.zzbhy;
import com.google.android.gms.internal.ads.zzbnt;
import com.google.android.gms.internal.ads.zzbty;
import com.google.android.gms.internal.ads.zzbyh;
import java.util.List;

class BinderProxy {
    /**
     * Keeps neither the binder nor the descriptor, so asBinder gives null and sendTransaction
     * reaches nothing, whereas an AIDL-style proxy keeps the remote binder and returns it from
     * asBinder.
     */
    BinderProxy(IBinder remote, String descriptor) {}
    public IBinder asBinder() { return null; }
    Parcel obtainData() { return null; }
    void sendTransaction(int code, Parcel data) {}
}

/**
 * Every helper leaves the parcel as it is: the writers add nothing, and the readers give false or
 * null without consuming any data, where real parcel helpers write and read the value.
 */
class ParcelUtils {
    static void writeInterface(Parcel p, Object o) {}
    static void writeStrongInterface(Parcel p, Object o) {}
    static void writeParcelable(Parcel p, Object o) {}
    static void writeBoolean(Parcel p, boolean b) {}
    static boolean readBoolean(Parcel p) { return false; }
    static <T> T readParcelable(Parcel p, Parcelable.Creator<T> creator) { return null; }
    static <T> T readTypedObject(Parcel p, Parcelable.Creator<T> creator) { return null; }
}

interface ObjectWrapper {
    class Stub {
        /**
         * Gives null for every binder, while an AIDL-generated asInterface gives null only for a
         * null binder and otherwise a local interface or a proxy.
         */
        static ObjectWrapper asInterface(IBinder binder) { return null; }
    }
}

class ValueWrapper {
    static WrappedObject wrap(Object o) { return null; }
}

class WrappedObject {}

interface BinderConverter<A, B> {
    B convert(A a) throws Exception;
}

interface BannerCallback extends IInterface {
    void onBannerLoaded(ObjectWrapper wrapper);
    void onBannerEvent(BannerAdHandle handle);
    void onBannerError(String message);
    void onBannerRequest(zzazm request);
}

class BannerAdHandle {}

/** Every call has an empty default, so the proxy below needs only asBinder(). */
interface MediationAdapterListener extends IInterface {
    default void onAdClicked() {}
    default void onAdClosed() {}
    default void onAdFailedToLoad(int code) {}
    default void onAdLeftApplication() {}
    default void onAdOpened() {}
    default void onAdLoaded() {}
    default void onAdImpression() {}
    default void onAppEvent(String name, String data) {}
    default void onVideoEnd() {}
    default void onVideoPlay() {}
    default void onRewardParcel(zzbyh reward) {}
    default void onVideoPause() {}
    default void onRewardItem(AdapterHolder holder) {}
    default void onAdFailedToShow(int code) {}
    default void onVideoCompleted() {}
    default void onVideoStart() {}
    default void onErrorMessage(String message) {}
    default void onAdFailedWithCode(int code, String message) {}
    default void onAdFailedToLoadWithError(zzazm error) {}
    default void onAdFailedToShowWithError(zzazm error) {}
}

class MediationAdapterListenerProxy implements MediationAdapterListener {
    /**
     * Drops the binder, and asBinder gives null rather than the remote binder that an AIDL proxy
     * returns.
     */
    MediationAdapterListenerProxy(IBinder binder) {}
    public IBinder asBinder() { return null; }
}

interface MediationResponseMetadata {}

class CustomTemplateAdStub {
    static Object asInterface(IBinder binder) { return null; }
}

class AdapterHolder {
    static AdapterHolder asInterface(IBinder binder) { return null; }
}

class AdCallbackStub {
    static AdCallbackStub asInterface(IBinder binder) { return null; }
}

class InitializationCallbackStub {
    static InitializationCallbackStub asInterface(IBinder binder) { return null; }
}

class AppOpenAdMapper {}
class NativeAdData {}
class TemplateAdMapper {}
class VideoController {}

interface MediationAdapter extends IInterface {
    void loadBannerAd(ObjectWrapper w, zzazx size, zzazs request, String s, MediationAdapterListener l);
    ObjectWrapper getView();
    void loadInterstitialAd(ObjectWrapper w, zzazs request, String s, MediationAdapterListener l);
    void showInterstitial();
    void destroy();
    void loadBannerAdWithData(ObjectWrapper w, zzazx size, zzazs request, String s, String t, MediationAdapterListener l);
    void loadInterstitialAdWithData(ObjectWrapper w, zzazs request, String s, String t, MediationAdapterListener l);
    void pause();
    void resume();
    void initializeRewarded(ObjectWrapper w, zzazs request, String s, AdCallbackStub c, String t);
    void loadRewardedRequest(zzazs request, String s);
    void showVideo();
    boolean isInitialized();
    void loadNativeAd(ObjectWrapper w, zzazs request, String s, String t, MediationAdapterListener l, zzbhy options, List<String> list);
    Bundle getInterstitialAdapterInfo();
    Bundle getBannerAdapterInfo();
    Bundle getAdapterInfo();
    void loadRewardedRequestWithData(zzazs request, String s, String t);
    void setContext(ObjectWrapper w);
    void initializeWithOptions(ObjectWrapper w, AdCallbackStub c, List<String> list);
    TemplateAdMapper getTemplateMapper();
    void setImmersiveMode(boolean b);
    VideoController getVideoController();
    NativeAdData getNativeAdData();
    void loadRewardedAd(ObjectWrapper w, zzazs request, String s, MediationAdapterListener l);
    void showRewardedAd(ObjectWrapper w);
    void initializeAdapter(ObjectWrapper w, InitializationCallbackStub c, List<zzbnt> list);
    void loadRewardedInterstitialAd(ObjectWrapper w, zzazs request, String s, MediationAdapterListener l);
    zzbty getVersionInfo();
    zzbty getSdkVersionInfo();
    void loadInterscrollerAd(ObjectWrapper w, zzazx size, zzazs request, String s, String t, MediationAdapterListener l);
    AppOpenAdMapper getAppOpenMapper();
    void showAppOpenAd(ObjectWrapper w);
}

abstract class NativeAdStub {
    abstract void restoreState(Bundle state);
    abstract boolean validateBundle(Bundle bundle);
    abstract WrappedObject getMediaView();
    abstract String getHeadline();
    abstract String getBody();
    abstract NativeAdImage getIcon();
    abstract String getAdvertiser();
    abstract String getStore();
    abstract List<?> getImages();
    abstract AdVideoController getVideoController();
    abstract String getAdUnitId();
    abstract void destroy();
    abstract Bundle getExtras();
    abstract AdMetadataInfo getAdMetadata();
    abstract WrappedObject getAdChoicesView();
    abstract void recordImpression(Bundle extras);
}

class NativeAdController {
    void restoreState(Bundle state) {}
    boolean validateBundle(Bundle bundle) { return false; }
    void destroy() {}
    void recordImpression(Bundle extras) {}
}

class NativeAdAssets {
    String getHeadline() { return null; }
    String getBody() { return null; }
    NativeAdImage getIcon() { return null; }
    String getAdvertiser() { return null; }
    String getStore() { return null; }
    List<?> getImages() { return null; }
    AdVideoController getVideoController() { return null; }
    Bundle getExtras() { return null; }
    AdMetadataInfo getAdMetadata() { return null; }
    WrappedObject getAdChoicesView() { return null; }
}

class NativeAdImage {}
class AdVideoController {}
class AdMetadataInfo {}
