/*
 * Lifecycle states; AbstractCache begins in UNINITIALISED and its ensureRunning requires STARTED.
 */
package oracle.km.javax.cache;

public enum Status {

    UNINITIALISED, STARTED, STOPPED
}
