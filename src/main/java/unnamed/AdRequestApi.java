/*
 * Declares asynchronous operations for preparing, sending and loading ad requests, each taking a
 * LoaderContext and returning an AsyncResult. Snapshot bundles one response with its payload,
 * metadata, the request it came from and a timestamp.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Type;

public interface AdRequestApi {

    AsyncResult<AdRequestData> prefetch(Context context, LoaderContext settings, AdRequestData request);

    <T> TypedFuture<T> requestTyped(LoaderContext settings, AdRequestData request, Type responseType);

    /**
     * The callback receives a Snapshot, so it sees the originating request and metadata together
     * with the response, not the AdResponse alone.
     */
    AsyncResult<AdResponse> fetchWithCallback(LoaderContext settings, AdRequestData request, ResultCallback2<Snapshot> callback);

    AsyncResult<BitmapResult> loadAdResponse(Context activity, LoaderContext ctx
            , String primaryKey,
                                             String secondaryKey,
                                             int firstValue,
                                             int secondValue,
                                             boolean flag);


    /**
     * Its fields are public and not final, so the getters return whatever was last assigned, which
     * need not be the constructor values.
     */
    class Snapshot {
        public long timestamp;
        public AdResponse response;
        public ResponsePayload payload;
        public ResponseMetadata metadata;
        public AdRequestData request;

        /**
         * The constructor takes response first and timestamp second, which differs from the order
         * the fields are declared in.
         */
        public Snapshot(AdResponse response, long timestamp, ResponsePayload payload, ResponseMetadata metadata, AdRequestData request) {

            this.timestamp = timestamp;
            this.response = response;
            this.payload = payload;
            this.metadata = metadata;
            this.request = request;
        }

        public AdResponse getResponse() {
            return this.response;
        }

        public ResponseMetadata getMetadata() {
            return this.metadata;
        }

        public AdRequestData getRequest() {
            return this.request;
        }

        public ResponsePayload getPayload() {
            return this.payload;
        }

        public long getTimestamp() {
            return this.timestamp;
        }
    }
}
