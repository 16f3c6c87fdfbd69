/*
 * Forwards an activity-resumed event to the remote measurement service as a task run through the
 * base executor. It passes the wrapped activity with the executor's timestamp, and the forwarder
 * supplies both the host handed to the base class and the service lookup.
 */
package unnamed;

import android.app.Activity;
import android.os.RemoteException;

/**
 * Call to dispatch activity resumed.
 */
public final class ActivityResumedCall extends ServiceTaskExecutor {

    private final ActivityLifecycleForwarder forwarder;
    private final Activity activity;

    public ActivityResumedCall(ActivityLifecycleForwarder forwarder, Activity activity) {
        super(forwarder.host, true);
        this.forwarder = forwarder;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementServiceInterface service = RemoteService.getService(this.forwarder.host);
        Checks.checkNotNull(service);
        service.onActivityResumed(ValueWrapper.wrap(this.activity), this.timestamp);
    }
}
