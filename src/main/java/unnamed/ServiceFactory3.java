package unnamed;

public final class ServiceFactory3 implements Provider3 {
    public final ListenerSet delegate;

    @Override
    public final Object get() {
        Dependency dependency = delegate.provideDependency();
        return dependency;
    }

    public final Dependency getDependency() {
        Dependency dependency = delegate.provideDependency();
        return dependency;
    }

    public ServiceFactory3(ListenerSet listeners) {
        this.delegate = listeners;
    }
}
