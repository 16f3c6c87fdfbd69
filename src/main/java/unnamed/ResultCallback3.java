/*
 * Reports whether an operation succeeded, together with a message string.
 */
package unnamed;

public interface ResultCallback3 {
    void onResult(boolean success, String message);
}
