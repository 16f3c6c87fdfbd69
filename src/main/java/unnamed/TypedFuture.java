/*
 * An AsyncResult of T that also exposes a second AsyncResult wrapping the value in a LoadResult.
 */
package unnamed;

public interface TypedFuture<T> extends AsyncResult<T> {

  AsyncResult<LoadResult<T>> getWrappedFuture();
}
