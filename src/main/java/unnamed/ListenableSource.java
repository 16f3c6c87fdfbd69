/*
 * A source of values of type T to which a SourceListener can be attached.
 */
package unnamed;

public interface ListenableSource<T> {
    void attachListener(SourceListener<T> listener);
}
