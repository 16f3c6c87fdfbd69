/*
 * Builds a new RequestService on each get call from a context, executor, clock, cache and tracker
 * drawn from their providers, plus a fresh Holder. The constructor stores five of its six
 * providers; the Holder is created directly rather than taken from a provider.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements InstanceFactory {

    public final Service<Context> contextProvider;
    public final Service<Executor> executorProvider;
    public final Service<Clock> clockProvider;
    public final Service<Lazy<Request, Response>> lazyProvider;
    public final Service<Tracker> trackerProvider;

    public ServiceFactory(Service<Context> contextProvider,
                   Service<Executor> executorProvider,
                   Service<Clock> clockProvider,
                   Service<Lazy<Request, Response>> lazyProvider,
                   Service<Tracker> trackerProvider,
                   Service<Holder> holderProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.lazyProvider = lazyProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public Object get() {
        Context context = contextProvider.get();
        Executor executor = executorProvider.get();
        Clock clock = clockProvider.get();
        // The cache provider must be a CachingProvider, or this cast throws ClassCastException.
        Lazy<Request, Response> cache = ((CachingProvider) lazyProvider).get();
        Tracker tracker = trackerProvider.get();
        // Each service gets its own new Holder, so none is shared between services.
        Holder holder = new Holder();
        return new RequestService(context, executor, clock, cache, tracker, holder);
    }

}
