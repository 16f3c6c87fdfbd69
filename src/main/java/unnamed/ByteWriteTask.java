/*
 * Waits for the source's pending task, if any, and then merges the source's serialized message
 * into the shared output config. A missing message, a zzfyy or a NullPointerException during the
 * merge all end the task with null. An interruption or a failed pending task escapes from get() as
 * an exception.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfyy;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ByteWriteTask implements Callable {
    public final TimerConfig output;
    public final TimerHost source;

    public ByteWriteTask(TimerHost source, TimerConfig output) {
        this.source = source;
        this.output = output;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        if (this.source.getPendingTask() != null) {
            this.source.getPendingTask().get();
        }
        EncodedMessage message = this.source.getMessage();
        if (message == null) {
            return null;
        }
        try {
            // Synchronizing on output keeps tasks that share the same output from merging into it
            // at the same time.
            synchronized (this.output) {
                byte[] bytes = message.toByteArray();
                this.output.mergeBytes(bytes, 0, bytes.length, ParseRegistry.getDefault());
            }
            return null;
        } catch (zzfyy ignored) {
            return null;
        } catch (NullPointerException ignored) {
            return null;
        }
    }
}
