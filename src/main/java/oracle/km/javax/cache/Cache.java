/*
 * Declares a generic key/value cache: single and bulk reads, plain and conditional writes,
 * removals, statistics, its name and owning manager, unwrapping to a concrete type, and iteration
 * over entries, plus the inherited start/stop/status lifecycle.
 */
package oracle.km.javax.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public interface Cache<K, V> extends Iterable<Cache.Entry<K, V>>, CacheLifecycle {

    V get(K key);

    Map<K, V> getAll(Set<? extends K> keys);

    boolean containsKey(K key);

    CacheStatistics getStatistics();

    void put(K key, V value);

    V getAndPut(K key, V value);

    void putAll(Map<? extends K, ? extends V> map);

    boolean putIfAbsent(K key, V value);

    boolean remove(K key);

    V getAndRemove(K key);

    boolean replace(K key, V value);

    V getAndReplace(K key, V value);

    void removeAll(Set<? extends K> keys);

    void removeAll();

    String getName();

    CacheManager getCacheManager();

    <T> T unwrap(Class<T> cls);

    @Override
    Iterator<Cache.Entry<K, V>> iterator();

    /**
     * Read-only key/value view of one cached mapping, which is the element type the iterator
     * yields.
     */
    public interface Entry<K, V> {

        K getKey();

        V getValue();
    }
}
