/*
 * Checks the per-thread flags that mark a user thread and a logged logout event, from start to end
 * of the thread.
 */
package com.renrevia.foundation.utilities;

import static org.junit.Assert.*;

import org.junit.Test;

public class IQSessionUserThreadTest {

    @Test
    public void userThreadFlagsLiveFromStartToEnd() {
        assertFalse(IQSession.isUserThread());
        // Outside a user thread the logout event is not recorded.
        IQSession.loggedTheLogoutEvent();
        assertFalse(IQSession.hasLoggedTheLogoutEvent());

        IQSession.userThreadStarted();
        assertTrue(IQSession.isUserThread());
        assertFalse(IQSession.hasLoggedTheLogoutEvent());
        IQSession.loggedTheLogoutEvent();
        assertTrue(IQSession.hasLoggedTheLogoutEvent());

        // Starting again clears the logout flag.
        IQSession.userThreadStarted();
        assertFalse(IQSession.hasLoggedTheLogoutEvent());
        IQSession.userThreadEnded();
        assertFalse(IQSession.isUserThread());
    }
}
