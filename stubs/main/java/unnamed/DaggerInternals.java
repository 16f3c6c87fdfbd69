// Stand-ins for Dagger/javax.inject-style provider, supplier and module types that the library fragments in unnamed name; not the app's code.
package unnamed;

import android.content.Context;
import java.util.Set;
import java.util.concurrent.Executor;

interface Provider<T> { T get(); }
interface ValueProvider<T> extends Provider<T> {}
interface Service<T> extends Provider<T> {}
interface InstanceFactory { Object get(); }
interface Provider2<T> { T get(); }

class ProviderUtils {
    static <T> Provider2<T> wrap(T value) { return null; }
    static <T> Provider2<T> memoize(Provider2<T> provider) { return null; }
}

class ProviderSupport extends ProviderUtils {}

class Providers extends ProviderUtils {
    static <T> Provider2<T> of(T value) { return null; }
    static <T> Provider2<T> cached(Provider2<T> provider) { return null; }
}

class Checks {
    /**
     * Passes null through, while Dagger's Preconditions.checkNotNull throws NullPointerException
     * on null.
     */
    static Object checkNotNull(Object o) { return o; }
    /**
     * Does nothing on false, where a checkState throws IllegalStateException.
     */
    static void checkState(boolean b) {}
}

class Preconditions2 extends Checks {}

class ProviderChecks extends Checks {}

class Executor2 implements Executor {
    /**
     * Drops the runnable, while Executor.execute runs it at some point.
     */
    public void execute(Runnable r) {}
}

class TaskExecutor extends Executor2 {}

class ModuleHolder {
    static TaskExecutor executor;
}

class Clock extends l14 {
    long elapsedTime() { return 0; }
    /**
     * Both readings are fixed at 0 here, so durations come out as 0.
     */
    long currentTimeMillis() { return 0; }
}

class ConfigProviderImpl {
    Clock provideClock() { return null; }
    Clock getClock() { return null; }
}

class ListenerSet {
    Dependency provideDependency() { return null; }
}

class Dependency {}

class ContextHolder {
    ContextHolder(Executor2 executor, Context context) {}
}

class ContextProvider {
    Context provideContext() { return null; }
}

class ApplicationContextProvider {
    Context getContext() { return null; }
}

class ContextComponent {
    ContextComponent(Context context) {}
}

class ExecutorBinding<T> {}

class Client {}

class SetProvider {
    Set get() { return null; }
}

class ServiceComponent {}

class ClockedService {
    ClockedService(Clock clock, ServiceComponent component) {}
}

class Settings {}

class Preferences {}

class SessionState {
    SessionState(Settings settings, Preferences preferences) {}
}

class Lazy<K, V> {}
class Request {}
class Response {}
class Tracker {}
class Holder {}

class CachingProvider {
    Lazy<Request, Response> get() { return null; }
}

/** Built by ServiceFactory from context, executor, clock, cache, tracker and holder. */
class RequestService {
    RequestService(Object... dependencies) {}
}

interface ProviderInstanceFactory {
    ProviderInstance createInstance();
}

class BaseProvider implements ProviderInstanceFactory {
    void configure(Object options) {}
    public ProviderInstance createInstance() { return null; }
}

class ProviderInstance {}

class ApplicationProviderInstance extends ProviderInstance {
    ApplicationProviderInstance(Context context, ProviderInstance delegate) {}
}

class ProviderOptions {}
