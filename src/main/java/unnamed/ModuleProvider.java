/*
 * Holds an mw2 module and an optional a92 view source, and builds the ju2 wrappers that pair a
 * listener with an executor. Most wrappers use x32.f as the executor; provideViewListener takes
 * its executor from the caller and wraps the view source in kv2.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public class ModuleProvider {

    public final mw2 module;
    public final a92 viewSource;

    public ModuleProvider(mw2 module, a92 viewSource) {
        this.module = module;
        this.viewSource = viewSource;
    }

    public static final ju2<bu2> provideSignalListener(sw2 listener) {
        return new ju2<>(listener, x32.f);
    }

    public final mw2 getModule() {
        return this.module;
    }

    public final a92 getViewSource() {
        return this.viewSource;
    }

    /**
     * getView and getViewSafe behave the same: both return null when no view source was given, and
     * otherwise whatever Q returns.
     */
    public final View getView() {
        if (this.viewSource != null) {
            return this.viewSource.Q();
        }
        return null;
    }

    public final View getViewSafe() {
        a92 source = this.viewSource;
        if (source == null) {
            return null;
        }
        return source.Q();
    }

    public Set<ju2<mn2>> provideSdkListeners(lm2 listener) {
        return Collections.singleton(new ju2<>(listener, x32.f));
    }

    public Set<ju2<bu2>> provideAdListeners(lm2 listener) {
        return Collections.singleton(new ju2<>(listener, x32.f));
    }

    public final ju2<ur2> provideViewListener(Executor executor) {
        return new ju2<>(new kv2(this.viewSource), executor);
    }
}
