/*
 * Static helpers that attach a global-layout or scroll-changed listener to a view by wrapping it
 * in an observer object and calling attach.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewObservers {
    public static final void observeGlobalLayout(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        new GlobalLayoutObserver(view, listener).attach();
    }
    
    public static final void observeScroll(View view, ViewTreeObserver.OnScrollChangedListener listener) {
        new WeakScrollChangedListener(view, listener).attach();
    }
}
