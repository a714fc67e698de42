/*
 * Starts the application once with editing-context pooling on, a limit of two coordinators and
 * per-session read-only contexts. Each test then detaches the thread's holder and clears the
 * execution context. The tests cover read-only contexts per thread and per session, sharing of a
 * session's holder across threads, expiry of an unused session holder, and the registered database
 * context delegate with its primary keys.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import com.renrevia.foundation.database.DataBaseTypes;
import com.renrevia.infra.ArchExecution;
import com.webobjects.eoaccess.EODatabaseContext;
import com.webobjects.eocontrol.EOEditingContext;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** Editing-context pooling on the EOF stand-in, turned on by the application properties. */
public class MultiEOFTest {

	/**
	 * Runs once for the class, since this setup initializes once per JVM.
	 */
	@BeforeClass
	public static void startWithPooling() throws Exception {
		Properties props = new Properties();
		props.setProperty("multieof.objectstorepool.max_coordinators", "2");
		props.setProperty("multieof.ecmanager.use_session_read_only_ec", "true");
		TestApplications.start(props);
		assertTrue(IQECManager.initializeIfNecessary());
	}

	@After
	public void detach() {
		// Leaves no holder or context on the test thread for the next test.
		IQECManager.instance().detachThreadLocalHolder(false, null, null);
		ArchExecution.resetContext();
	}

	/**
	 * Runs a task on a daemon thread and waits up to five seconds. A thread still alive after that
	 * counts as blocked. An exception inside the task ends that thread only, so the result is then
	 * null.
	 */
	private static <T> T onOtherThread(java.util.concurrent.Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		Thread t = new Thread(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.start();
		t.join(5000);
		assertFalse("thread blocked", t.isAlive());
		return result.get();
	}

	@Test
	public void threadsGetReadOnlyContextsOnPooledCoordinators() throws Exception {
		IQECManager m = IQECManager.instance();
		EOEditingContext ec = m.getReadOnlyEditingContext();
		assertTrue(ec instanceof IQECManager.IQReadOnlyERXEC);
		// The same thread keeps getting the same read-only context.
		assertSame(ec, m.getReadOnlyEditingContext());
		EOEditingContext other = onOtherThread(() -> {
			EOEditingContext o = m.getReadOnlyEditingContext();
			m.detachThreadLocalHolder(false, null, null);
			return o;
		});
		// Another thread gets its own coordinator, so the two contexts have different parent
		// object stores.
		assertNotSame(ec.parentObjectStore(), other.parentObjectStore());

		// Detaching returns true here because the thread held a holder.
		assertTrue(m.detachThreadLocalHolder(false, null, null));
		assertNull(m.getThreadLocalHolderIfExists());
		// Another thread must be able to lock the old context, so detaching has released it.
		onOtherThread(() -> { ec.lock(); ec.unlock(); return null; });
		// After detaching, the thread gets a new context.
		assertNotSame(ec, m.getReadOnlyEditingContext());
	}

	@Test
	public void sessionHolderIsSharedAndExpiresWhenUnused() throws Exception {
		IQECManager m = IQECManager.instance();
		IQSessionOSHolderStorage storage = IQSessionOSHolderStorage.instance();
		// With a session ID set, the thread's holder also comes from session storage under that
		// ID.
		IQSession.setIQSessionID("multieof-1");
		EOEditingContext ec = m.getReadOnlyEditingContext();
		IQSessionOSHolder holder = m.getThreadLocalHolderIfExists().getSessionHolder();
		assertSame(holder, storage.get("multieof-1"));
		m.detachThreadLocalHolder(false, null, null);
		Object[] seen = onOtherThread(() -> {
			IQSession.setIQSessionID("multieof-1");
			EOEditingContext o = m.getReadOnlyEditingContext();
			IQSessionOSHolder h = m.getThreadLocalHolderIfExists().getSessionHolder();
			m.detachThreadLocalHolder(false, null, null);
			return new Object[] { h, o };
		});
		assertSame(holder, seen[0]);
		// A second thread with the same session ID gets the same session holder and the same
		// context.
		assertSame(ec, seen[1]);

		// Waits past the 250 ms limit, then uses the holder again so that it counts as fresh.
		Thread.sleep(400);
		m.getReadOnlyEditingContext();
		m.detachThreadLocalHolder(false, null, null);
		assertFalse("used just now", storage.expireIfStale(holder, 250));
		Thread.sleep(400);
		// After another 400 ms without use, the holder is stale, is expired and is removed from
		// storage.
		assertTrue(storage.expireIfStale(holder, 250));
		assertNull(storage.get("multieof-1"));
	}

	@Test
	public void delegateIsRegisteredAndMakesNewKeys() throws Exception {
		// The delegate is registered as the default, and each call makes a new key.
		assertTrue(EODatabaseContext.defaultDelegate() instanceof DatabaseContextDelegate);
		String key = DatabaseContextDelegate.newPrimaryKey();
		assertNotEquals(key, DatabaseContextDelegate.newPrimaryKey());
		// On Oracle the key must be 32 hex digits; otherwise any non-empty run of hex digits.
		assertTrue(key, key.matches(DataBaseTypes.isOracle() ? "[0-9a-f]{32}" : "[0-9a-f]+"));
	}
}
