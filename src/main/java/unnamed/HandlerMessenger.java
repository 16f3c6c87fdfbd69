/*
 * Adapts an Android Handler to the HandlerWrapper interface, sending messages and runnables
 * straight to the handler. Message builders wrap each Android Message in a PooledMessage taken
 * from a shared static pool, and send hands it back to that message to post on the handler.
 * recycle and obtain keep the pool under a lock so any thread can use it.
 */
package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class HandlerMessenger implements HandlerWrapper {

    public final Handler handler;

    public HandlerMessenger(Handler handler) {
        this.handler = handler;
    }

    @Override
    public HandlerMessage obtainMessage(int what) {
        // Reuses a pooled wrapper when one is free, then binds it to a fresh Android message and
        // to this messenger.
        PooledMessage msg = obtain();
        msg.init(handler.obtainMessage(what), this);
        return msg;
    }

    @Override
    public HandlerMessage obtainMessageWithObject(int what, Object obj) {
        PooledMessage msg = obtain();
        msg.init(handler.obtainMessage(what, obj), this);
        return msg;
    }

    // Builds a message carrying the given what, arg1 and arg2.
    @Override
    public HandlerMessage obtainMessageWithArg(int what, int arg1, int arg2) {
        PooledMessage msg = obtain();
        msg.init(handler.obtainMessage(what, arg1, arg2), this);
        return msg;
    }

    @Override
    public boolean send(HandlerMessage msg) {
        // The cast requires a message built by one of this class's obtain methods; any other
        // HandlerMessage type throws ClassCastException.
        return ((PooledMessage) msg).send(handler);
    }

    @Override
    public boolean sendAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    @Override
    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    @Override
    public boolean sendEmpty(int what) {
        return handler.sendEmptyMessage(what);
    }

    @Override
    public boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    @Override
    public void cancelMessages(int what) {
        handler.removeMessages(what);
    }

    @Override
    public void cancelAll(Object obj) {
        // Passing null clears every pending callback and message on the handler, whatever obj is.
        handler.removeCallbacksAndMessages(null);
    }

    // Pool of reusable messages, capped at 50 entries.
    public static final List<PooledMessage> pool = new ArrayList<>(50);

    public static void recycle(PooledMessage msg) {
        synchronized(pool) {
            // Once 50 are held, further recycled messages are not kept and are left to the garbage
            // collector.
            if (pool.size() < 50)
                pool.add(msg);
        }
    }

    public static PooledMessage obtain() {
        synchronized(pool) {
            // An empty pool yields a new wrapper built with null, to be filled by init.
            if (pool.isEmpty())
                return new PooledMessage(null);

            // Taking from the end lets ArrayList remove the item without shifting the others.
            return pool.remove(pool.size() - 1);
        }
    }

}
