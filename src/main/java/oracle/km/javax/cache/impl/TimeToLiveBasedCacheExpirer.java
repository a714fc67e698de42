package oracle.km.javax.cache.impl;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.km.javax.cache.Cache;

import org.apache.log4j.Logger;

/**
 * Expirer paradigm that is configured with a 'time-to-live' (TTL). Every value
 * entry in the cache is expired once it is past its TTL. Note that TTL is a
 * fixed duration.
 * 
 */
public class TimeToLiveBasedCacheExpirer implements AbstractCache.CacheExpirer {

	private static final Logger logger = Logger
			.getLogger(TimeToLiveBasedCacheExpirer.class);

	/*
	 * Shared executor is used only by caches that have been configured to
	 * re-use the shared pool of Executors instead of creating their own.
	 */
	private static ScheduledExecutorService sharedExecutor;
	/**
	 * Shared by every expirer that uses the shared pool, so their cancellations add up together
	 * toward purge.
	 */
	private static AtomicInteger sharedCancelledCount = new AtomicInteger(0);

	private ScheduledExecutorService executor;
	private ExpirableLRUCacheConfiguration config;
	private AtomicInteger cancelledCount;

	private static synchronized void initSharedExecutor() {
		// Created under the class lock when there is none. The thread count is read only at
		// creation, so later changes to it have no effect.
		if (sharedExecutor == null) {
			sharedExecutor = Executors
					.newScheduledThreadPool(ExpirableLRUCacheConfiguration
							.getNumSharedExpirerThreads());
		}
	}

	/**
	 * Create the Executor for this to be used in scheduling expirations. If the
	 * scheduling configuration is set accordingly, the shared Executor is used.
	 * This can, in cases of a large number of Caches, provide a net decrease in
	 * runtime thread requirements.
	 */
	@Override
	public void start() {
		if (config == null) {
			throw new IllegalArgumentException(
					"ERROR: Expirer configuration cannot be null");
		}
		// The shared pool is created on every start, even when this expirer then gets a private
		// pool.
		initSharedExecutor();
		synchronized (this) {
			// The executor is assigned again only when it is missing or shut down, so repeated
			// starts otherwise keep the first executor and counter.
			if (executor == null || executor.isShutdown()) {
				if (config.isUseSharedExpirerThreads()) {
					executor = sharedExecutor;
					//When sharedExecutor is given ownership of this 
					//this also gets the ownership of sharedCancelledCount.
					cancelledCount = sharedCancelledCount;
				} else {
					executor = Executors
							.newScheduledThreadPool(config.getNumExpirerThreads()
									.intValue());
					cancelledCount = new AtomicInteger(0);
				}
			}
		}
	}
	
	/**
	 * Return expirer configuration
	 * @return the expirer configuration
	 */
	public ExpirableLRUCacheConfiguration getConfig() {
		return config;
	}

	
	/**
	 * Set the expirer configuration to be used
	 * @param config
	 */
	public void setConfig(ExpirableLRUCacheConfiguration config) {
		this.config = config;
	}

