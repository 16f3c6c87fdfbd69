/*
 * Bounded FIFO of pending requests in which each entry expires timeoutMs after its enqueueTime,
 * measured on AdGlobals.clock(). offer, poll and size each evict expired entries from the front
 * first, so capacity and emptiness are judged on live requests only. QueueStats records accesses,
 * expirations and takes, and the remaining getters read their totals from it. The underlying
 * LinkedList is unsynchronized.
 */
package unnamed;

import java.util.LinkedList;

public final class TimedQueue {
    public final LinkedList<PendingRequest<?>> queue = new LinkedList<>();
    public final int sizeLimit;
    public final int timeoutMs;
    public final QueueStats stats;

    public TimedQueue(int sizeLimit, int timeoutMs) {
        this.sizeLimit = sizeLimit;
        this.timeoutMs = timeoutMs;
        this.stats = new QueueStats();
    }

    public final boolean offer(PendingRequest<?> rpc) {
        this.stats.recordAccess();
        // Eviction runs before the capacity test, so a full queue accepts again once its oldest
        // entries time out.
        evictExpired();
        // With offer as the only way in, the size cannot pass the limit; a sizeLimit of 0 rejects
        // every request.
        if (this.queue.size() == this.sizeLimit) {
            return false;
        }
        this.queue.add(rpc);
        return true;
    }

    public final PendingRequest<?> poll() {
        this.stats.recordAccess();
        evictExpired();
        if (this.queue.isEmpty()) {
            return null;
        }
        PendingRequest<?> removal = this.queue.remove();
        // Null comes back here only if a null request was offered, and then no take is recorded.
        if (removal != null) {
            this.stats.recordTaken();
        }
        return removal;
    }

    public final int size() {
        evictExpired();
        return this.queue.size();
    }

    public final String getStatsString() {
        return this.stats.getStatsString();
    }

    public final QueueStatsSnapshot getStats() {
        return this.stats.getStats();
    }

    // Drops requests from the front that have waited at least timeoutMs.
    public final void evictExpired() {
        while (!this.queue.isEmpty()) {
            PendingRequest<?> front = this.queue.getFirst();
            // Example: timeoutMs 5000 and an entry enqueued at 10000 is evicted at 15000, when the
            // difference reaches exactly 5000. Only the front is checked, so a later, older entry
            // stays until the entries ahead of it leave.
            if (AdGlobals.clock().currentTimeMillis() - front.enqueueTime >= this.timeoutMs) {
                this.stats.recordExpired();
                this.queue.remove();
            } else {
                return;
            }
        }
    }

    public final long getTotalSuccess() {
        return this.stats.getTotalSuccess();
    }

    public final long getTotalFailure() {
        return this.stats.getTotalFailure();
    }

    public final int getSuccessCount() {
        return this.stats.getSuccessCount();
    }
}
