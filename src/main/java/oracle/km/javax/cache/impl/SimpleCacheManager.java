package oracle.km.javax.cache.impl;

import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import oracle.km.javax.cache.Cache;
import oracle.km.javax.cache.CacheException;
import oracle.km.javax.cache.CacheManager;
import oracle.km.javax.cache.CacheStatistics;
import oracle.km.javax.cache.Status;

import org.apache.log4j.Logger;

/**
 * CacheManager implementation that has minimal functionality. Manages a
 * collection of Caches by name. Inbuilt support for stopping all caches in one
 * go, for stopping caches by their names, and for obtaining statistics for
 * caches of interest. (The latter functionality is a vendor-specific extension
 * to the standard JSR-107 Cache API.) Suitable for use as a singleton within
 * the VM, or for an embedded deployment.
 * 
 */
public class SimpleCacheManager implements CacheManager {

	// Logger for this class
	private static final Logger logger = Logger
			.getLogger(SimpleCacheManager.class);
	
	private static boolean traceEnabled = false;

	/**
	 * Created when the class loads, unnamed and UNINITIALISED, so callers must start it before any
	 * cache operation succeeds.
	 */
	private static SimpleCacheManager instance = new SimpleCacheManager();
	private String name;
	private Status status = Status.UNINITIALISED;
	/**
	 * Keyed by the name given to putCacheIfAbsent, which need not equal the cache's own getName().
	 */
	private ConcurrentMap<String, Cache<?, ?>> cacheMap = new ConcurrentHashMap<String, Cache<?, ?>>();

	/**
	 * Return the singleton CacheManager instance that is created when this
	 * class is loaded. Note that this is not a spec-defined method - it is
	 * added here for convenience.
	 * 
	 * @return the singleton instance created when this class is loaded
	 */
	public static SimpleCacheManager getCacheManager() {
		return instance;
	}

	/**
	 * Create a new CacheManager without a specified name
	 */
	public SimpleCacheManager() {
	}

