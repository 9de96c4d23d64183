package unnamed;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TimerAnimationDriver implements AnimationDriver {
    /**
     * Rounds to 33 ms, about 30 frames per second.
     */
    private static final int FRAME_INTERVAL_MS = Math.round(33.333332f);
    ScheduledExecutorService executor;
    private Interpolator interpolator;
    private AnimationListener listener = new AnimationListener() {
        public void onStart() {
        }

        public void onProgress(float progress) {
        }

        public void onEnd() {
        }
    };
    /**
     * Runs on the executor thread, so onProgress and the timed onEnd come off the caller's thread.
     */
    private final Runnable frameTask = new Runnable() {
        public void run() {
            long elapsedMillis = SystemClock.uptimeMillis() - startTime;
            // Ends on the first frame at or past the duration, so the last onProgress may report
            // less than 1, and a zero duration ends at once without dividing by zero.
            if (elapsedMillis >= duration) {
                running = false;
                listener.onEnd();
                executor.shutdown();
                return;
            }
            // Elapsed share is interpolated and capped at 1; for example 75 ms of 150 ms passes
            // 0.5 to the interpolator.
            listener.onProgress(Math.min(interpolator.getInterpolation((float) elapsedMillis / duration), 1.0f));
        }
    };
    long startTime;
    long duration;
    boolean running = false;

    public TimerAnimationDriver(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start(long duration) {
        if (duration >= 0) {
            this.duration = duration;
        } else {
            this.duration = 150;
        }
        this.running = true;
        // onStart fires on the calling thread before the clock starts.
        this.listener.onStart();
        this.startTime = SystemClock.uptimeMillis();
        // Each start creates a fresh executor; shutdown stops further frames, and a restart stops
        // those of the one before.
        if (this.executor != null) this.executor.shutdown();
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.executor.scheduleAtFixedRate(this.frameTask, 0, FRAME_INTERVAL_MS, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops later frames and reports onEnd on the calling thread. Before a start, or after the
     * animation ended, there is nothing to cancel.
     */
    public void cancel() {
        if (!this.running) return;
        this.running = false;
        this.executor.shutdown();
        this.listener.onEnd();
    }

    public void setListener(AnimationListener animationListener) {
        if (animationListener != null) {
            this.listener = animationListener;
        }
    }
}
