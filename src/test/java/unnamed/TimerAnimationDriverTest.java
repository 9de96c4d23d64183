/*
 * Tests TimerAnimationDriver's lifecycle through a listener that records every callback. A second
 * start must shut down the first timer's executor and run on a new one. cancel must report an end
 * only while a timer runs, and a zero-length run must end by itself without reporting NaN
 * progress. The tests read the driver's package-visible executor field to see which executor is
 * live.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class TimerAnimationDriverTest {

    /**
     * Callbacks arrive from the driver's executor thread while the test thread reads them, hence
     * the thread-safe list and counter; the latch lets a test wait for the first onEnd.
     */
    private static class Heard implements AnimationListener {
        final List<Float> progress = new CopyOnWriteArrayList<>();
        final AtomicInteger ends = new AtomicInteger();
        final CountDownLatch ended = new CountDownLatch(1);

        public void onStart() {
        }

        public void onProgress(float f) {
            progress.add(f);
        }

        public void onEnd() {
            ends.incrementAndGet();
            ended.countDown();
        }
    }

    @Test
    public void restartStopsTheEarlierTimerAndCancelEndsOnlyARunningOne() {
        TimerAnimationDriver driver = new TimerAnimationDriver(new LinearInterpolator());
        Heard heard = new Heard();
        driver.setListener(heard);
        // Nothing has started yet, so this cancel must report no end.
        driver.cancel();
        assertEquals(0, heard.ends.get());

        driver.start(1000);
        // The first executor is kept so the test can check that the restart shut it down and
        // replaced it.
        ScheduledExecutorService first = driver.executor;
        driver.start(1000);
        assertTrue(first.isShutdown());
        assertFalse(driver.executor.isShutdown());
        driver.cancel();
        assertTrue(driver.executor.isShutdown());
        // One end in all: the restart stopping the first timer added none, and cancelling the
        // running second one added this one.
        assertEquals(1, heard.ends.get());
    }

    @Test
    public void zeroDurationEndsAtOnceWithoutNaNAndALaterCancelAddsNoEnd() throws Exception {
        TimerAnimationDriver driver = new TimerAnimationDriver(new LinearInterpolator());
        Heard heard = new Heard();
        driver.setListener(heard);
        driver.start(0);
        // The end comes from the timer thread rather than from inside start, so the test waits up
        // to 5 seconds for it.
        assertTrue(heard.ended.await(5, TimeUnit.SECONDS));
        // A progress figured as elapsed time over a duration of 0 would be 0/0, which is NaN in
        // float division; no reported value may be NaN.
        for (float f : heard.progress) assertFalse(Float.isNaN(f));

        driver.cancel();
        // The run has already ended, so this cancel finds nothing running and the count stays 1.
        assertEquals(1, heard.ends.get());
    }
}