	/**
	 * Create a new CacheManager with the given name
	 * 
	 * @param name
	 */
	public SimpleCacheManager(String name) {
		setName(name);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Set the name of the CacheManager.
	 * 
	 * @param name
	 *            Name of the CacheManager
	 * @throws IllegalArgumentException
	 *             if null or empty name is specified
	 */
	public void setName(String name) {
		validateName(name);
		this.name = name;
	}

	private void validateName(String name) {
		if (name == null || name.isEmpty()) {
			throw new IllegalArgumentException(
					"ERROR: null or empty name!");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Status getStatus() {
		return status;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws CacheException
	 *             if the CacheManager is not in STARTED state
	 */
	@Override
	public <K, V> Cache<K, V> getCache(String cacheName) {
		// Name checks run before the state check, so a null or empty name raises
		// IllegalArgumentException even when the manager is stopped.
		validateName(cacheName);

		ensureRunning();

		// The cast is unchecked: asking for the wrong key or value types surfaces as a
		// ClassCastException where the entries are used. Returns null for an unknown name.
		return (Cache<K, V>) cacheMap.get(cacheName);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws CacheException
	 *             if the CacheManager is not in STARTED state
	 */
	@Override
	public Iterable<Cache<?, ?>> getCaches() {
		ensureRunning();
		// This is a live view of the map: later additions and removals show through, and iterating
		// it never fails on concurrent change.
		return cacheMap.values();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws CacheException
	 *             if the CacheManager is not in STARTED state
	 */
	@Override
	public boolean removeCache(String cacheName) {
		validateName(cacheName);
		ensureRunning();

		return cacheMap.remove(cacheName) != null;
	}

	/**
	 * Unwrap current object to {@code cls} interface if possible, else return
	 * null
	 */
	@Override
	public <T> T unwrap(Class<T> cls) {
		// Returns this for SimpleCacheManager.class or any supertype, such as CacheManager.class,
		// and null for a null class.
		return (cls != null && cls.isAssignableFrom(getClass())) ? (T) this
				: null;
	}

	/**
	 * Add a cache using the specified name if one with the name does not exist.
	 * 
	 * @param cacheName
	 *            Name identifying Cache to be added
	 * @param cache
	 *            Cache to be added
	 * @throws IllegalArgumentException
	 *             if specified name or specified Cache is likely to result in
	 *             error
	 * @throws CacheException
	 *             if another cache with the same name exists, or CacheManager
	 *             is not in STARTED state
	 * 
	 */
	public void putCacheIfAbsent(String cacheName, Cache<?, ?> cache)
			throws CacheException {
		validateName(cacheName);

		if (cache == null) {
			throw new IllegalArgumentException(
					"ERROR: Cache to be added cannot be null");
		}
		ensureRunning();

		// putIfAbsent is atomic, so of two concurrent adds under one name exactly one succeeds and
		// the other gets the CacheException below.
		Cache<?, ?> previousCache = cacheMap.putIfAbsent(cacheName, cache);
		if (previousCache != null) {
			throw new CacheException(
					"ERROR: Cannot overwrite existing cache:" + previousCache
							+ " named:" + cacheName + ", with the new Cache:"
							+ cache);
		}
	}

	/**
	 * Start the CacheManager.
	 * 
	 * @throws CacheException
	 *             if CacheManager is not in {@code UNINITIALISED} state.
	 */
	public void start() {
		// Status only moves UNINITIALISED to STARTED to STOPPED here, so a stopped manager cannot
		// be started again.
		if (status == Status.UNINITIALISED) {
			status = Status.STARTED;
		} else {
			throw new CacheException(
					"ERROR: CacheManager is already started: Current Status:"
							+ status);
		}
	}

	/**
	 * Start the CacheManager if it is in {@code UNINITIALISED} state.
	 * 
	 * @throws CacheException
	 *             if CacheManager is not in a state that indicates it has not
	 *             been started.
	 */
	public void startIfNeeded() {
		if (status == Status.UNINITIALISED) {
			status = Status.STARTED;
			logger.info(this + ".startIfNeeded(): status=[" + status + "]");
		} else if (status != Status.STARTED) {
			logger.info(this + ".startIfNeeded(): status=[" + status + "]");
			throw new CacheException(
					"ERROR: CacheManager is already stopped: Current Status:"
							+ status);
		}

	}

	private void ensureRunning() {
		if (status != Status.STARTED) {
			throw new CacheException(
					"CacheManager is not running: status=" + status);
		}
	}

	/**
	 * Stop and remove the specified caches if they are initialised, are running
	 * and have names in the specified list.
	 * 
	 * @param cacheNames
	 *            List of names of caches to be stopped
	 */
	public void stopCaches(List<String> cacheNames) {
		if (cacheNames == null || cacheNames.isEmpty()) {
			return;
		}
		/*
		 * Try to stop and remove named caches only if CacheManager is running
		 */
		for (String cacheName : cacheNames) {
			if (cacheName == null) {
				continue;
			}
			// getCache sits outside the try, so on a manager that is not running this throws on
			// the first non-null name instead of being logged.
			Cache<?, ?> cache = getCache(cacheName);
			if (cache != null) {
				try {
					// If stop throws, the removal is skipped and the cache stays registered; the
					// remaining names are still processed.
					cache.stop();
					removeCache(cacheName);
				} catch (RuntimeException e) {
					logger.error("ERROR: While stoping/removing cache named ["
							+ cacheName + "]: " + e, e);
				}
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void shutdown() {
		/*
		 * If cacheManager is not in started state then there are no caches to
		 * be stopped. Return.
		 */
		if (status != Status.STARTED) {
			return;
		}
		// Set before stopping the caches, so concurrent lookups and adds fail from here on, and a
		// second shutdown returns at once.
		status = Status.STOPPED;
		boolean attemptAgain = false;
		try {
			// At most three passes; caches still left after the third stay in the map.
			for (int i = 0; i < 3; i++) {
				attemptAgain = tryToStopAllCaches();
				
				if (!attemptAgain) {
					return;
				}
			}
		} catch (RuntimeException e) {
			logger.error("ERROR: While shutting down cacheManager:" + e, e);
		} finally {
			// Runs on every exit, including the early return and a failed last pass. It stops the
			// static shared expirer pool, which affects caches of every manager.
			doSharedCleanup();
		}
	}

	/**
	 * Free resources (executors/threads, etc.) that may have been used by any
	 * Cache that was shut down as part of {@code SimpleCacheManager.shutdown()}
	 */
	private void doSharedCleanup() {
		TimeToLiveBasedCacheExpirer.doSharedCleanup();
	}

	/**
	 * Stop and remove every cache; returns true if a concurrent modification
	 * interrupted the pass and another attempt is needed.
	 */
	private boolean tryToStopAllCaches() {
		boolean attemptAgain = false;
		try {
			Iterator<Map.Entry<String, Cache<?, ?>>> it = cacheMap.entrySet()
					.iterator();
			while (it.hasNext()) {
				Map.Entry<String, Cache<?, ?>> e = it.next();
				Cache<?, ?> cache = e.getValue();

				if (cache != null) {
					try {
						cache.stop();
						// Only reached when stop succeeds, so a cache whose stop threw is left for
						// the next pass.
						it.remove();
					} catch (ConcurrentModificationException ex) {
						attemptAgain = true;
						// Ends this pass immediately; shutdown decides whether to try again.
						return attemptAgain;
					} catch (RuntimeException ex) {
						logger.error(
								"ERROR: While stoping cache[" + cache + "]:"
										+ ex, ex);
					}
				}
			}
		} catch (ConcurrentModificationException e) {
			attemptAgain = true;
		}
		return attemptAgain;
	}
	/**
	 * Return the CacheStatistics of every Cache in this CacheManager, keyed by
	 * cache name.
	 */
	public Map<String, CacheStatistics> getAllCacheStatistics() {
		ensureRunning();
		Map<String, CacheStatistics> allCacheStatistics = new HashMap<String, CacheStatistics>();

		for (Map.Entry<String, Cache<?, ?>> e : cacheMap.entrySet()) {

			Cache<?, ?> cache = e.getValue();

			if (cache != null) {
				// Keyed by the cache's own name, so two caches reporting the same name leave only
				// one entry.
				allCacheStatistics.put(cache.getName(), cache.getStatistics());
			}
		}
		return allCacheStatistics;
	}

	/**
	 * Return the CacheStatistics of the named Caches that exist, keyed by
	 * cache name.
	 */
	public Map<String, CacheStatistics> getCacheStatistics(
			List<String> cacheNames) {
		ensureRunning();
		Map<String, CacheStatistics> allCacheStatistics = new HashMap<String, CacheStatistics>();
		if (cacheNames != null) {
			for (String cacheName : cacheNames) {
				// Null names are skipped, but an empty name still throws IllegalArgumentException
				// from getCache.
				if (cacheName == null) {
					continue;
				}

				Cache<?, ?> cache = getCache(cacheName);

				if (cache != null) {
					// Keyed by the requested name; duplicate names in the list collapse to one
					// entry.
					allCacheStatistics.put(cacheName, cache.getStatistics());
				}
			}
		}
		return allCacheStatistics;
	}

	/**
	 * Convenient facility to obtain a map of statistics relating to the
	 * functioning of all the Caches in this CacheManager. Useful in tools.
	 * 
	 * Retrieves the CacheStatistics for each Cache. If the implementation of
	 * CacheStatistics returned is an instance of KMCacheStatistics then
	 * information from that object is used to populate the Map that is returned
	 * from this method.
	 * 
	 * @return A map whose keys are cacheNames and each of whose corresponding
	 *         values is a map representing statistics relating to the Cache
	 */
	public Map<String, Map<String, Object>> getAllStats() {
		ensureRunning();
		Map<String, Map<String, Object>> stats = new HashMap<String, Map<String, Object>>();

		for (Map.Entry<String, Cache<?, ?>> e : cacheMap.entrySet()) {

			Cache<?, ?> cache = e.getValue();

			if (cache != null) {
				CacheStatistics cs = cache.getStatistics();
				// Caches whose statistics are not KMCacheStatistics are left out of the result.
				if (cs instanceof KMCacheStatistics) {
					Map<String, Object> stat = ((KMCacheStatistics) cs)
							.asMap();
					stats.put(cache.getName(), stat);
				}
			}
		}
		return stats;

	}

	/**
	 * Same as getAllStats, except returns only those statistics specifically
	 * requested.
	 * 
	 * @param cacheNames
	 *            List of the cacheNames for which statistics are being
	 *            requested. If null, an empty map is returned.
	 * @return A map whose keys are cacheNames and each of whose corresponding
	 *         values is a map representing statistics relating to the Cache
	 */
	public Map<String, Map<String, Object>> getStats(List<String> cacheNames) {
		ensureRunning();
		// Never null; an empty map is returned for a null list.
		Map<String, CacheStatistics> allCacheStatistics = getCacheStatistics(cacheNames);
		Map<String, Map<String, Object>> stats = new HashMap<String, Map<String, Object>>();

		if (allCacheStatistics != null) {
			for (Map.Entry<String, CacheStatistics> e : allCacheStatistics
					.entrySet()) {

				String cacheName = e.getKey();
				CacheStatistics cs = e.getValue();
				if (cs instanceof KMCacheStatistics) {
					Map<String, Object> stat = ((KMCacheStatistics) cs)
							.asMap();
					stats.put(cacheName, stat);
				}
			}
		}
		return stats;
	}

	/**
	 * Convenience method : Used to parse and display the map of stats returned
	 * by other stats methods.
	 * 
	 * @param stats:
	 *            Map of statistics relating to the Caches whose data is
	 *            represented by this CacheManager
	 * @return Attractive String representation of the statistics
	 */
	public String getStatsAsString(Map<String, Map<String, Object>> stats) {
		StringBuilder sb = new StringBuilder();
		String LS = System.getProperty("line.separator");
		String INDENT = "\t";
		if ((stats == null) || (stats.isEmpty())) {
			sb.append("No stats!");
		} else {
			for (Map.Entry<String, Map<String, Object>> e : stats.entrySet()) {
				sb.append(e.getKey()).append(":").append(LS);

				for (Map.Entry<String, Object> s : e.getValue().entrySet()) {
					sb.append(INDENT).append(s.getKey()).append(" = ")
							.append(s.getValue()).append(LS);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Convenience method : String form of the statistics of all the Caches.
	 * 
	 * @return Attractive String representation of statistics for all the Caches
	 *         in the CacheManager
	 */
	public String getAllStatsAsString() {
		ensureRunning();
		return getStatsAsString(getAllStats());
	}
	
	/**
	 * Return true iff tracing is enabled.
	 * If trace is enabled extra debug info is 
	 * logged when logger is in debug mode.
	 * @return whether tracing is enabled
	 */

	public static boolean isTraceEnabled() {
		return traceEnabled;
	}
	
	
	/**
	 * Set traceEnabled
	 * @param traceEnabled
	 */
	public static void setTraceEnabled(boolean traceEnabled) {
		// Static, so this switches tracing for every manager and for the expirers, which also
		// check it.
		SimpleCacheManager.traceEnabled = traceEnabled;
	}
}
