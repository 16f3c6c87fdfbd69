/*
 * Remote call that asks the service's health remote to generate an event id and deliver it to the
 * callback; when the call fails, the callback is sent null instead.
 */
package unnamed;

import android.os.RemoteException;

public final class EventIdTask extends RemoteCall {
    public final EventCallback callback;
    public final RemoteService service;

    public EventIdTask(RemoteService service, EventCallback callback) {
        super(service, true);
        this.service = service;
        this.callback = callback;
    }

    @Override
    public final void onFailure() {
        EventCallback myvar;
        myvar = this.callback;
        // Null is what the callback receives when no event id could be produced.
        myvar.sendResult(null);
    }

    @Override
    public final void runOnService() throws RemoteException {
        HealthRemote healthRemote;
        healthRemote = RemoteService.getRemote(this.service);
        Checks.checkNotNull(healthRemote);
        EventCallback eventCallback;
        eventCallback = this.callback;
        healthRemote.generateEventId(eventCallback);
    }
}
