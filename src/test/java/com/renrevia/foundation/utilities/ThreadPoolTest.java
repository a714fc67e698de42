/*
 * Checks that ThreadPool sizes its pool from application properties, and that tasks see the
 * submitting thread's IQSession id unless told not to. The application is started once for the
 * class with the pool settings. The per-thread ArchExecution context is reset after each test.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.renrevia.infra.ArchExecution;

import EDU.oswego.cs.dl.util.concurrent.PooledExecutor;

public class ThreadPoolTest {

    @BeforeClass
    public static void startApplication() throws Exception {
        // TestApplications.start puts these into the application's properties, and the sizes and
        // keep-alive asserted on getPool below must match them.
        Properties p = new Properties();
        p.setProperty("im.threadpool.max.size", "7");
        p.setProperty("im.threadpool.min.size", "3");
        p.setProperty("im.threadpool.millis.alive", "250");
        TestApplications.start(p);
    }

    @After
    public void reset() {
        // Clears the per-thread context after each test so that state set during one test does not
        // carry into the next.
        ArchExecution.resetContext();
    }

    @Test
    public void poolTakesApplicationSettingsAndCarriesTheCallersSession() throws Exception {
        PooledExecutor pool = ThreadPool.getPool();
        assertEquals(7, pool.getMaximumPoolSize());
        assertEquals(3, pool.getMinimumPoolSize());
        assertEquals(250, pool.getKeepAliveTime());

        // The id is set on the test thread; the first task, submitted with default propagation,
        // must see it on the pool thread.
        IQSession.setIQSessionID("pool-session");
        AtomicReference<String> carried = new AtomicReference<>("none");
        AtomicReference<String> notCarried = new AtomicReference<>("none");
        CountDownLatch done = new CountDownLatch(2);
        ThreadPool.execute(() -> {
            carried.set(IQSession.getIQSessionIDIfExists());
            done.countDown();
        });
        ThreadPool.execute(() -> {
            notCarried.set(IQSession.getIQSessionIDIfExists());
            done.countDown();
        }, IQSession.Propgation.DO_NOT_USE_FG_IQ_SESSION_ID);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("pool-session", carried.get());
        assertNull(notCarried.get());
    }
}