	/**
	 * Schedule future expiry of the specified expirer to take place after the
	 * specified duration.
	 * 
	 * @param expirer Encapsulates the expiration task to be executed once the specified
	 * timeToLive duration has transpired
	 * @param timeToLive Specifies the time duration, measured from now, after which the expirer's task
	 * will be executed
	 * @param timeUnit TimeUnit in which timeToLive duration is specified
	 * @return ScheduledFuture representing the scheduled task
	 */
	private ScheduledFuture<?> scheduleExpiry(Runnable expirer, long timeToLive,
			TimeUnit timeUnit) {
		// Requires start() to have run; before that executor is null. After stop() the executor
		// rejects new tasks.
		ScheduledFuture<?> scheduledFuture = executor.schedule(expirer,
				timeToLive, timeUnit);
		return scheduledFuture;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <K, V> void valueWillBeAdded(CacheEntry<K, V> cacheEntry, Cache<K, V> cache) {

		CacheEntryExpirer<K, V> cacheEntryExpirer = new CacheEntryExpirer<K, V>(
				cacheEntry.getKey(), cacheEntry, cache); 

		ScheduledFuture<?> scheduledFuture = scheduleExpiry(cacheEntryExpirer,
				config.getTimeToLive(), config.getTimeUnit());
		// The future is given to the expirer before the expirer is attached to the entry, so the
		// entry never carries an expirer without its future.
		cacheEntryExpirer.setScheduledFuture(scheduledFuture);
		
		cacheEntry.setCacheEntryExpirer(cacheEntryExpirer);
		
		if (SimpleCacheManager.isTraceEnabled() && logger.isDebugEnabled()) {
			logger.debug("Value added: |" + cacheEntry.getKey() +"|, fixed ttl:" + config.getTimeToLive() + " " + config.getTimeUnit());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <K, V> void valueWillBeAdded(CacheEntry<K, V> cacheEntry, Cache<K, V> cache, TimeUnit timeUnit,
			int timeToLive) {
		// Checked first, so invalid values throw before anything is scheduled. This TTL replaces
		// the configured one for this entry only.
		ExpirableLRUCacheConfiguration
				.validate(timeUnit, timeToLive);
		
		CacheEntryExpirer<K, V> cacheEntryExpirer = new CacheEntryExpirer<K, V>(
				cacheEntry.getKey(), cacheEntry, cache); 
		ScheduledFuture<?> scheduledFuture = scheduleExpiry(cacheEntryExpirer,
				timeToLive, timeUnit);
		cacheEntryExpirer.setScheduledFuture(scheduledFuture);
		cacheEntry.setCacheEntryExpirer(cacheEntryExpirer);
		
		if (SimpleCacheManager.isTraceEnabled() && logger.isDebugEnabled()) {
			logger.debug("Value added: |" + cacheEntry.getKey() +"|, ttl:" + timeToLive + " " + timeUnit);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <K, V> void valueUpdated(Cache.Entry<K, V> previousCacheEntry) {
		cancelExpiration(previousCacheEntry);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <K, V> void valueRemoved(Cache.Entry<K, V> removedCacheEntry) {
		cancelExpiration(removedCacheEntry);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <K, V> void valueWillBeRemoved(Cache.Entry<K, V> cacheEntryToBeRemoved) {
		cancelExpiration(cacheEntryToBeRemoved);
	}

	/**
	 * Cancel expiration of the expirer relating to the specified cacheEntry, if
	 * such an expirer exists.
	 * 
	 * @param cacheEntry Entry associated with the Expirer that is to be cancelled
	 */
	private <K, V> void cancelExpiration(Cache.Entry<K, V> cacheEntry) {
		if (cacheEntry != null && cacheEntry instanceof CacheEntry) {
			// Only successful cancellations are counted; entries of other Cache.Entry types are
			// ignored.
			boolean cancelled = ((CacheEntry) cacheEntry).cancel();
			
			if (cancelled) {
				int totalCancelledSoFar = cancelledCount.incrementAndGet();
				
				purge(totalCancelledSoFar);
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop() {
		// The shared executor is left running because other caches still schedule on it.
		// shutdownNow interrupts running expirers, and the queued ones it returns are dropped.
		if ((executor != null) && (executor != sharedExecutor) ) {	
			List<Runnable> neverCommencedExecution = executor.shutdownNow();
			if (logger.isDebugEnabled()) {
				logger.debug("Shared Executor: Number of CacheEntryExpirers that never commenced execution:"
						+ (neverCommencedExecution != null ? neverCommencedExecution.size(): -1));
			}
			neverCommencedExecution = null;
		}
	}
	
	/**
	 * Shut down the shared executor, if it was created; the next start creates a new one.
	 */
	public static synchronized void stopShared() {
		if (sharedExecutor != null) {	
			List<Runnable> neverCommencedExecution = sharedExecutor.shutdownNow();
			if (logger.isDebugEnabled()) {
				logger.debug("Shutdown Shared Executor: Number of CacheEntryExpirers that never commenced execution:"
						+ (neverCommencedExecution != null ? neverCommencedExecution.size() : -1));
			}
			neverCommencedExecution = null;
			sharedExecutor = null;
		}
	}

	/**
	 * Schedule an task to purge cancelled jobs from the executor if the specifed number of jobs (totalCancelledSoFar) is a multiple of some 
	 * specified constant. Uses executor's purge operation to do this.
	 * @param totalCancelledSoFar Number of cancelled events so far
	 */
	private void purge( int totalCancelledSoFar) {
		// Executors.newScheduledThreadPool returns a ThreadPoolExecutor subclass, so this holds
		// for the pools created here. Purging happens on every 50th cancellation (50, 100, 150...)
		// and runs 10 seconds later on the same executor.
		if (executor instanceof ThreadPoolExecutor && 0 == (totalCancelledSoFar % 50) ) {
				executor.schedule(new CancelledJobsPurger((ThreadPoolExecutor) executor), 10L, TimeUnit.SECONDS);
			}
	}

	/**
	 * Runnable that removes tasks marked for cancellation from the
	 * executor's request queue, using the executor's purge operation.
	 * 
	 */
	public static class CancelledJobsPurger implements Runnable {

		private ThreadPoolExecutor executor;

		/**
		 * Construct instance that operates on the specified executor
		 * 
		 * @param executor ThreadPoolExecutor to be operated up in the
		 *            CancelledJobsPurger
		 */
		public CancelledJobsPurger(ThreadPoolExecutor executor) {
			this.executor = executor;
		}
		/**
		 * {@inheritDoc}
		 */
		@Override
		public void run() {
			if (executor != null) {
				try{
					// Removes cancelled futures that would otherwise stay queued until their delay
					// ran out.
					executor.purge();
				} catch (ConcurrentModificationException e) {
					// A failed purge is only traced; the next multiple of 50 schedules another.
					if (SimpleCacheManager.isTraceEnabled() && logger.isDebugEnabled()) {
						logger.debug("While trying to purge executor: " + executor + " caught: " + e, e);
					}
				}catch (RuntimeException e) {
					logger.error("While trying to purge executor: " + executor + " caught: " + e, e);
				}

			}

		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <K, V> void valuesRemoved(Map<K, Cache.Entry<K, V>> oldMap) {
		if ((oldMap != null) && !oldMap.isEmpty()){
			for (Map.Entry<K, Cache.Entry<K, V>> e : oldMap.entrySet()) {
				Cache.Entry<K, V> cacheEntry = e.getValue();
				if ((cacheEntry != null) && (cacheEntry instanceof CacheEntry)) {
					((CacheEntry) cacheEntry).cancel();
				}
			}
		}	
	}
	
	/**
	 * Free resources (executors/threads) that may have been used by any
	 * TimeToLiveBasedCacheExpirers that were used
	 */
	public static void doSharedCleanup() {
		// Swallowed so that SimpleCacheManager.shutdown, which calls this from its finally block,
		// does not throw from cleanup.
		try {
			TimeToLiveBasedCacheExpirer.stopShared();
		} catch (RuntimeException e) {
			logger.error("ERROR: While shutting down shared resources of TimeToLiveBasedCacheExpirer:" + e, e);
		}
	}
}
