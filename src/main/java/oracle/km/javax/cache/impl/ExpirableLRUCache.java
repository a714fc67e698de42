/*
 * Keeps entries in a size-bounded, access-ordered LinkedHashMap guarded by one ReentrantLock, and
 * evicts the least recently used entry once the configured size is exceeded. setConfig must come
 * before start(), which validates the configuration, starts a time-to-live expirer and only then
 * builds the map. Writes create an entry and announce it to the expirer before inserting it under
 * the lock, while removals and replacements notify the expirer after the lock is released.
 * Statistics are updated outside the lock, except evictions, which are counted inside the map's
 * eviction hook during put.
 */
package oracle.km.javax.cache.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import oracle.km.javax.cache.Cache;
import oracle.km.javax.cache.CacheException;
import oracle.km.javax.cache.CacheStatistics;
import oracle.km.javax.cache.Status;

public class ExpirableLRUCache<K, V> extends AbstractCache<K, V> implements Cache<K, V>, PerEntryTimeToLiveCache<K, V>
{
	/**
	 * Created in start() and swapped wholesale by removeAll; every later read or write of it
	 * happens while holding l.
	 */
	private Map<K, Entry<K, V>> map;
	private Lock l = new ReentrantLock();
	/**
	 * Also updated from the map's eviction hook through getStatsCollector(), not only from this
	 * class's own methods.
	 */
	private CacheStatisticsCollector stats = new CacheStatisticsCollector();

	private ExpirableLRUCacheConfiguration config;

	public ExpirableLRUCache()
	{
		super();
	}

	public ExpirableLRUCache(String name)
	{
		super(name);
	}

	@Override
	public void start()
	{
		// validate() also replaces a null or non-positive cache size with the default, and newMap
		// reads that value, so validation must precede map creation.
		if (config == null)
		{
			throw new IllegalArgumentException("ERROR: Cache configuration is not set");
		}
		config.validate();
		super.start();

		// Start CacheExpirer
		TimeToLiveBasedCacheExpirer cacheExpirer = new TimeToLiveBasedCacheExpirer();
		cacheExpirer.setConfig(config);
		cacheExpirer.start();
		setCacheExpirer(cacheExpirer);

		// Built after the expirer is set, so evictions during the first puts can already notify
		// it.
		map = newMap();

		setStatus(Status.STARTED);
	}

	@Override
	public void stop()
	{
		try
		{
			// The status becomes STOPPED even if the superclass stop throws.
			super.stop();
		}
		finally
		{
			setStatus(Status.STOPPED);
		}
	}

	private void validateKey(K key)
	{
		if (key == null)
		{
			throw new NullPointerException("key cannot be null");
		}
	}

	private void validateKeyValue(K key, V value)
	{
		if (key == null || value == null)
		{
			throw new NullPointerException("Both key [" + key + "] and value [" + value + "] cannot be null");
		}
	}

	///////////////////////// Read Operations

	@Override
	public V get(K key)
	{
		ensureRunning();

		validateKey(key);
		stats.incCacheGets();
		Cache.Entry<K, V> entry = getCacheEntry(key);
		V value = null;
		if (entry != null)
		{
			stats.incCacheHits();
			value = entry.getValue();
		}
		else
		{
			stats.incCacheMisses();
		}
		return value;
	}

	@Override
	protected Entry<K, V> getCacheEntry(K key)
	{
		Entry<K, V> entry = null;
		l.lock();
		try
		{
			// In an access-ordered LinkedHashMap, get moves the entry to the most recently used
			// end, which is a structural change, so even this read needs the lock.
			entry = map.get(key);
		}
		finally
		{
			l.unlock();
		}
		return entry;
	}

	@Override
	public Map<K, V> getAll(Set<? extends K> keys)
	{
		throw new UnsupportedOperationException("ERROR: Not yet implemented!");
	}

	@Override
	public boolean containsKey(K key)
	{
		ensureRunning();
		validateKey(key);
		l.lock();
		try
		{
			// Unlike get, containsKey neither changes the LRU order nor touches the hit and miss
			// counters.
			return map.containsKey(key);
		}
		finally
		{
			l.unlock();
		}
	}

	/**
	 * Returns false when stopped, or when the key or expirer is null; otherwise reports whether
	 * the stored entry matches this key and expirer according to CacheEntry.isSame.
	 */
	protected boolean exists(K key, CacheEntryExpirer<K, V> cacheEntryExpirer)
	{
		if (!isRunning())
		{
			return false;
		}
		boolean exists = false;
		if (key != null && cacheEntryExpirer != null)
		{
			l.lock();
			try
			{
				Entry<K, V> cacheEntry = map.get(key);
				if (cacheEntry instanceof CacheEntry)
				{
					exists = ((CacheEntry<K, V>) cacheEntry).isSame(key, cacheEntryExpirer);
				}
			}
			finally
			{
				l.unlock();
			}
		}
		return exists;
	}

