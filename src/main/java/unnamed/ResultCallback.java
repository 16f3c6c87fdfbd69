package unnamed;

/**
 * Callback that receives a value.
 *
 * @param <R> the type of the value
 */
public interface ResultCallback<R> {

  /**
   * Handles the {@code result}.
   *
   * @param result the value
   */
  void onResult(R result);
}
