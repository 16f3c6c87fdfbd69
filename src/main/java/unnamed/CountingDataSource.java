/*
 * Wraps another data source and passes every call through, while counting the bytes read and
 * remembering the URI and response headers of the last open.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class CountingDataSource implements DataSource {
    private final DataSource upstream;
    private long bytesRead;
    private Uri uri;
    private Map<String, List<String>> responseHeaders;

    public CountingDataSource(DataSource upstream) {
        if (upstream == null) {
            // throw null raises NullPointerException, so a missing upstream fails at construction
            // rather than on first use.
            throw null;
        }
        this.upstream = upstream;
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.emptyMap();
    }

    @Override
    public final int a(byte[] buffer, int offset, int readLength) {
        int read = upstream.a(buffer, offset, readLength);
        // A return of -1 marks end of input and adds nothing; reads returning 100, 50 and then -1
        // leave bytesRead at 150.
        if (read != -1) {
            bytesRead += (long) read;
        }
        return read;
    }

    @Override
    public final void b(TransferListener defaultListener) {
        if (defaultListener == null) {
            throw null;
        }
        upstream.b(defaultListener);
    }

    @Override
    public final Map<String, List<String>> c() {
        return upstream.c();
    }

    @Override
    public final void d() throws IOException {
        upstream.d();
    }

    @Override
    public final long e(DataSpec dataSpec) {
        // The requested URI is stored and the headers cleared before opening, so if the upstream
        // open throws, getUri still reports the request and no stale headers remain.
        uri = dataSpec.a;
        responseHeaders = Collections.emptyMap();
        long length = upstream.e(dataSpec);

        Uri g = g();
        if (g == null) {
            throw null;
        }
        // After a successful open, the upstream's reported URI and headers replace the requested
        // ones.
        uri = g;
        responseHeaders = c();
        return length;
    }

    @Override
    public final Uri g() {
        return upstream.g();
    }

    public final long getBytesRead() {
        return bytesRead;
    }

    public final Uri getUri() {
        return uri;
    }

    public final Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }
}
