/*
 * Provider that forwards to the stored ListenerSet: get and getDependency each call its
 * provideDependency anew, one returning Object and one typed as Dependency.
 */
package unnamed;

public final class ServiceFactory3 implements Provider3 {
    public final ListenerSet delegate;

    @Override
    public final Object get() {
        return delegate.provideDependency();
    }

    public final Dependency getDependency() {
        return delegate.provideDependency();
    }

    public ServiceFactory3(ListenerSet listeners) {
        this.delegate = listeners;
    }
}
