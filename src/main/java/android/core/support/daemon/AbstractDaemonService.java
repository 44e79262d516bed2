/*
 * All scheduling runs on the main looper, and each run reschedules itself. Two fields are shared
 * between the callbacks: the running flag lets only the first start command set up a run, and
 * startedAt fixes when the timeout is measured from. onDestroy cancels the pending run and calls
 * release only when setup has run.
 */
package android.core.support.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A service that runs {@link #initialize()}, then {@link #doWork()} every {@link #getIntervalMillis()} until
 * {@link #getTimeoutMillis()} has passed, then {@link #release()} and stops.
 */
public abstract class AbstractDaemonService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startedAt;
    private boolean running;

    private final Runnable work = new Runnable() {
        @Override
        public void run() {
            // Elapsed realtime counts through deep sleep. Example: an interval of 60000 and a
            // timeout of 300000 do work at 1, 2, 3 and 4 minutes, and the check at 5 minutes stops
            // the service.
            if (SystemClock.elapsedRealtime() - startedAt >= getTimeoutMillis()) {
                stopSelf();
                return;
            }
            doWork();
            handler.postDelayed(this, getIntervalMillis());
        }
    };

    public abstract void initialize();

    public abstract void doWork();

    public abstract void release();

    public abstract long getIntervalMillis();

    public abstract long getTimeoutMillis();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeat start commands on the same instance leave the schedule and the start time alone.
        if (!running) {
            running = true;
            startedAt = SystemClock.elapsedRealtime();
            initialize();
            handler.postDelayed(work, getIntervalMillis());
        }
        // A sticky service is recreated after its process is killed; the new instance has running
        // false, so it starts a fresh timeout.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(work);
        // release runs only if initialize ran.
        if (running) {
            running = false;
            release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
