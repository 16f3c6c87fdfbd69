/*
 * Stands for the phone's way of running a JobIntentService's work, as far as a test needs it.
 * Robolectric's job scheduler keeps a job but drops the work given with it: Queue also keeps each
 * work Intent, so a test can hand it to the service's onHandleWork (on a thread of its own, as the
 * phone runs it). Robolectric's ResultReceiver answers at once on the sending thread: Results
 * answers as the phone does, on the receiver's Handler when it has one. A Robolectric run lists
 * them in @Config(shadows = {Jobs.Queue.class, Jobs.Results.class}).
 */
package com.valteno.universalmarketingmockup3d.phone;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayDeque;

public final class Jobs {
    private static final ArrayDeque<Intent> WORK = new ArrayDeque<>();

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
            synchronized (WORK) {
                WORK.add(work.getIntent());
            }
            return super.enqueue(job, work);
        }
    }

    @Implements(ResultReceiver.class)
    public static class Results {
        @RealObject
        private ResultReceiver real;

        @Implementation
        protected void send(int resultCode, Bundle resultData) {
            reflector(Sender.class, real).send(resultCode, resultData);
        }
    }

    @ForType(ResultReceiver.class)
    interface Sender {
        @Direct
        void send(int resultCode, Bundle resultData);
    }
}
