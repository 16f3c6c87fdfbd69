/*
 * Turns incoming Binder transactions for the IMediationAdapter interface into calls on the
 * abstract MediationAdapter methods, which a subclass implements. onTransactSpecific picks a
 * branch by transaction code and reads that branch's arguments from the request parcel in a fixed
 * order. It then calls the matching method. On return it writes the no-exception header to the
 * reply parcel, followed by the result if there is one. Whenever a listener or callback binder
 * comes in, it is turned into a local interface object or a proxy before the call. The sender must
 * write each argument in exactly the order its branch reads them, or every later read is
 * misaligned.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzazs;
import com.google.android.gms.internal.ads.zzazx;
import com.google.android.gms.internal.ads.zzbhy;
import com.google.android.gms.internal.ads.zzbnt;
import com.google.android.gms.internal.ads.zzbty;

/**
 * Abstract: this class only unmarshals and dispatches; every load, show, lifecycle and getter
 * method it calls comes from MediationAdapter and must be supplied by a subclass.
 */
public abstract class MediationAdapterStub extends RemoteBinderStub implements MediationAdapter {


    public MediationAdapterStub() {
        // Hands RemoteBinderStub the IMediationAdapter descriptor; the listener lookups below
        // query the separate IMediationAdapterListener descriptor instead.
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter");
    }

