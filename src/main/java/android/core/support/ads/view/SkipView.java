/*
 * Draws a circular countdown around a text label and tells a listener when it ends. start records
 * the start time and posts a tick that redraws every 100 ms until the duration has passed, then
 * finish reports that time is up. stop ends a running countdown early. onDraw turns the elapsed
 * share of the duration into the arc that remains.
 */
package android.core.support.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A skip button with a ring that runs down over its duration.
 */
public class SkipView extends AppCompatTextView {

    public interface CountdownListener {
        /**
         * @param secondsFromStarted seconds since {@link #start()}
         * @param userIgnored        true when the time ran out, false when the countdown was stopped
         */
        void onCountdownFinished(int secondsFromStarted, boolean userIgnored);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long duration = 3000;
    private long startedAt;
    private boolean running;
    private int progressColor = 0xFFFFFFFF;
    private int progressLightColor = 0x66FFFFFF;
    private CountdownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The uptime clock is used for both the start and the check, so changes to the wall
            // clock can't shorten or stretch the countdown.
            if (SystemClock.uptimeMillis() - startedAt >= duration) {
                finish(true);
            } else {
                invalidate();
                handler.postDelayed(this, 100);
            }
        }
    };

    public SkipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setProgressLightColor(int color) {
        progressLightColor = color;
    }

    public void setCountdownListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any posted tick first keeps a second start from running two tick loops at once.
        handler.removeCallbacks(tick);
        startedAt = SystemClock.uptimeMillis();
        running = true;
        handler.post(tick);
    }

    public void stop() {
        // Only a running countdown finishes, so the listener hears once per start and not again
        // after time ran out.
        if (running) finish(false);
    }

    private void finish(boolean timeUp) {
        running = false;
        handler.removeCallbacks(tick);
        invalidate();
        if (listener != null) {
            // Seconds are truncated, so 2999 ms elapsed reports 2.
            listener.onCountdownFinished((int) ((SystemClock.uptimeMillis() - startedAt) / 1000), timeUp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The ring is inset by the stroke width so the stroke isn't clipped at the view's edges.
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(progressLightColor);
        canvas.drawOval(ring, paint);
        if (running) {
            // This is the remaining share, clamped at 0: with a duration of 3000 and 1500 ms
            // elapsed, left is 0.5 and the arc sweeps 180 degrees clockwise from the top.
            float left = 1f - Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) duration);
            paint.setColor(progressColor);
            canvas.drawArc(ring, -90, 360 * left, false, paint);
        }
        // The text is drawn after the ring, so it sits on top of it.
        super.onDraw(canvas);
    }
}
