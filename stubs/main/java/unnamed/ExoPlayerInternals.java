// Stand-ins for ExoPlayer internal types (data source, handler, loader) that the library fragments in unnamed name; not the app's code.
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

interface DataSource {
    int a(byte[] buffer, int offset, int length);
    void b(TransferListener listener);
    Map<String, List<String>> c();
    void d() throws IOException;
    long e(DataSpec spec);
    Uri g();
}

class DataSpec {
    Uri a;
}

class TransferListener {}

class ArrayElement {}

interface HandlerMessage {}

interface HandlerWrapper {
    HandlerMessage obtainMessage(int what);
    HandlerMessage obtainMessageWithObject(int what, Object obj);
    HandlerMessage obtainMessageWithArg(int what, int arg1, int arg2);
    boolean send(HandlerMessage message);
    boolean sendAtTime(int what, long uptimeMillis);
    boolean post(Runnable runnable);
    boolean sendEmpty(int what);
    boolean hasMessages(int what);
    void cancelMessages(int what);
    void cancelAll(Object token);
}

class PooledMessage implements HandlerMessage {
    PooledMessage(Object unused) {}
    void init(Message message, HandlerMessenger owner) {}
    boolean send(Handler handler) { return false; }
}

class LoadJob {}

interface LoadJobCallback<T> {}

class LoadJobHandler<T> {
    int minRetryCount;

    LoadJobHandler(ExtractorLoader loader, Looper looper, T job, LoadJobCallback<T> callback, int minRetryCount, long startTimeMs) {}
    void start(long delayMs) {}
    void cancel(boolean released) {}
    void maybeThrowError(int minRetryCount) throws IOException {}
}

class ThreadUtils {
    /**
     * Gives null, so submitting work to the result throws NullPointerException, where the library
     * returns a working executor.
     */
    static ExecutorService createExecutor(String name) { return null; }
}