    /**
     * i is the transaction code, parcel the request and parcel2 the reply. Returns true when i is
     * one of the handled codes, 1 to 28 and 30 to 37. Returns false for anything else, including
     * 29, without reading or writing either parcel.
     */
    @Override
    public final boolean onTransactSpecific(int i, Parcel parcel, Parcel parcel2, int i2)
                            throws RemoteException {
        // Both locals are shared across branches and assigned fresh in each branch before use, so
        // no value carries over from one transaction to the next.
        MediationAdapterListener iMediationAdapterListener;
        ObjectWrapper wrapper;
        switch (i) {
            // Read order for code 1 is wrapper binder, zzazx parcelable, zzazs parcelable, one
            // string, then the listener binder; the sender's write order must match.
            case 1:
                wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzazx adSize = ParcelUtils.readParcelable(parcel, zzazx.CREATOR);
                zzazs adRequest = ParcelUtils.readParcelable(parcel, zzazs.CREATOR);
                String readString = parcel.readString();
                IBinder readStrongBinder = parcel.readStrongBinder();
                // A null listener binder is passed on to the adapter as a null listener rather
                // than wrapped in a proxy.
                if (readStrongBinder == null) {
                    iMediationAdapterListener = null;
                } else {
                    // queryLocalInterface returns the real object when the listener lives in this
                    // process, so it is used directly. Otherwise the raw binder is wrapped in
                    // MediationAdapterListenerProxy so calls on it cross the process boundary.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface instanceof MediationAdapterListener) {
                        iMediationAdapterListener = (MediationAdapterListener) queryLocalInterface;
                    } else {
                        iMediationAdapterListener = new MediationAdapterListenerProxy(readStrongBinder);
                    }
                }
                // writeNoException runs only after loadBannerAd returns normally; the reply layout
                // is always this header first, then any result.
                loadBannerAd(wrapper, adSize, adRequest, readString, iMediationAdapterListener);
                parcel2.writeNoException();
                return true;
            case 2:
                // Code 2 takes no arguments; the wrapper from getView is written as a strong
                // interface after the header, so the reader must read the header before the
                // binder.
                wrapper = getView();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, wrapper);
                return true;
            case 3:
                wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzazs adRequest2 = ParcelUtils.readParcelable(parcel, zzazs.CREATOR);
                String readString2 = parcel.readString();
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                if (readStrongBinder2 == null) {
                    iMediationAdapterListener = null;
                } else {
                    IInterface queryLocalInterface2 = readStrongBinder2.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface2 instanceof MediationAdapterListener) {
                        iMediationAdapterListener = (MediationAdapterListener) queryLocalInterface2;
                    } else {
                        iMediationAdapterListener = new MediationAdapterListenerProxy(readStrongBinder2);
                    }
                }
                loadInterstitialAd(wrapper, adRequest2, readString2, iMediationAdapterListener);
                parcel2.writeNoException();
                return true;
            case 4:
                // Codes 4, 5, 8, 9 and 12 read nothing and reply with only the no-exception
                // header.
                showInterstitial();
                parcel2.writeNoException();
                return true;
            case 5:
                destroy();
                parcel2.writeNoException();
                return true;
            case 6:
                // Code 6 reads the same fields as code 1 plus a second string just before the
                // listener binder, and calls loadBannerAdWithData.
                wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzazx adSize2 = ParcelUtils.readParcelable(parcel, zzazx.CREATOR);
                zzazs adRequest3 = ParcelUtils.readParcelable(parcel, zzazs.CREATOR);
                String readString3 = parcel.readString();
                String readString4 = parcel.readString();
                IBinder readStrongBinder3 = parcel.readStrongBinder();
                if (readStrongBinder3 == null) {
                    iMediationAdapterListener = null;
                } else {
                    IInterface queryLocalInterface3 = readStrongBinder3.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface3 instanceof MediationAdapterListener) {
                        iMediationAdapterListener = (MediationAdapterListener) queryLocalInterface3;
                    } else {
                        iMediationAdapterListener = new MediationAdapterListenerProxy(readStrongBinder3);
                    }
                }
                loadBannerAdWithData(wrapper, adSize2, adRequest3, readString3, readString4, iMediationAdapterListener);
                parcel2.writeNoException();
                return true;
            case 7:
                // Code 7 reads like code 3 with an extra string before the listener binder and
                // calls loadInterstitialAdWithData.
                wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzazs adRequest4 = ParcelUtils.readParcelable(parcel, zzazs.CREATOR);
                String readString5 = parcel.readString();
                String readString6 = parcel.readString();
                IBinder readStrongBinder4 = parcel.readStrongBinder();
                if (readStrongBinder4 == null) {
                    iMediationAdapterListener = null;
                } else {
                    IInterface queryLocalInterface4 = readStrongBinder4.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface4 instanceof MediationAdapterListener) {
                        iMediationAdapterListener = (MediationAdapterListener) queryLocalInterface4;
                    } else {
                        iMediationAdapterListener = new MediationAdapterListenerProxy(readStrongBinder4);
                    }
                }
                loadInterstitialAdWithData(wrapper, adRequest4, readString5, readString6, iMediationAdapterListener);
                parcel2.writeNoException();
                return true;
            case 8:
                pause();
                parcel2.writeNoException();
                return true;
            case 9:
                resume();
                parcel2.writeNoException();
                return true;
            case 10:
                // Java evaluates arguments left to right, so the parcel is read as wrapper binder,
                // zzazs, string, callback binder, string, in that order.
                // AdCallbackStub.asInterface turns the fourth value into a callback interface.
                initializeRewarded(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), ParcelUtils.readParcelable(parcel, zzazs.CREATOR), parcel.readString(), AdCallbackStub.asInterface(parcel.readStrongBinder()), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 11:
                // Code 11 carries no wrapper or listener, only a zzazs parcelable followed by one
                // string.
                loadRewardedRequest(ParcelUtils.readParcelable(parcel, zzazs.CREATOR), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 12:
                showVideo();
                parcel2.writeNoException();
                return true;
            case 13:
                boolean initialized = isInitialized();
                parcel2.writeNoException();
                // Code 13 writes the isInitialized result through ParcelUtils.writeBoolean after
                // the header.
                ParcelUtils.writeBoolean(parcel2, initialized);
                return true;
            case 14:
                wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzazs adRequest5 = ParcelUtils.readParcelable(parcel, zzazs.CREATOR);
                String readString7 = parcel.readString();
                String readString8 = parcel.readString();
                IBinder readStrongBinder5 = parcel.readStrongBinder();
                if (readStrongBinder5 == null) {
                    iMediationAdapterListener = null;
                } else {
                    IInterface queryLocalInterface5 = readStrongBinder5.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface5 instanceof MediationAdapterListener) {
                        iMediationAdapterListener = (MediationAdapterListener) queryLocalInterface5;
                    } else {
                        iMediationAdapterListener = new MediationAdapterListenerProxy(readStrongBinder5);
                    }
                }
                // The zzbhy parcelable and the string list are read only after the listener
                // binder. Java evaluates the call's arguments left to right, so the sender must
                // write them last, in that order.
                loadNativeAd(wrapper, adRequest5, readString7, readString8, iMediationAdapterListener, ParcelUtils.readParcelable(parcel, zzbhy.CREATOR), parcel.createStringArrayList());
                parcel2.writeNoException();
                return true;
            case 15:
                // Codes 15 and 16 never call the adapter; they always reply with the header and a
                // null interface.
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, null);
                return true;
            case 16:
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, null);
                return true;
            case 17:
                // Codes 17, 18 and 19 each write one Bundle from the matching getter through
                // ParcelUtils.writeParcelable.
                Bundle interstitialInfo = getInterstitialAdapterInfo();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, interstitialInfo);
                return true;
            case 18:
                Bundle bannerInfo = getBannerAdapterInfo();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, bannerInfo);
                return true;
            case 19:
                Bundle adapterInfo = getAdapterInfo();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, adapterInfo);
                return true;
            case 20:
                // Code 20 reads a zzazs parcelable and then two strings, in argument order.
                loadRewardedRequestWithData(ParcelUtils.readParcelable(parcel, zzazs.CREATOR), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                return true;
            case 21:
                setContext(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 22:
                // Code 22 also skips the adapter and always answers false.
                parcel2.writeNoException();
                ParcelUtils.writeBoolean(parcel2, false);
                return true;
            case 23:
                // Code 23 reads wrapper binder, callback binder, then a string list.
                initializeWithOptions(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), AdCallbackStub.asInterface(parcel.readStrongBinder()), parcel.createStringArrayList());
                parcel2.writeNoException();
                return true;
            case 24:
                TemplateAdMapper templateMapper = getTemplateMapper();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, templateMapper);
                return true;
            case 25:
                // Code 25 reads a single boolean with ParcelUtils.readBoolean before calling
                // setImmersiveMode.
                setImmersiveMode(ParcelUtils.readBoolean(parcel));
                parcel2.writeNoException();
                return true;
            case 26:
                VideoController videoController = getVideoController();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, videoController);
                return true;
            case 27:
                NativeAdData nativeAdData = getNativeAdData();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, nativeAdData);
                return true;
            case 28:
                // Code 28 uses the same argument layout as code 3 but calls loadRewardedAd.
                wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzazs adRequest6 = ParcelUtils.readParcelable(parcel, zzazs.CREATOR);
                String readString9 = parcel.readString();
                IBinder readStrongBinder6 = parcel.readStrongBinder();
                if (readStrongBinder6 == null) {
                    iMediationAdapterListener = null;
                } else {
                    IInterface queryLocalInterface6 = readStrongBinder6.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface6 instanceof MediationAdapterListener) {
                        iMediationAdapterListener = (MediationAdapterListener) queryLocalInterface6;
                    } else {
                        iMediationAdapterListener = new MediationAdapterListenerProxy(readStrongBinder6);
                    }
                }
                loadRewardedAd(wrapper, adRequest6, readString9, iMediationAdapterListener);
                parcel2.writeNoException();
                return true;
            case 30:
                // No branch exists for code 29, so it reaches default and returns false. Code 30
                // reads a single wrapper binder.
                showRewardedAd(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            case 31:
                // Code 31 reads a wrapper binder, an initialization callback binder and a typed
                // list of zzbnt parcelables built with zzbnt.CREATOR.
                initializeAdapter(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()), InitializationCallbackStub.asInterface(parcel.readStrongBinder()), parcel.createTypedArrayList(zzbnt.CREATOR));
                parcel2.writeNoException();
                return true;
            case 32:
                // Code 32 uses the code 3 layout again and calls loadRewardedInterstitialAd.
                wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzazs adRequest7 = ParcelUtils.readParcelable(parcel, zzazs.CREATOR);
                String readString10 = parcel.readString();
                IBinder readStrongBinder7 = parcel.readStrongBinder();
                if (readStrongBinder7 == null) {
                    iMediationAdapterListener = null;
                } else {
                    IInterface queryLocalInterface7 = readStrongBinder7.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface7 instanceof MediationAdapterListener) {
                        iMediationAdapterListener = (MediationAdapterListener) queryLocalInterface7;
                    } else {
                        iMediationAdapterListener = new MediationAdapterListenerProxy(readStrongBinder7);
                    }
                }
                loadRewardedInterstitialAd(wrapper, adRequest7, readString10, iMediationAdapterListener);
                parcel2.writeNoException();
                return true;
            case 33:
                // Codes 33 and 34 each write one zzbty parcelable after the header.
                zzbty versionInfo = getVersionInfo();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, versionInfo);
                return true;
            case 34:
                zzbty sdkVersionInfo = getSdkVersionInfo();
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, sdkVersionInfo);
                return true;
            case 35:
                // Code 35 uses the code 6 layout: wrapper, zzazx, zzazs, two strings, listener. It
                // calls loadInterscrollerAd.
                wrapper = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                zzazx adSize3 = ParcelUtils.readParcelable(parcel, zzazx.CREATOR);
                zzazs adRequest8 = ParcelUtils.readParcelable(parcel, zzazs.CREATOR);
                String readString11 = parcel.readString();
                String readString12 = parcel.readString();
                IBinder readStrongBinder8 = parcel.readStrongBinder();
                if (readStrongBinder8 == null) {
                    iMediationAdapterListener = null;
                } else {
                    IInterface queryLocalInterface8 = readStrongBinder8.queryLocalInterface("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
                    if (queryLocalInterface8 instanceof MediationAdapterListener) {
                        iMediationAdapterListener = (MediationAdapterListener) queryLocalInterface8;
                    } else {
                        iMediationAdapterListener = new MediationAdapterListenerProxy(readStrongBinder8);
                    }
                }
                loadInterscrollerAd(wrapper, adSize3, adRequest8, readString11, readString12, iMediationAdapterListener);
                parcel2.writeNoException();
                return true;
            case 36:
                // Code 36 returns the app-open mapper as a strong interface; code 37 reads one
                // wrapper binder and calls showAppOpenAd.
                AppOpenAdMapper appOpenMapper = getAppOpenMapper();
                parcel2.writeNoException();
                ParcelUtils.writeStrongInterface(parcel2, appOpenMapper);
                return true;
            case 37:
                showAppOpenAd(ObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            default:
                // Unknown codes return false with both parcels left untouched.
                return false;
        }
    }
}
