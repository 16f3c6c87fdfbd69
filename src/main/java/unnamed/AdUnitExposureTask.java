/*
 * Remote task that reports the start of an ad unit's exposure: when run, it fetches the owner's
 * HealthRemote and passes it the ad unit id with the timestamp inherited from RemoteCall.
 */
package unnamed;

import android.os.RemoteException;

public final class AdUnitExposureTask extends RemoteCall {
    public final String adUnitId;
    public final RemoteService owner;

    public AdUnitExposureTask(RemoteService remoteService, String adUnitId) {
        super(remoteService, true);
        this.owner = remoteService;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void runExposure() throws RemoteException {
        HealthRemote remote = RemoteService.getRemote(this.owner);
        Checks.checkNotNull(remote);
        remote.beginAdUnitExposure(this.adUnitId, this.timestamp);
    }
}
