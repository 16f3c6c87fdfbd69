/*
 * Asks every registered producer for a future, waits for all of them, then merges their partial
 * results into one future, seeded with the value passed to combine.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

public final class FutureCombiner<T> {
    public final Executor executor;
    public final Set<FutureProducer<? extends PartialResult<T>>> futures;

    public final VideoViewRef<T> combine(T t) {
        List<VideoViewRef<? extends PartialResult<T>>> arrayList = new ArrayList<>(this.futures.size());
        for (FutureProducer<? extends PartialResult<T>> producer : this.futures) {
            VideoViewRef<? extends PartialResult<T>> future = producer.produce();
            // When timing is enabled, each future gets a latency listener that is given the clock
            // reading taken just after that future was produced.
            if (TimingFlags.ENABLED.get().booleanValue()) {
                long startTime = ServiceRegistry.clock().elapsedTime();
                future.addListener(new LatencyListener(producer, startTime), ExecutorPool.DEFAULT);
            }
            arrayList.add(future);
        }
        // The merge step is chained after whenAll over the same list, with t handed to
        // ResultMerger, and runs on this.executor.
        return FutureUtils.whenAll(arrayList).then(new ResultMerger(arrayList, t), this.executor);
    }

    public FutureCombiner(Executor executor, Set<FutureProducer<? extends PartialResult<T>>> set) {
        this.executor = executor;
        this.futures = set;
    }
}