	///////////////////////// Write Operations

	@Override
	public void put(K key, V value)
	{
		ensureRunning();
		validateKeyValue(key, value);
		put(newCacheEntry(key, value));
	}

	@Override
	public void put(K key, V value, TimeUnit timeUnit, int timeToLive)
	{
		ensureRunning();
		// The configuration check comes before key and value validation, so a disabled cache
		// throws CacheException even for null arguments.
		if (!getConfig().isPerEntryTimeToLiveEnabled())
		{
			throw new CacheException("ERROR: Per Entry Time To Live is NOT enabled!");
		}
		validateKeyValue(key, value);
		Entry<K, V> cacheEntry = newCacheEntry(key, value, timeUnit, timeToLive);
		put(cacheEntry);
	}

	private void put(Entry<K, V> cacheEntry)
	{
		// By this point newCacheEntry has already registered the entry with the expirer.
		assert cacheEntry != null;
		Entry<K, V> prevCacheEntry = null;
		l.lock();
		try
		{
			// This put may evict inside removeEldestEntry. Example with cache size 2 holding a and
			// b: putting c gives size 3, so a is evicted and the size counter drops to 1 in the
			// hook, then rises back to 2 below.
			prevCacheEntry = map.put(cacheEntry.getKey(), cacheEntry);
		}
		finally
		{
			l.unlock();
		}
		// Receives the entry that was replaced, or nothing when the key is new.
		valueUpdated(prevCacheEntry);
		// Replacing an existing key does not change the size
		if (prevCacheEntry == null)
		{
			stats.getCacheSizeCounter().incrementAndGet();
		}
		stats.incCachePuts();
	}

	@Override
	public V getAndPut(K key, V value)
	{
		throw new UnsupportedOperationException("ERROR: Not yet implemented!");
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> newMap)
	{
		throw new UnsupportedOperationException("ERROR: Not yet implemented!");
	}

	@Override
	public boolean putIfAbsent(K key, V value)
	{
		throw new UnsupportedOperationException("ERROR: Not yet implemented!");
	}

	///////////////////////// Remove Operations

	@Override
	public boolean remove(K key)
	{
		ensureRunning();
		// No key check here; a null key finds nothing because put rejects null keys, so the result
		// is false.
		boolean found = _getAndRemove(key) != null;
		return found;
	}

	private Entry<K, V> _getAndRemove(K key)
	{
		Entry<K, V> entry = null;
		l.lock();
		try
		{
			entry = map.remove(key);
		}
		finally
		{
			l.unlock();
		}
		valueRemoved(entry);
		if (entry != null)
		{
			stats.getCacheSizeCounter().decrementAndGet();
		}
		// Counted whether or not the key was present.
		stats.incCacheRemovals();
		return entry;
	}

	@Override
	public V getAndRemove(K key)
	{
		ensureRunning();
		validateKey(key);

		Entry<K, V> prevEntry = _getAndRemove(key);
		return prevEntry != null ? prevEntry.getValue() : null;
	}

	protected boolean expire(K key, CacheEntryExpirer<K, V> cacheEntryExpirer)
	{
		// Passing expiring=true means only the size counter changes: neither the removal count nor
		// the expirer's valueRemoved callback is triggered.
		return removeCacheEntry(key , cacheEntryExpirer , true);
	}

	@Override
	protected boolean removeCacheEntry(K key, CacheEntryExpirer<K, V> cacheEntryExpirer, boolean expiring)
	{
		if (!isRunning())
		{
			return false;
		}

		validateKey(key);
		Entry<K, V> entry = null;
		l.lock();
		try
		{
			Entry<K, V> tmpEntry = map.get(key);
			// The lookup, the match test and the removal share one lock hold, so a concurrent put
			// cannot swap the entry between check and removal.
			if (tmpEntry != null && tmpEntry instanceof CacheEntry &&  ((CacheEntry<K, V>) tmpEntry).isSame(key, cacheEntryExpirer))
			{
				entry = map.remove(key);
			}
		}
		finally
		{
			l.unlock();
		}
		boolean removed = entry != null;
		if (removed)
		{
			stats.getCacheSizeCounter().decrementAndGet();
			if (!expiring)
			{
				valueRemoved(entry);
			}
		}
		if (!expiring)
		{
			stats.incCacheRemovals();
		}
		return removed;
	}

	@Override
	public boolean replace(K key, V value)
	{
		throw new UnsupportedOperationException("ERROR: Not yet implemented!");
	}

	@Override
	public V getAndReplace(K key, V value)
	{
		throw new UnsupportedOperationException("ERROR: Not yet implemented!");
	}

	@Override
	public void removeAll(Set<? extends K> keys)
	{
		throw new UnsupportedOperationException("ERROR: Not yet implemented!");
	}

