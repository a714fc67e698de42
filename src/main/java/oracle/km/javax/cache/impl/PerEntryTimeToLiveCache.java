/*
 * A cache whose put can give a single entry its own time to live.
 */
package oracle.km.javax.cache.impl;

import java.util.concurrent.TimeUnit;

import oracle.km.javax.cache.Cache;

public interface PerEntryTimeToLiveCache<K, V> extends Cache<K, V>
{
	void put(K key, V v, TimeUnit timeUnit, int timeToLive);
}
