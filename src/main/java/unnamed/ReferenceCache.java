package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A {@link Map} in which entries can be pre-initialized with an empty {@link AtomicReference} that
 * will be populated at a future point in time.
 */
public final class ReferenceCache<T> {

  public final Map<String, AtomicReference<T>> references;

  /**
   * Creates an empty, pre-initializable map of references.
   */
  public ReferenceCache() {
    this.references = new HashMap<>();
  }

  /**
   * Fetches the reference associated with the key and pre-initializes it if it does not exist yet.
   */
  public final AtomicReference<T> getReference(String key) {
    // Creating entries under the lock means concurrent callers for the same key receive the same
    // AtomicReference, which callers can then lock on.
    synchronized (this) {
      if (!references.containsKey(key)) {
        AtomicReference<T> reference = new AtomicReference<>();
        references.put(key, reference);
      }
      return references.get(key);
    }
  }
}
