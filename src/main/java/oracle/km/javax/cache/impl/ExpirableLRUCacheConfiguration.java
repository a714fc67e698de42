/*
 * Holds the settings for ExpirableLRUCache: capacity, the default time to live and its unit,
 * shared or dedicated expirer threads, the per-entry time-to-live switch, and how many reads or
 * writes to batch per lock hold. Setters store values without checks; validate(), called when the
 * cache starts, rejects bad values and fills defaults for some null or non-positive ones. The
 * shared expirer thread count is static, so one setting applies to every configuration.
 */
package oracle.km.javax.cache.impl;

import java.util.concurrent.TimeUnit;

public class ExpirableLRUCacheConfiguration
{
	public static final boolean ENABLE_PER_ENTRY_TIME_TO_LIVE = true;

	static final int DEFAULT_INITIAL_CAPACITY = 16;
	static final float DEFAULT_LOAD_FACTOR = 0.75f;
	public static final int DEFAULT_CACHE_SIZE = 1000;
	private static final int MAX_ITERABLE_CACHE_SIZE = 20000;
	private static final int MAX_READS_IN_SINGLE_LOCK = 100;
	private static final int MAX_WRITES_IN_SINGLE_LOCK = 100;

	public static final int NUM_DEFAULT_EXPIRER_THREADS = 2;
	/**
	 * Static and mutable, so a change affects every configuration; validate() rejects values of
	 * zero or less.
	 */
	private static int numSharedExpirerThreads = NUM_DEFAULT_EXPIRER_THREADS;

	private Integer cacheSize = new Integer(DEFAULT_CACHE_SIZE);
	private Boolean useSharedExpirerThreads = Boolean.TRUE;
	private Integer numExpirerThreads;

	/**
	 * Null counts as disabled in isPerEntryTimeToLiveEnabled.
	 */
	private Boolean perEntryTimeToLiveEnabled;
	/**
	 * With the default unit this gives fifteen minutes.
	 */
	private int timeToLive = 15;
	private TimeUnit timeUnit = TimeUnit.MINUTES;
	private Integer maxIterableCacheSize = MAX_ITERABLE_CACHE_SIZE;
	private Integer maxReadsInSingleLock = MAX_READS_IN_SINGLE_LOCK;
	private Integer maxWritesInSingleLock = MAX_WRITES_IN_SINGLE_LOCK;

	public ExpirableLRUCacheConfiguration()
	{
	}

	public ExpirableLRUCacheConfiguration(TimeUnit timeUnit, int timeToLive, boolean perEntryTimeToLiveEnabled)
	{
		this(timeUnit, timeToLive, perEntryTimeToLiveEnabled, null);
	}

	public ExpirableLRUCacheConfiguration(TimeUnit timeUnit, int timeToLive, boolean perEntryTimeToLiveEnabled, Integer numExpirerThreads)
	{
		this(timeUnit, timeToLive);
		this.perEntryTimeToLiveEnabled = perEntryTimeToLiveEnabled ? Boolean.TRUE : Boolean.FALSE;
		this.numExpirerThreads = numExpirerThreads;
	}

	public ExpirableLRUCacheConfiguration(TimeUnit timeUnit, int timeToLive)
	{
		// Constructors that take a time to live reject bad values at once; the setters do not.
		validate(timeUnit, timeToLive);
		this.timeToLive = timeToLive;
		this.timeUnit = timeUnit;
	}

	public ExpirableLRUCacheConfiguration(TimeUnit timeUnit, int timeToLive, Integer cacheSize)
	{
		this(timeUnit, timeToLive);
		// A null or non-positive size is accepted here and replaced with the default by
		// validate().
		this.cacheSize = cacheSize;
	}

	public void validate()
	{
		if (numSharedExpirerThreads <= 0)
		{
			throw new IllegalArgumentException("ERROR: numSharedExpirerThreads:" + numSharedExpirerThreads + " cannot be <= 0!");
		}
		// A positive dedicated count wins and turns shared threads off. Example: numExpirerThreads
		// null with useSharedExpirerThreads FALSE throws; null with TRUE passes.
		if (numExpirerThreads != null && numExpirerThreads > 0)
		{
			this.setUseSharedExpirerThreads(Boolean.FALSE);
		}
		else if (!isUseSharedExpirerThreads())
		{
			throw new IllegalArgumentException("ERROR: numExpirerThreads:" + numExpirerThreads + " cannot be null or <= 0 " + "when NOT using Shared ExpirerThreads: useSharedExpirerThreads=" + isUseSharedExpirerThreads() + "!");
		}
		validate(timeUnit, timeToLive);
		// Read and write limits fall back to the default when null but throw when zero or
		// negative, while the iterable and cache size limits silently fall back in both cases.
		if (maxReadsInSingleLock == null)
		{
			maxReadsInSingleLock = MAX_READS_IN_SINGLE_LOCK;
		}
		else if (maxReadsInSingleLock <= 0)
		{
			throw new IllegalArgumentException("ERROR: maxReadsInSingleLock:" + maxReadsInSingleLock + " cannot be <= 0!");
		}
		if (maxWritesInSingleLock == null)
		{
			maxWritesInSingleLock = MAX_WRITES_IN_SINGLE_LOCK;
		}
		else if (maxWritesInSingleLock <= 0)
		{
			throw new IllegalArgumentException("ERROR: maxWritesInSingleLock:" + maxWritesInSingleLock + " cannot be <= 0!");
		}
		if (maxIterableCacheSize == null || maxIterableCacheSize <= 0)
		{
			maxIterableCacheSize = MAX_ITERABLE_CACHE_SIZE;
		}
		if (cacheSize == null || cacheSize <= 0)
		{
			cacheSize = new Integer(ExpirableLRUCacheConfiguration.DEFAULT_CACHE_SIZE);
		}
	}

