package com.fr.sfcardio.guidelines;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test-only: runs the app's work as a device would until nothing is due soon: the main looper with
 * its clock, the AsyncTasks and the threads the app starts. The AsyncTasks (all started with
 * execute(), so one after another) are counted from their start to their end; one that fails
 * fails the wait, as it would stop the app on a device.
 */
public final class BackgroundWork {
    private static AtomicInteger tasks = new AtomicInteger();
    private static AtomicReference<Throwable> failed = new AtomicReference<>();

    private BackgroundWork() {
    }

    /**
     * Counts the AsyncTasks started from now on, apart from those of earlier tests (Robolectric drops
     * the counting executor after each test).
     */
    static void count() {
        final AtomicInteger counted = new AtomicInteger();
        final AtomicReference<Throwable> failure = new AtomicReference<>();
        tasks = counted;
        failed = failure;
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            counted.incrementAndGet();
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    task.run();
                } catch (RuntimeException | Error e) {
                    failure.compareAndSet(null, e);
                    throw e;
                } finally {
                    counted.decrementAndGet();
                }
            });
        });
    }

    /** Runs the main looper and waits for the background work (up to 30 s) until nothing is due within a few seconds. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        for (int round = 0; round < 200 && System.currentTimeMillis() < end; ) {
            main.idle();
            if (busy()) {
                sleep(20);
                continue;
            }
            long next = main.getNextScheduledTaskTime().toMillis();
            long wait = next - SystemClock.uptimeMillis();
            if (next == 0 || wait > 5000)
                return;
            main.idleFor(Duration.ofMillis(Math.max(wait, 0)));
            round++;
        }
    }

    /** Waits for the background work (up to 30 s) without running the main looper. */
    public static void waitForTasks() {
        for (int i = 0; i < 1500 && busy(); i++)
            sleep(20);
    }

    private static boolean busy() {
        if (failed.get() != null)
            throw new AssertionError("a background task of the app failed", failed.get());
        if (tasks.get() > 0)
            return true;
        // a thread the app started (not the test's own, not an idle one) still at work
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t != Thread.currentThread() && !t.isDaemon() && t.getName().startsWith("Thread-")
                    && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED))
                return true;
        }
        return false;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }
}
