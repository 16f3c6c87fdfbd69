/*
 * Receiving side of a binder interface for mediation ad events. asInterface turns an IBinder into
 * a MediationAdapterListener, and onTransactSpecific decodes each transaction code's arguments
 * from the parcel and calls the matching listener method. Handled codes end with an empty success
 * reply; unknown codes return false without writing a reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzazm;
import com.google.android.gms.internal.ads.zzbyh;

public abstract class MediationAdapterListenerStub extends RemoteBinderStub implements MediationAdapterListener {

    public MediationAdapterListenerStub() {
        // The same descriptor string is queried in asInterface, so the two must stay equal for a
        // local object to be found.
        super("com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener");
    }

    public static MediationAdapterListener asInterface(IBinder iBinder) {
        // A null binder yields a null listener rather than an exception.
        if (iBinder == null) {
            return null;
        }
        /* Figure out what interface IBinder thinks it is. */
        String s = "com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener";
        // Android returns a local interface only when the binder object lives in this process;
        // such an object is then used directly with no parceling.
        IInterface localInterface = iBinder.queryLocalInterface(s);
        if (localInterface instanceof MediationAdapterListener) {
            return (MediationAdapterListener) localInterface;
        } else {
            /* Not a local object, so wrap the binder in a proxy. */
            MediationAdapterListenerProxy proxy = new MediationAdapterListenerProxy(iBinder);
            return proxy;
        }
    }

    /**
     * Arguments must be read in the exact order the sender wrote them: code 22, for example, reads
     * an int then a string, and swapping the reads would misparse both.
     */
    @Override
    public final boolean onTransactSpecific(int i, Parcel in, Parcel reply, int flags) {
        int readInt;
        String readString;

        /* Run the listener method for the transaction code. */
        switch (i) {
            case 1:
                onAdClicked();
                break;
            case 2:
                onAdClosed();
                break;
            case 3:
                readInt = in.readInt();
                onAdFailedToLoad(readInt);
                break;
            case 4:
                onAdLeftApplication();
                break;
            case 5:
                onAdOpened();
                break;
            case 6:
                onAdLoaded();
                break;
            case 7: {
                IBinder metadataBinder = in.readStrongBinder();
                if (metadataBinder != null) {
                    String namen = "com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata";
                    IInterface meta = metadataBinder.queryLocalInterface(namen);
                    if (meta instanceof MediationResponseMetadata) {
                        MediationResponseMetadata metadata = (MediationResponseMetadata) meta;
                    }
                }
                break;
            }
            case 8:
                onAdImpression();
                break;
            case 9:
                String readString1 = in.readString();
                String readString2 = in.readString();
                onAppEvent(readString1, readString2);
                break;
            case 10:
                CustomTemplateAdStub.asInterface(in.readStrongBinder());
                in.readString();
                break;
            case 11:
                onVideoEnd();
                break;
            case 12:
                in.readString();
                break;
            case 13:
                onVideoPlay();
                break;
            case 14:
                // Typed objects are decoded with their class's CREATOR through ParcelUtils before
                // the listener is called.
                zzbyh zzbyh = ParcelUtils.readTypedObject(in, com.google.android.gms.internal.ads.zzbyh.CREATOR);
                onRewardParcel(zzbyh);
                break;
            case 15:
                onVideoPause();
                break;
            case 16:
                IBinder adapter = in.readStrongBinder();
                // The reward binder is converted with AdapterHolder.asInterface before it reaches
                // the listener.
                onRewardItem(AdapterHolder.asInterface(adapter));
                break;
            case 17:
                readInt = in.readInt();
                onAdFailedToShow(readInt);
                break;
            case 18:
                onVideoCompleted();
                break;
            case 19:
                Bundle bundle = ParcelUtils.readTypedObject(in, Bundle.CREATOR);
                break;
            case 20:
                onVideoStart();
                break;
            case 21:
                readString = in.readString();
                onErrorMessage(readString);
                break;
            case 22:
                readInt = in.readInt();
                readString = in.readString();
                onAdFailedWithCode(readInt, readString);
                break;
            case 23:
                zzazm zzazm = ParcelUtils.readTypedObject(in, com.google.android.gms.internal.ads.zzazm.CREATOR);
                onAdFailedToLoadWithError(zzazm);
                break;
            case 24:
                zzazm showError = ParcelUtils.readTypedObject(in, com.google.android.gms.internal.ads.zzazm.CREATOR);
                onAdFailedToShowWithError(showError);
                break;
            // Unrecognised codes return false so the caller knows this stub did not handle them;
            // no reply is written.
            default:
                return false;
        }
        // Reached only after the listener method returns normally; an exception from a listener
        // skips this reply.
        reply.writeNoException();
        return true;
    }
}
