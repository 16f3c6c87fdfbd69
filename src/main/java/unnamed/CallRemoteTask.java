/*
 * Reports a failed ad load for one request when run. The stored request is converted and passed to
 * the owner's listener, and a RemoteException thrown by that remote call is logged with a fixed
 * message instead of escaping run.
 */
package unnamed;

import android.os.RemoteException;

public final class CallRemoteTask implements Runnable {
    public final RemoteCallOwner owner;
    public final RequestData request;

    public CallRemoteTask(RemoteCallOwner remoteCallOwner, RequestData requestData) {
        this.owner = remoteCallOwner;
        this.request = requestData;
    }

    @Override
    public final void run() {
        RemoteCallOwner myOwner;
        try {
            myOwner = this.owner;

            RequestData requestData;
            requestData = request;
            RemoteCallOwner.getListener(myOwner).onAdFailedToLoad(RequestConverter.convert(requestData));
        } catch (RemoteException e) {
            AdsLog.errorThrowable("#007 Could not call remote method.", e);
        }
    }
}
