/*
 * Stands for the phone's scheduler as far as a test needs it: it knows when the app's background
 * work is done. Every task given to an AsyncTask executor (SERIAL_EXECUTOR, THREAD_POOL_EXECUTOR or
 * the app's own), to loopj's AsyncHttpClient thread pool or to Universal Image Loader's executors
 * is counted from its submission to its end, and so is a java.util.Timer's thread while it has a
 * task due or running (Robolectric cannot shadow java.util: the thread's state tells it); settle()
 * runs the main looper and waits on that count until both are idle. The shadows below do the
 * counting; a Robolectric run lists them in
 * @Config(shadows = {Background.Tasks.class, Background.Http.class, Background.Images.class}).
 * A counted task may sleep(ms) in phone time: it then moves on in step with the main looper's clock.
 */
package com.valteno.universalmarketingmockup3d.phone;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public final class Background {

    private static final Object LOCK = new Object();
    private static int running;

    private Background() {
    }

    /**
     * Runs the main looper and waits for the counted background tasks until neither has work
     * left. While tasks run, the main looper is served every few milliseconds, so a task that
     * waits for the main thread still ends; the wait itself ends as soon as the last task does.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            main.idle();
            synchronized (LOCK) {
                boolean timer = timerDue();
                if (running == 0 && !timer && main.isIdle()) {
                    return;
                }
                if (running > 0 || timer) {
                    try {
                        LOCK.wait(10);
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    /**
     * A thread of a java.util.Timer made with no name, as the app makes them ("Timer-N"), with a task
     * due or running (an idle one waits with no time limit).
     */
    private static boolean timerDue() {
        Thread[] threads = new Thread[Thread.activeCount() + 8];
        for (int i = Thread.enumerate(threads) - 1; i >= 0; i--) {
            if (threads[i].getClass().getName().equals("java.util.TimerThread") && threads[i].getName().startsWith("Timer-")
                    && threads[i].getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from a counted task: lets MS of phone time pass, the task not counted meanwhile. When
     * the main looper's clock gets there, the main thread hands the task back its turn and waits
     * till nothing counted runs (the task sleeps again or ends), so the task moves on in step with
     * the phone's clock, the same way on every run.
     */
    public static void sleep(long ms) {
        boolean[] turn = {false};
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            synchronized (LOCK) {
                running++;
                turn[0] = true;
                LOCK.notifyAll();
            }
            hold();
        }, ms);
        end();
        waitWhile(() -> !turn[0]);
    }

    /** On the main thread: gives counted tasks the turn, waiting till none runs (the main looper is not served meanwhile). */
    public static void hold() {
        waitWhile(() -> running > 0);
    }

    private static void waitWhile(BooleanSupplier condition) {
        synchronized (LOCK) {
            while (condition.getAsBoolean()) {
                try {
                    LOCK.wait();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static void end() {
        synchronized (LOCK) {
            running--;
            LOCK.notifyAll();
        }
    }

    /** The executor, counting each task it is given until the task ends. */
    public static ExecutorService track(Executor executor) {
        return new AbstractExecutorService() {
            @Override
            public void execute(Runnable task) {
                synchronized (LOCK) {
                    running++;
                }
                try {
                    executor.execute(() -> {
                        try {
                            task.run();
                        } finally {
                            end();
                        }
                    });
                } catch (RuntimeException e) {
                    end();
                    throw e;
                }
            }

            private ExecutorService service() {
                return (ExecutorService) executor;
            }

            @Override
            public void shutdown() {
                service().shutdown();
            }

            @Override
            public List<Runnable> shutdownNow() {
                return service().shutdownNow();
            }

            @Override
            public boolean isShutdown() {
                return executor instanceof ExecutorService && service().isShutdown();
            }

            @Override
            public boolean isTerminated() {
                return executor instanceof ExecutorService && service().isTerminated();
            }

            @Override
            public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
                return service().awaitTermination(timeout, unit);
            }
        };
    }

    /** AsyncTask: each task on the executor it was given, counted. */
    @Implements(AsyncTask.class)
    public static class Tasks<P, Q, R> extends ShadowPausedAsyncTask<P, Q, R> {
        @Override
        @Implementation
        @SafeVarargs
        protected final AsyncTask<P, Q, R> executeOnExecutor(Executor executor, P... params) {
            return super.executeOnExecutor(track(executor), params);
        }
    }

    /** loopj: the client's default thread pool, counted. */
    @Implements(className = "com.loopj.android.http.AsyncHttpClient", isInAndroidSdk = false)
    public static class Http {
        @Implementation
        protected ExecutorService getDefaultThreadPool() {
            return track(Executors.newCachedThreadPool());
        }
    }

    /** Universal Image Loader: its task executors and its task distributor, counted. */
    @Implements(className = "com.nostra13.universalimageloader.core.DefaultConfigurationFactory", isInAndroidSdk = false)
    public static class Images {
        @Implementation
        public static Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType type) {
            return track(reflector(Factory.class).createExecutor(threadPoolSize, threadPriority, type));
        }

        @Implementation
        public static Executor createTaskDistributor() {
            return track(reflector(Factory.class).createTaskDistributor());
        }
    }

    @ForType(className = "com.nostra13.universalimageloader.core.DefaultConfigurationFactory")
    interface Factory {
        @Static
        @Direct
        Executor createExecutor(int threadPoolSize, int threadPriority, QueueProcessingType type);

        @Static
        @Direct
        Executor createTaskDistributor();
    }
}
