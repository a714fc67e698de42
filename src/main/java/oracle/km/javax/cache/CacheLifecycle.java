/*
 * Start, stop and status query shared as the cache lifecycle.
 */
package oracle.km.javax.cache;

public interface CacheLifecycle {

    void start();

    void stop();

    Status getStatus();

}