	@Override
	public void removeAll()
	{
		ensureRunning();
		this.removeAll(false);
	}

	@Override
	protected void removeAll(boolean forShutdown)
	{
		int removedCount = 0;
		// A fresh map is swapped in instead of clearing, so the old entries can be handed to the
		// expirer after the lock is released.
		Map<K, Entry<K, V>> oldMap = null; 
		l.lock();
		try
		{
			removedCount = map.size();
			oldMap = map;
			map = newMap();
		}
		finally
		{
			l.unlock();
		}
		if (!forShutdown)
		{
			// On shutdown the expirer is not told about the dropped entries.
			getCacheExpirer().valuesRemoved(oldMap);
		}
		// Both counters move by the old size; for example, 5 entries add 5 removals and lower the
		// size counter by 5.
		stats.addCacheRemovals(removedCount);
		stats.getCacheSizeCounter().addAndGet(-removedCount);
	}

	private void valueRemoved(Entry<K, V> cacheEntry)
	{
		if (cacheEntry != null && getCacheExpirer() != null)
		{
			getCacheExpirer().valueRemoved(cacheEntry);
		}
	}

	private void valueUpdated(Entry<K, V> cacheEntry)
	{
		if (cacheEntry != null && getCacheExpirer() != null)
		{
			getCacheExpirer().valueUpdated(cacheEntry);
		}
	}

	protected Entry<K, V> newCacheEntry(K key, V value)
	{
		CacheEntry<K, V> cacheEntry = new CacheEntry<K, V>(key, value);
		if (getCacheExpirer() != null)
		{
			getCacheExpirer().valueWillBeAdded(cacheEntry , this);
		}
		return cacheEntry;
	}

	protected Entry<K, V> newCacheEntry(K key, V value, TimeUnit timeUnit, int timeToLive)
	{
		CacheEntry<K, V> cacheEntry = new CacheEntry<K, V>(key, value);
		if (getCacheExpirer() != null)
		{
			getCacheExpirer().valueWillBeAdded(cacheEntry , this, timeUnit, timeToLive);
		}
		return cacheEntry;
	}

	///////////////////////

	@Override
	public CacheStatistics getStatistics()
	{
		return stats;
	}

	@Override
	public Iterator<Cache.Entry<K, V>> iterator()
	{
		List<K> keyList = null;
		l.lock();
		try
		{
			int size = map.size();
			// Iteration is refused above the configured limit, which validate() sets to a positive
			// value.
			if (size > config.getMaxIterableCacheSize())
			{
				throw new CacheException("ERROR: Cache size :" + size + " too high to iterate!");
			}
			// Keys are copied while locked, so later changes to the map do not alter the key
			// sequence the returned iterator walks.
			keyList = new ArrayList<K>(map.keySet());
		}
		finally
		{
			l.unlock();
		}
		return new AbstractCache.EntryByClonedKeysIterator(keyList.iterator());
	}

	///////////////////////

	protected CacheStatisticsCollector getStatsCollector()
	{
		return stats;
	}

	protected Map<K, Entry<K, V>> newMap()
	{
		// The bound is read once per map, so a new cache size only takes effect when start() or
		// removeAll builds the next map.
		final int maxMapSize = config.getCacheSize();
		final boolean ORDER_BY_ACCESS_ORDER = true;
		LinkedHashMap<K, Entry<K, V>> map = new LinkedHashMap<K, Entry<K, V>>(ExpirableLRUCacheConfiguration.DEFAULT_INITIAL_CAPACITY , ExpirableLRUCacheConfiguration.DEFAULT_LOAD_FACTOR , ORDER_BY_ACCESS_ORDER)
		{
			@Override
			protected boolean removeEldestEntry(java.util.Map.Entry<K, Cache.Entry<K, V>> eldest)
			{
				// This runs inside map.put, under the cache lock, so the expirer callback is made
				// while the lock is held. Evictions are counted here because put() cannot see them.
				if (this.size() > maxMapSize)
				{
					// LinkedHashMap calls this once after each insertion, so at most one entry is
					// evicted per put.
					if (eldest != null)
					{
						Cache.Entry<K , V> cacheEntry = eldest.getValue();
						if (getCacheExpirer() != null)
						{
							getCacheExpirer().valueWillBeRemoved(cacheEntry);
						}
					}
					getStatsCollector().getCacheSizeCounter().decrementAndGet();
					getStatsCollector().incCacheEvictions();
					return true;
				}
				else
				{
					// LinkedHashMap's default returns false, so nothing is removed while within
					// the bound.
					return super.removeEldestEntry(eldest);
				}
			}
		};
		return map;
	}

	public ExpirableLRUCacheConfiguration getConfig()
	{
		return config;
	}

	public void setConfig(ExpirableLRUCacheConfiguration config)
	{
		this.config = config;
	}
}
