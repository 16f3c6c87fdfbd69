// Stand-ins for the image/HTTP loader library internals (Ion- and Universal-Image-Loader-style) that the library fragments in unnamed name; not the app's code.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.concurrent.Executor;

interface AsyncResult<T> {}

interface ResultCallback2<T> {
    void onResult(Exception e, T result);
}

class LoadResult<T> {
    Exception getException() { return null; }
    T getValue() { return null; }
    int getOrigin() { return 0; }
}

class LoaderContext {
    Requests pendingRequests;
    BitmapDecoder bitmapDecoder;

    static Executor getExecutor() { return null; }

    static class Requests {
        Object find(String key) { return null; }
    }
}

class LoadRequest {
    LoaderContext loaderContext;
    String key;
    boolean gifEnabled;

    LoadRequest(LoaderContext loaderContext, String key, boolean cacheable, boolean gifEnabled) {}
    void report(Exception e, BitmapResult result) {}
}

class PooledBuffer {
    void recycle() {}
    ByteBuffer toByteBuffer() { return null; }
    static void reclaim(ByteBuffer buffer) {}
}

class BitmapDecoder {
    BitmapFactory.Options prepareOptions(byte[] data, int offset, int length, int maxWidth, int maxHeight) { return null; }
    static Bitmap decode(byte[] data, int offset, int length, BitmapFactory.Options options) { return null; }
}

class GifDecoder {
    GifDecoder(byte[] data, int offset, int length) {}
    Frame nextFrame() { return null; }

    static class Frame {
        Bitmap bitmap;
    }
}

class BitmapResult {
    GifDecoder gifDecoder;
    int origin;

    BitmapResult(String key, String mimeType, Bitmap bitmap, Point size) {}
}

class AdRequestData {}
class ResponseMetadata {}
class ResponsePayload {}

interface BitmapCache {
    Bitmap get(String key);
    Collection<String> keySet();
    Bitmap remove(String key);
    boolean put(String key, Bitmap value);
}

interface KeyTransformer {
    String transform(String key);
}

class BitmapRequest {}
class Source {}
