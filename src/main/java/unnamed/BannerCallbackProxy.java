/*
 * Client-side binder proxy for a banner callback interface. Each method packs its one argument
 * into a fresh parcel from obtainData and sends it through sendTransaction under its own code: 1
 * for loaded, 2 for error, 3 for request and 4 for event. The descriptor passed to the superclass
 * names the remote interface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzazm;

public final class BannerCallbackProxy extends BinderProxy implements BannerCallback {
    public BannerCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IBannerCallback");
    }

    @Override
    public final void onBannerLoaded(ObjectWrapper wrapper) {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, wrapper);
        sendTransaction(1, parcel);
    }

    @Override
    public final void onBannerEvent(BannerAdHandle handle) {
        Parcel parcel = obtainData();
        ParcelUtils.writeInterface(parcel, handle);
        sendTransaction(4, parcel);
    }

    @Override
    public final void onBannerError(String str) {
        Parcel parcel = obtainData();
        parcel.writeString("Adapter returned null.");
        sendTransaction(2, parcel);
    }

    @Override
    public final void onBannerRequest(zzazm request) {
        Parcel parcel = obtainData();
        ParcelUtils.writeParcelable(parcel, request);
        sendTransaction(3, parcel);
    }
}
