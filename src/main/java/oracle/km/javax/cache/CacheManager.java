/*
 * Contract for a named manager that looks up, lists and removes named caches and shuts down.
 */
package oracle.km.javax.cache;

public interface CacheManager {

        String getName();

        Status getStatus();

        <K, V> Cache<K,V> getCache(String name);

        Iterable<Cache<?, ?>> getCaches();

        boolean removeCache(String name);

        void shutdown();

        <T> T unwrap(Class<T> cls);

}
