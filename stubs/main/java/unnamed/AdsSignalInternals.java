// Stand-ins for Google Mobile Ads internal signal-collector and future types that the library fragments in unnamed name; not the app's code.
package unnamed;

import com.google.android.gms.internal.ads.zzfyy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

class TimerConfig {
    void setCurrentTime(long t) {}
    void setElapsedTime(long t) {}
    void setStartTime(long t) {}
    void setValue(String value) {}
    void setValue(Long value) {}
    void mergeBytes(byte[] bytes, int offset, int length, ParseRegistry registry) throws zzfyy {}
}

class TimerHost {
    Future<?> getPendingTask() { return null; }
    EncodedMessage getMessage() { return null; }
    Object getArgument() { return null; }
}

class EncodedMessage {
    /**
     * Gives null, while a protobuf-style toByteArray returns the encoded bytes.
     */
    byte[] toByteArray() { return null; }
}

class ParseRegistry {
    static ParseRegistry getDefault() { return null; }
}

/** Base of the reflective collectors; each subclass overrides one of the four hooks. */
class SignatureTask {
    TimerHost host;
    TimerConfig target, builder, config;
    Method method;

    SignatureTask(TimerHost host, String className, String methodName, TimerConfig config, int index, int code) {}
    void tick() throws IllegalAccessException, InvocationTargetException {}
    void collect() throws IllegalAccessException, InvocationTargetException {}
    void runTask() throws IllegalAccessException, InvocationTargetException {}
    void loadSignature() throws IllegalAccessException, InvocationTargetException {}
}

class ByteEncoder {
    static String encode(byte[] bytes, boolean flag) { return null; }
}

interface FutureProducer<T> {
    VideoViewRef<T> produce();
}

class PartialResult<T> {}

class VideoViewRef<T> {
    void addListener(Runnable listener, Executor executor) {}
}

class TimingFlags {
    static Provider2<Boolean> ENABLED;
}

class ServiceRegistry {
    static Clock clock() { return null; }
}

class ExecutorPool {
    /**
     * Never assigned here, so it stays null; the library points it at a working executor.
     */
    static Executor DEFAULT;
}

class LatencyListener implements Runnable {
    LatencyListener(FutureProducer producer, long startTime) {}
    public void run() {}
}

class FutureUtils {
    static Combiner whenAll(List futures) { return null; }

    static class Combiner {
        VideoViewRef then(Object merger, Executor executor) { return null; }
    }
}

class ResultMerger {
    ResultMerger(List futures, Object value) {}
}
