package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * Manages the background loading of {@link LoadJob}s.
 */
public final class ExtractorLoader {

  /**
   * This is non-null while a job is active, and it is set from outside through setLoadTask.
   */
  public LoadJobHandler<? extends LoadJob> loadTask;
  public IOException fatalError;

  public final ExecutorService executor = ThreadUtils.createExecutor("Loader:ExtractorMediaPeriod");

  /**
   * @param threadName not used; the executor always uses the same thread name.
   */
  public ExtractorLoader(String threadName) {
  }

  /**
   * Returns whether the loader is currently loading.
   */
  public final boolean isLoading() {
    return loadTask != null;
  }

  /**
   * Starts loading the {@link LoadJob}.
   *
   * @param loadable The {@link LoadJob} to load.
   * @param callback A callback to invoke when the load ends.
   * @param defaultMinRetryCount The default minimum number of times the load must be retried
   *     before it's considered to have failed.
   * @return The elapsed time at which {@code loadable} was started.
   */
  public final <T extends LoadJob> long startLoading(T loadable, LoadJobCallback<T> callback,
      int defaultMinRetryCount) {
    Looper looper = Looper.myLooper();
    // Must be called on a thread with a Looper; checkState fails otherwise.
    Checks.checkState(looper != null);
    // elapsedRealtime is not affected by wall-clock changes, so the start time stays comparable
    // across clock adjustments.
    long startTimeMs = SystemClock.elapsedRealtime();
    new LoadJobHandler<>(this, looper, loadable, callback, defaultMinRetryCount, startTimeMs).start(0);
    return startTimeMs;
  }

  /**
   * Cancels the current load.
   */
  public final void cancelLoading() {
    // Requires an active load, because loadTask is dereferenced without a null check.
    loadTask.cancel(false);
  }

  /**
   * Releases the loader. This method should be called when the loader is no longer required.
   *
   * @param callback A callback to be invoked on the loading thread once the loader has
   *     been released.
   */
  public final void release(Runnable callback) {
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    // The callback is queued before shutdown(), so it runs after work already submitted; later
    // submissions are rejected.
    executor.execute(callback);
    executor.shutdown();
  }

  /**
   * Throws the fatal error if one occurred, otherwise lets the current task throw its error,
   * if it has one. The checked exception is rethrown without being declared.
   *
   * @param minRetryCount not used; the task's own minimum retry count is used instead.
   */
  public final void maybeThrowError(int minRetryCount) {
    try {
      if (fatalError != null) {
        // A fatal error takes precedence over any error of the current task.
        throw fatalError;
      } else if (loadTask != null) {
        loadTask.maybeThrowError(loadTask.minRetryCount);
      }
    } catch (Throwable thrown) {
      // The checked exception propagates unchanged, without being wrapped. The throw keyword only
      // satisfies the compiler, because sneakyThrow itself always throws.
      throw ExtractorLoader.<RuntimeException>sneakyThrow(thrown);
    }
  }

  public static LoadJobHandler getLoadTask(ExtractorLoader loader) {
    return loader.loadTask;
  }

  public static LoadJobHandler setLoadTask(ExtractorLoader loader, LoadJobHandler loadTask) {
    loader.loadTask = loadTask;
    return loadTask;
  }

  public static IOException setFatalError(ExtractorLoader loader, IOException fatalError) {
    loader.fatalError = fatalError;
    return fatalError;
  }

  public static ExecutorService getExecutor(ExtractorLoader loader) {
    return loader.executor;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so this cast never fails and the original throwable is thrown as is.
    throw (T) thrown;
  }

}
