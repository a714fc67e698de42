/*
 * Checks that Rescheduler re-runs its task at a fixed interval once scheduleFirstRun is called,
 * that it stops after cancel, and that it goes on after a run throws.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ReschedulerTest {

    @Test
    public void runsAgainAfterEachIntervalUntilCancelled() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch three = new CountDownLatch(3);
        Rescheduler rescheduler = new Rescheduler(20, TimeUnit.MILLISECONDS, () -> {
            runs.incrementAndGet();
            three.countDown();
        });
        // Nothing runs until scheduleFirstRun; three runs 20 ms apart are awaited for up to 5
        // seconds.
        rescheduler.scheduleFirstRun();
        assertTrue(three.await(5, TimeUnit.SECONDS));
        rescheduler.cancel();
        // The first sleep lets a run already under way finish; the count must then stay the same
        // over the next 100 ms.
        Thread.sleep(100);
        int after = runs.get();
        Thread.sleep(100);
        assertEquals(after, runs.get());
    }

    @Test
    public void runsAgainAfterTheRunnableThrows() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch second = new CountDownLatch(1);
        Rescheduler rescheduler = new Rescheduler(20, TimeUnit.MILLISECONDS, () -> {
            // Only the first run throws, and the latch reaches zero only if the task is scheduled
            // again after that failure.
            if (runs.incrementAndGet() == 1) {
                throw new IllegalStateException("first run fails");
            }
            second.countDown();
        });
        rescheduler.scheduleFirstRun();
        try {
            assertTrue("no second run after the first one threw", second.await(2, TimeUnit.SECONDS));
        } finally {
            // cancel runs in finally so that a failed await does not leave the task repeating in
            // the JVM.
            rescheduler.cancel();
        }
    }
}
