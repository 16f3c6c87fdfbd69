package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * Work off the main thread with AsyncTask's shape: onPreExecute and onPostExecute on the main
 * thread, doInBackground on EXECUTOR (a thread pool) or, with execute, one task after another.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;
}
