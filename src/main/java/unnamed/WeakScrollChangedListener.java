/*
 * Forwards scroll-changed callbacks from a ViewTreeObserver to a delegate that is held only
 * weakly. attach and detach add this object to, or remove it from, a given observer. Once the
 * delegate has been collected, the next callback calls unregister instead of forwarding.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * An OnScrollChangedListener implementation which retains a {@link WeakReference} of the object to
 * be notified of changes.
 */
public final class WeakScrollChangedListener
        extends ViewTreeObserverBinding implements ViewTreeObserver.OnScrollChangedListener  {
    public final WeakReference<ViewTreeObserver.OnScrollChangedListener> listenerRef;

    public WeakScrollChangedListener(View preDrawView, ViewTreeObserver.OnScrollChangedListener scrollChangedListener) {
        super(preDrawView);
        listenerRef = new WeakReference<>(scrollChangedListener);
    }

    @Override
    public final void attach(ViewTreeObserver observer) {
        observer.addOnScrollChangedListener(this);
    }

    @Override
    public final void detach(ViewTreeObserver observer) {
        observer.removeOnScrollChangedListener(this);
    }

    @Override
    public final void onScrollChanged() {
        // Reading the reference once into a local keeps the delegate reachable between the null
        // check and the call.
        ViewTreeObserver.OnScrollChangedListener delegate = listenerRef.get();
        if (delegate != null) {
            delegate.onScrollChanged();
        } else {
            unregister();
        }
    }
}
