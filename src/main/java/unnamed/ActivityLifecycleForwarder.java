/*
 * Forwards each Activity lifecycle callback to a RemoteService by wrapping it in a task object and
 * handing it to RemoteService.execute, so the callback itself only schedules work. Saving instance
 * state is the one path that waits for a result: it blocks for a Bundle that the task hands back
 * through an EventCallback and merges that Bundle into the state the framework is saving.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final RemoteService host;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        RemoteService.execute(this.host, new ActivityCreatedTask(this, bundle, activity));
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        RemoteService.execute(this.host, new ActivityDestroyedTask(this, activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        RemoteService.execute(this.host, new ActivityPausedTask(this, activity));
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        RemoteService.execute(this.host, new ActivityResumedTask(this, activity));
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        EventCallback eventCallback = new EventCallback();
        RemoteService.execute(this.host, new SaveInstanceStateTask(this, activity, eventCallback));
        // The wait is bounded at 50 in awaitBundle's units, so the framework's save call cannot be
        // held longer than that.
        Bundle saved = eventCallback.awaitBundle(50L);
        // When awaitBundle returns null, the framework bundle is left as it was.
        if (saved != null) {
            // putAll copies every returned key into the framework bundle and overwrites any key of
            // the same name already there.
            bundle.putAll(saved);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        RemoteService.execute(this.host, new ActivityStartedTask(this, activity));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        RemoteService.execute(this.host, new ActivityStoppedTask(this, activity));
    }

    public ActivityLifecycleForwarder(RemoteService remoteService) {
        this.host = remoteService;
    }
}
