package unnamed;

import android.content.Context;

public final class AdInfoLoader {

  /**
   * Returns at once. The lookup, when it runs, happens on the shared executor; i is never read.
   */
  public final ListenableResult<AdIdClient.Info> loadAdInfo(Context context, int i) {

    SettableResult<AdIdClient.Info> future = new SettableResult<>();

    AdEnvironment.getInstance();
    // The lookup only runs when the check passes; otherwise the result is never set
    if (AdUtil.isAvailable(context)) {

      ModuleHolder.executor.execute(new AdInfoTask(this, context, future));

    }
    return future;
  }
}
