/*
 * Checks the IQ session ID kept in the thread's execution context. The ID is created on demand
 * from the context UUID and removed together with the context. RunnableProxy carries the session
 * ID and user into another thread. The stale-holder reaper runs at twice the holder expiration
 * time.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;

import com.renrevia.infra.ArchExecution;
import com.renrevia.search.UserInfo;

public class IQSessionTest {

    @After
    public void reset() {
        // Clears the thread's context after each test, so IDs and users do not leak into the next
        // one.
        ArchExecution.resetContext();
    }

    @Test
    public void sessionIdComesFromContextAndIsCleared() {
        assertNull(IQSession.getIQSessionIDIfExists());
        // Asking for the ID creates a context when none exists and uses its UUID.
        String id = IQSession.getIQSessionID();
        assertEquals(ArchExecution.archContext().getUUID().toString(), id);
        assertEquals(id, IQSession.getIQSessionID());
        // Clearing returns the old ID and removes the context, so the next request makes a
        // different ID.
        assertEquals(id, IQSession.clearIQSessionID());
        assertNull(ArchExecution.archContext());
        assertNotEquals(id, IQSession.getIQSessionID());
    }

    @Test
    public void runnableProxyCarriesSessionToOtherThread() throws Exception {
        UserInfo user = new UserInfo() { };
        IQSession.setIQSessionID("sess-1");
        ArchExecution.assureContext().getRequestInfo().setUserInfo(user);
        AtomicReference<String> seenId = new AtomicReference<>();
        AtomicReference<UserInfo> seenUser = new AtomicReference<>();
        // The proxy is built on this thread but runs on another, where the lambda must still see
        // this thread's session ID and user.
        RunnableProxy proxy = new RunnableProxy(() -> {
            seenId.set(IQSession.getIQSessionIDIfExists());
            seenUser.set(IQSession.getUserInfoIfExists());
        });
        // The identifier is the simple class name followed by @.
        assertTrue(StringUtils.toId(proxy).startsWith("RunnableProxy@"));
        Thread t = new Thread(proxy);
        t.start();
        t.join();
        assertEquals("sess-1", seenId.get());
        assertSame(user, seenUser.get());
    }

    @Test
    public void reaperIntervalIsTwiceExpirationAndPositive() {
        int expiration = IQSessionOSHolderStorage.getExpirationMilliSeconds();
        assertTrue(expiration > 0);
        // For example, an expiration of 1000 ms gives a reaper interval of 2000 ms.
        assertEquals(2L * expiration, IQSessionOSHolderStorage.StaleIQSessionOSHolderReaper.expireIntervalMilliSeconds());
    }
}
