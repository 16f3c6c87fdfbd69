// Stand-ins for Firebase/measurement SDK internal types (client service, flags, script values) that the library fragments in unnamed name; not the app's code.
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import java.util.Iterator;
import java.util.Set;

class RemoteService {
    static void execute(RemoteService service, Object task) {}
    static HealthRemote getRemote(RemoteService service) { return null; }
    static MeasurementServiceInterface getService(RemoteService service) { return null; }
}

interface HealthRemote {
    void beginAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;
    void generateEventId(EventCallback callback) throws RemoteException;
}

interface MeasurementServiceInterface {
    void onActivityResumed(WrappedObject activity, long timestamp) throws RemoteException;
}

class EventCallback {
    Bundle awaitBundle(long timeoutMs) { return null; }
    void sendResult(Object result) {}
}

/** Base of AdUnitExposureTask and EventIdTask; each overrides the hooks it needs. */
class RemoteCall {
    long timestamp;

    RemoteCall(RemoteService service, boolean flag) {}
    void runExposure() throws RemoteException {}
    void runOnService() throws RemoteException {}
    void onFailure() {}
}

class ServiceTaskExecutor {
    long timestamp;

    ServiceTaskExecutor(RemoteService service, boolean flag) {}
    void execute() throws RemoteException {}
}

class ActivityCreatedTask { ActivityCreatedTask(ActivityLifecycleForwarder f, Bundle b, Activity a) {} }
class ActivityDestroyedTask { ActivityDestroyedTask(ActivityLifecycleForwarder f, Activity a) {} }
class ActivityPausedTask { ActivityPausedTask(ActivityLifecycleForwarder f, Activity a) {} }
class ActivityResumedTask { ActivityResumedTask(ActivityLifecycleForwarder f, Activity a) {} }
class ActivityStartedTask { ActivityStartedTask(ActivityLifecycleForwarder f, Activity a) {} }
class ActivityStoppedTask { ActivityStoppedTask(ActivityLifecycleForwarder f, Activity a) {} }
class SaveInstanceStateTask { SaveInstanceStateTask(ActivityLifecycleForwarder f, Activity a, EventCallback c) {} }

interface SessionFlags {
    boolean isSessionCheckEnabled();
    boolean isEnabledByDefault();
}

class Flag<T> {
    T get() { return null; }
}

class FlagFactory {
    FlagFactory(Object uri) {}
    <T> Flag<T> createFlag(String name, T defaultValue) { return null; }
}

class FlagUris {
    static Object forPackage(String packageName) { return null; }
}

class FeatureFlagValues {
    boolean isFlagEnabled() { return false; }
    boolean isOtherFlagEnabled() { return false; }
    boolean isBaseEnabled() { return false; }
}

class FeatureFlagSource extends FeatureFlagValues {}

class Flags {
    boolean isEnabled() { return false; }
}

class FlagsLoader extends Flags {}

class Component {
    void prepare() {}
    boolean isReady() { return false; }
}

class ComponentFactory extends Component {}

class TimeValue {
    long longValue() { return 0; }
}

class TimeValueFactory extends TimeValue {}

interface gx5<T> {
    T zza();
}

class kx5 {
    static gx5 a(gx5 supplier) { return null; }
    static gx5 b(Object value) { return null; }
}

class r46 {
    void zza() {}
    boolean a() { return false; }
}

class s46 {}

interface Value {
    Value NULL = null;
}

class BreakSignal implements Value {}

class ValueList {
    Iterator<Integer> indices() { return null; }
    Value get(int index) { return null; }
}

class Interpreter {
    Value evaluate(Scope scope, Value value) { return null; }
}

interface ValueFunction {
    Object apply(Object o);
}

class StringValue {
    StringValue(String s) {}
}

class StringSetHolder {
    static Set<String> getKeys(StringSetHolder holder) { return null; }
}

interface jz5 {
    boolean x(int value);
}

class mu5 {
    static Object c(int value) { return null; }
}

class gz5<M, B> {
    static void w(Class<?> c, Object instance) {}
    static Object x(Object defaultInstance, String info, Object[] objects) { return null; }
    Object t() { return null; }
    Object z(int method, Object a, Object b) { return null; }
}

interface j06 {}

class kv5 {
    kv5(Object key) {}
}
