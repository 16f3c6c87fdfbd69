/*
 * Turns loaded raw bytes into a bitmap result for one key. onResult receives the load outcome and
 * reports any error at once. It drops the buffer if another request now owns the key, and
 * otherwise hands decoding to the shared executor. The decode task checks ownership again and
 * reads size and MIME type through the loader's bitmapDecoder, bounded by maxWidth and maxHeight.
 * It then decodes either the first GIF frame or a plain bitmap and reports a BitmapResult. The
 * pooled bytes are handed back in the finally block unless a GifDecoder has taken them.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import java.nio.ByteBuffer;

public class BitmapDecodeRequest extends LoadRequest implements ResultCallback2<LoadResult<PooledBuffer>> {
    /**
     * Size limits handed to prepareOptions along with the bytes.
     */
    public int maxWidth;
    public int maxHeight;

    public BitmapDecodeRequest(LoaderContext loaderContext, String key, boolean cacheable, int maxWidth, int maxHeight, boolean gifEnabled) {
        super(loaderContext, key, cacheable, gifEnabled);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public void onResult(Exception e, LoadResult<PooledBuffer> result) {
        // An exception passed to the callback takes precedence; only when it is null is the
        // result's own exception used.
        if (e == null) {
            e = result.getException();
        }
        if (e != null) {
            report(e, null);
            return;
        }
        PooledBuffer pooledBuffer = result.getValue();
        // A request that has been replaced for its key gives its buffer straight back and reports
        // nothing.
        if (this.loaderContext.pendingRequests.find(this.key) != this) {
            pooledBuffer.recycle();
            return;
        }
        LoaderContext.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Another request may have taken over this key meanwhile
                if (BitmapDecodeRequest.this.loaderContext.pendingRequests.find(BitmapDecodeRequest.this.key) != BitmapDecodeRequest.this) {
                    pooledBuffer.recycle();
                    return;
                }
                ByteBuffer j = null;
                try {
                    j = pooledBuffer.toByteBuffer();
                    BitmapFactory.Options options = BitmapDecodeRequest.this.loaderContext.bitmapDecoder.prepareOptions(j.array(),
                            j.arrayOffset() + j.position(),
                            j.remaining(),
                            BitmapDecodeRequest.this.maxWidth,
                            BitmapDecodeRequest.this.maxHeight);
                    // Captures the dimensions prepareOptions wrote into the options before any
                    // decoding happens.
                    Point point = new Point(options.outWidth, options.outHeight);
                    Bitmap bitmap;
                    GifDecoder gifDecoder = null;
                    // TextUtils.equals tolerates a null outMimeType, so unknown types fall through
                    // to the plain decoder.
                    if (BitmapDecodeRequest.this.gifEnabled && TextUtils.equals("image/gif", options.outMimeType)) {
                        gifDecoder = new GifDecoder(j.array(), j.arrayOffset() + j.position(), j.remaining());
                        bitmap = gifDecoder.nextFrame().bitmap;
                        // the decoder keeps the array, so it must not be returned to the pool
                        j = null;
                    } else {
                        bitmap = BitmapDecoder.decode(j.array(), j.arrayOffset() + j.position(), j.remaining(), options);
                        // A null decode becomes an exception, so it reaches report through the
                        // catch below like any other failure.
                        if (bitmap == null) {
                            throw new Exception("failed to load bitmap");
                        }
                    }
                    BitmapResult bitmapResult = new BitmapResult(BitmapDecodeRequest.this.key, options.outMimeType, bitmap, point);
                    bitmapResult.gifDecoder = gifDecoder;
                    bitmapResult.origin = result.getOrigin();
                    BitmapDecodeRequest.this.report(null, bitmapResult);
                } catch (OutOfMemoryError e2) {
                    BitmapDecodeRequest.this.report(new Exception(e2), null);
                } catch (Exception e3) {
                    BitmapDecodeRequest.this.report(e3, null);
                } finally {
                    // j is null here after the GIF path or if toByteBuffer threw, so only a buffer
                    // still owned by this task is passed on.
                    PooledBuffer.reclaim(j);
                }
            }
        });
    }
}
