/*
 * Starts JobScheduler on a JDBC job store in an in-memory H2 database and checks that a job
 * scheduled for now fires. It then waits for the Quartz scheduler thread to idle and stops the
 * scheduler. One test passes the password in plain properties; the other has the scheduler take
 * the password from the running application.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.Scheduler;
import org.quartz.SimpleTrigger;
import org.quartz.impl.jdbcjobstore.JobStoreTX;
import org.quartz.impl.jdbcjobstore.StdJDBCDelegate;

public class JobSchedulerTest {

    /**
     * Replaced before each run and counted down on a Quartz worker thread, so it is volatile.
     */
    static volatile CountDownLatch fired;

    /**
     * Quartz creates the job by class, so it must be a public static class with a no-argument
     * constructor.
     */
    public static class CountingJob implements Job {
        public void execute(JobExecutionContext context) {
            fired.countDown();
        }
    }

    @BeforeClass
    public static void noUpdateCheck() {
        System.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
    }

    /** A new H2 database with Quartz's tables, and the connection keys JobScheduler reads. */
    static Properties newJobStore(String name, String password) throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database after this connection closes, so the
        // scheduler's own connections still find the tables.
        String url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
        try (Connection c = DriverManager.getConnection(url, "sa", password)) {
            // Creates the Quartz tables from a script on the classpath.
            c.createStatement().execute("RUNSCRIPT FROM 'classpath:/sql/quartz_tables_h2.sql'");
        }
        Properties p = new Properties();
        p.setProperty("org.quartz.jobStore.driverDelegateClass", StdJDBCDelegate.class.getName());
        p.setProperty("JDBCDriver", "org.h2.Driver");
        p.setProperty("JDBCURL", url);
        p.setProperty("JDBCUserid", "sa");
        return p;
    }

    static void fireOnce() throws Exception {
        fired = new CountDownLatch(1);
        Scheduler s = JobScheduler.getScheduler();
        // Checks that the properties gave a JDBC job store, not an in-memory one.
        assertEquals(JobStoreTX.class, s.getMetaData().getJobStoreClass());
        s.scheduleJob(new JobDetail("job", "test", CountingJob.class), new SimpleTrigger("now", "test", new Date()));
        // A scheduling signal that Quartz misses is taken up after its idle wait (up to 30 s).
        assertTrue(fired.await(45, TimeUnit.SECONDS));
        // Quartz 1.8 misses a shutdown signal sent while its scheduler thread works between two
        // waits (it then sleeps up to 30 s first): stop once that thread idles.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            while (t.getName().endsWith("_QuartzSchedulerThread") && t.getState() != Thread.State.TIMED_WAITING) {
                Thread.sleep(10);
            }
        }
        JobScheduler.stopScheduler();
        assertTrue(s.isShutdown());
        // The running flag must drop once the scheduler is stopped.
        assertFalse(JobScheduler.running);
    }

    @Test
    public void jobFiresOnJdbcJobStore() throws Exception {
        Properties p = newJobStore("quartz_plain", "secret");
        p.setProperty("JDBCPassword", "secret");
        assertTrue(JobScheduler.startScheduler(p));
        assertTrue(JobScheduler.running);
        fireOnce();
    }

    @Test
    public void encryptedPasswordComesFromTheApplication() throws Exception {
        TestApplications.start(null);
        // The database is created with the application's password, so the scheduler can log in
        // only if it uses that password.
        Properties p = newJobStore("quartz_encrypted", Application.getDatabasePassword());
        PropertiesConfiguration config = new PropertiesConfiguration();
        for (String key : p.stringPropertyNames()) {
            config.setProperty(key, p.getProperty(key));
        }
        // The configured password is wrong on purpose; passing true to startScheduler must make
        // the application's password win.
        config.setProperty("JDBCPassword", "not used");
        assertTrue(JobScheduler.startScheduler(config, true));
        fireOnce();
    }
}
