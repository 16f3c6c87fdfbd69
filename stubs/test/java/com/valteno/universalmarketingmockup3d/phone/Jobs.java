/*
 * Stands for the phone's way of running a JobIntentService's work, as far as a test needs it.
 * Robolectric's job scheduler keeps a job but drops the work given with it: Queue also keeps each
 * work Intent, so a test can hand it to the service's onHandleWork (on a thread of its own, as the
 * phone runs it). Robolectric's ResultReceiver answers at once on the sending thread: Results
 * answers as the phone does, on the receiver's Handler when it has one. A Robolectric run lists
 * them in @Config(shadows = {Jobs.Queue.class, Jobs.Results.class}).
 * With run set (the start command sets it), the phone runs each work itself instead of keeping it:
 * at the main thread's next turn a new instance of the job's service gets it in onHandleWork, on a
 * thread of its own counted by Background, and is destroyed after it. Such work moves on in phone
 * time, as over a slow line: each answer it sends back (a download's start, each 5% of progress,
 * its end) lands REPLY_MS after the one before (Background.sleep), so a download takes about two
 * minutes of phone time and a user can act while it runs. 5 s is longer than the 4 s that an
 * indeterminate progress bar's animation runs here (Robolectric plays an endless one twice, moving
 * the clock on each frame), so the screen is still between two answers.
 */
package com.valteno.universalmarketingmockup3d.phone;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Jobs {
    private static final long REPLY_MS = 5000;
    private static final ArrayDeque<Intent> WORK = new ArrayDeque<>();
    private static final ExecutorService PHONE = Background.track(Executors.newCachedThreadPool());
    /** Set: the phone runs queued work itself. */
    public static boolean run;

    private Jobs() {
    }

    /** The oldest work not yet taken, or null. */
    public static Intent take() {
        synchronized (WORK) {
            return WORK.poll();
        }
    }

    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Queue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            if (run) {
                run(job, work.getIntent());
            } else {
                synchronized (WORK) {
                    WORK.add(work.getIntent());
                }
            }
            return super.enqueue(job, work);
        }

        private static void run(JobInfo job, Intent intent) {
            ServiceController<? extends Service> service;
            try {
                service = Robolectric.buildService(Class.forName(job.getService().getClassName()).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                PHONE.execute(() -> {
                    ReflectionHelpers.callInstanceMethod(service.get(), "onHandleWork", ClassParameter.from(Intent.class, intent));
                    new Handler(Looper.getMainLooper()).post(service::destroy);
                });
                Background.hold(); // the work starts at the main thread's next turn
            });
        }
    }

    @Implements(ResultReceiver.class)
    public static class Results {
        @RealObject
        private ResultReceiver real;

        @Implementation
        protected void send(int resultCode, Bundle resultData) {
            if (run && Looper.myLooper() != Looper.getMainLooper()) {
                Background.sleep(REPLY_MS);
            }
            reflector(Sender.class, real).send(resultCode, resultData);
        }
    }

    @ForType(ResultReceiver.class)
    interface Sender {
        @Direct
        void send(int resultCode, Bundle resultData);
    }
}
