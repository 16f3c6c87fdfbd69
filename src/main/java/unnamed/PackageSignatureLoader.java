package unnamed;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link SignatureTask} that resolves a per-package value through reflection and stores it, encoded,
 * in the task's builder.
 */
public final class PackageSignatureLoader extends SignatureTask {
  /**
   * The package name of this context is the key into signatureCache.
   */
  public final Context context;

  // Resolved values, one reference per package name.
  public static final ReferenceCache<String> signatureCache = new ReferenceCache<>();

  /**
   * Creates a new {@link PackageSignatureLoader}.
   *
   * @param host passed on to the {@link SignatureTask}
   * @param unusedKey not used
   * @param unusedValue not used
   * @param config passed on to the {@link SignatureTask}
   * @param index passed on to the {@link SignatureTask}
   * @param unusedCount not used
   * @param context the context whose package name keys the cache
   */
  public PackageSignatureLoader(
      TimerHost host,
      String unusedKey,
      String unusedValue,
      TimerConfig config,
      int index,
      int unusedCount,
      Context context) {
    // The last argument, 29, is passed to SignatureTask as is; its meaning is defined there.
    super(host, "yPgicEGzwf3pLaq/3P+u7LLtd+dkw8DYS9ofUgpVqMp2QWe7dGdxtv2HaEVDUnS9",
        "u860xWUndVipWEY9XVs+6Wwt96gWjvwTExZKaE1+WsQ=", config, index, 29);
    this.context = context;
  }

  /**
   * Resolves the value for the current package once and writes it to the builder.
   *
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  @Override
  public final void collect() throws IllegalAccessException, InvocationTargetException {
    // "E" stays in the builder if resolving or encoding below throws, because the resolved value
    // only overwrites it at the end.
    builder.setValue("E");
    String packageName = context.getPackageName();
    AtomicReference<String> signaturesRef = signatureCache.getReference(packageName);
    // This check runs without a lock, so once a package has been resolved, later calls skip
    // locking. Each package has its own reference, so resolving one package never blocks another.
    if (signaturesRef.get() == null) {
      // resolve only once per package
      synchronized (signaturesRef) {
        // This check is repeated under the lock so that two threads that both saw null invoke the
        // method only once.
        if (signaturesRef.get() == null) {
          // The receiver is null, so the reflected method is called as a static method with the
          // context as its only argument.
          signaturesRef.set((String) method.invoke(null, context));
        }
      }
    }

    String signatures = signaturesRef.get();
    synchronized (builder) {
      builder.setValue(ByteEncoder.encode(signatures.getBytes(), true));
    }
  }
}
