/*
 * Keeps one y51 tracker per View, registers itself with each tracker, and forwards listeners to
 * its ps2 set by wrapping them in ku2. trackView creates or reuses the tracker, then starts it
 * either with a configured value or without one; untrackView unregisters the manager and drops the
 * tracker. Every method that touches the map is synchronized on this.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

public final class ImpressionTrackerManager extends ps2<x51> implements x51 {

    public final Context context;
    public final l14 config;
    @GuardedBy("this")
    public final Map<View, y51> trackers = new WeakHashMap(1);

    public ImpressionTrackerManager(Context context, Set<ju2<x51>> set, l14 config) {
        super(set);
        this.context = context;
        this.config = config;
    }

    @Override
    public final synchronized void S0(w51 listener) {
        J0(new ku2(listener));
    }

    public final synchronized void trackView(View view) {
        y51 impressionTracker = this.trackers.get(view);
        if (impressionTracker == null) {
            impressionTracker = new y51(this.context, view);
            impressionTracker.a(this);
            this.trackers.put(view, impressionTracker);
        }

        if (this.config.R && vd1.c().b(fi1.N0).booleanValue()) {
            impressionTracker.d(vd1.c().b(fi1.M0));
        } else {
            impressionTracker.e();
        }
    }

    public final synchronized void untrackView(View view) {
        if (this.trackers.containsKey(view)) {
            this.trackers.get(view).b(this);
            this.trackers.remove(view);
        }
    }
}