	boolean exceededMaxWritesInSingleLock(int numWritesSoFar)
	{
		// Relies on validate() having made the limit positive. With a limit of 100, this is true
		// at 100, 200 and so on, and also at 0, since 0 modulo any limit is 0.
		return numWritesSoFar % this.maxWritesInSingleLock == 0;
	}

	boolean exceededMaxReadsInSingleLock(int numReadsSoFar)
	{
		return numReadsSoFar % this.maxReadsInSingleLock == 0;
	}

	public static void validate(TimeUnit timeUnit, long timeToLive)
	{
		// Only MINUTES, HOURS and DAYS are allowed, so a positive value in SECONDS is still
		// rejected.
		if (timeToLive <= 0 || timeUnit == null)
		{
			throw new IllegalArgumentException("ERROR: timeToLive:" + timeToLive + " cannot be <= 0 and timeUnit:" + timeUnit + " cannot be null!");
		}
		else if (!(timeUnit == TimeUnit.MINUTES || timeUnit == TimeUnit.HOURS || timeUnit == TimeUnit.DAYS))
		{
			throw new IllegalArgumentException("ERROR: timeUnit has to be one of MINUTES, HOURS, DAYS!");
		}
	}

	public boolean isPerEntryTimeToLiveEnabled()
	{
		return perEntryTimeToLiveEnabled != null && perEntryTimeToLiveEnabled;
	}

	public boolean isUseSharedExpirerThreads()
	{
		return useSharedExpirerThreads != null && useSharedExpirerThreads;
	}

	///////////////////////////////////////////////////////////////////

	public Integer getCacheSize()
	{
		return cacheSize;
	}

	public void setCacheSize(Integer cacheSize)
	{
		this.cacheSize = cacheSize;
	}

	public static int getNumSharedExpirerThreads()
	{
		return numSharedExpirerThreads;
	}

	public static void setNumSharedExpirerThreads(int p_numSharedExpirerThreads)
	{
		// Not checked until the next validate() call.
		numSharedExpirerThreads = p_numSharedExpirerThreads;
	}

	public Boolean getUseSharedExpirerThreads()
	{
		return useSharedExpirerThreads;
	}

	public void setUseSharedExpirerThreads(Boolean useSharedExpirerThreads)
	{
		this.useSharedExpirerThreads = useSharedExpirerThreads;
	}

	public Integer getNumExpirerThreads()
	{
		return numExpirerThreads;
	}

	public void setNumExpirerThreads(Integer numExpirerThreads)
	{
		this.numExpirerThreads = numExpirerThreads;
	}

	public Boolean getPerEntryTimeToLiveEnabled()
	{
		return perEntryTimeToLiveEnabled;
	}

	public void setPerEntryTimeToLiveEnabled(Boolean perEntryTimeToLiveEnabled)
	{
		this.perEntryTimeToLiveEnabled = perEntryTimeToLiveEnabled;
	}

	public int getTimeToLive()
	{
		return timeToLive;
	}

	public void setTimeToLive(int timeToLive)
	{
		// Not checked here; validate() rechecks the value together with the unit.
		this.timeToLive = timeToLive;
	}

	public TimeUnit getTimeUnit()
	{
		return timeUnit;
	}

	public void setTimeUnit(TimeUnit timeUnit)
	{
		this.timeUnit = timeUnit;
	}

	public Integer getMaxIterableCacheSize()
	{
		return maxIterableCacheSize;
	}

	public void setMaxIterableCacheSize(Integer maxIterableCacheSize)
	{
		this.maxIterableCacheSize = maxIterableCacheSize;
	}

	public Integer getMaxReadsInSingleLock()
	{
		return maxReadsInSingleLock;
	}

	public void setMaxReadsInSingleLock(Integer maxReadsInSingleLock)
	{
		this.maxReadsInSingleLock = maxReadsInSingleLock;
	}

	public Integer getMaxWritesInSingleLock()
	{
		return maxWritesInSingleLock;
	}

	public void setMaxWritesInSingleLock(Integer maxWritesInSingleLock)
	{
		this.maxWritesInSingleLock = maxWritesInSingleLock;
	}
}
