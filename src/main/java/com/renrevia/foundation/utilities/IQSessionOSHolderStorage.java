package com.renrevia.foundation.utilities;

import com.renrevia.connector.IQServiceProcessor;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Singleton map from session ID to holder. Each newly stored holder gets a one-shot expirer on a
 * shared pool, and a separate reaper sweeps the whole map periodically.
 */
public class IQSessionOSHolderStorage
{
	private static final Logger logger = Logger.getLogger(IQSessionOSHolderStorage.class);
	
	private static IQSessionOSHolderStorage instance; 
	
	private static final int NUM_THREADS = 2;
	
	 private ScheduledExecutorService sessionExpiringExecutorService = null;
	
	private StaleIQSessionOSHolderReaper reaper = null;
	
	public static void initialize()
	{
		// instance is assigned only after init() has run. instance() returns null until
		// initialize() is called.
		if(instance == null)
		{
			IQSessionOSHolderStorage tmp = new IQSessionOSHolderStorage();
			tmp.init();
			instance = tmp;
		}
	}
	
	public static IQSessionOSHolderStorage instance()
	{
		return instance;
	}
	
	/**
	 * key is sessionID
	 */
	private ConcurrentMap<String, IQSessionOSHolder> holderBySessionMap = 
		new ConcurrentHashMap<String, IQSessionOSHolder>();
	
	
	protected IQSessionOSHolderStorage() {};
	
	protected void init()
	{
		// Two threads shared by all per-holder expirers.
		sessionExpiringExecutorService = new ScheduledThreadPoolExecutor(NUM_THREADS);
		reaper = new StaleIQSessionOSHolderReaper();

		reaper.scheduleTheFirstRun();
		logger.info("MultiOSC: IQSessionOSHolderStorage initialized. SessionExpiring ThreadPool size:" + NUM_THREADS);
	}
	
	public IQSessionOSHolder remove(String sessionID)
	{
		return holderBySessionMap.remove(sessionID);
	}
	
	public IQSessionOSHolder get(String sessionID)
	{
		return holderBySessionMap.get(sessionID);
	}
	
	public IQSessionOSHolder putIfAbsent(String sessionID, IQSessionOSHolder sessionHolder)
	{
		// Only the call whose holder was actually stored schedules an expirer. A losing caller
		// gets the stored holder back and should use that one.
		IQSessionOSHolder prevSessionHolder = holderBySessionMap.putIfAbsent(sessionID, sessionHolder);
		if(prevSessionHolder == null)
		{
			IQSessionOSHolderStorage.instance().scheduleInitialExpirer(sessionHolder);
		}
		return prevSessionHolder;	
	}
	
	/**
	 * Expiration milli seconds.
	 */
	protected static int getExpirationMilliSeconds()
	{
		return IQServiceProcessor.getExpirationMilliSeconds();
	}
	
	
/*
 * Internals
 */
	private void scheduleInitialExpirer(IQSessionOSHolder sessionHolder)
	{ 
		if(logger.isTraceEnabled()) logger.info("MultiOSC: Scheduling the initial expirer for SessionID:" + sessionHolder.getSessionID() + " to expire in " 
				+ getExpirationMilliSeconds());
		Runnable expirer = new IQSessionOSHolderExpirer(sessionHolder);
		sessionExpiringExecutorService.schedule(expirer, getExpirationMilliSeconds(), TimeUnit.MILLISECONDS);
	}
	
	/**
	 * Base time from which expiration is measured (the last used time)
	 */
	private Date getBasetimeForExpiration(IQSessionOSHolder sessionHolder)
	{
		return sessionHolder.getLastUsedTime();
	}
	
	
	/**
	 * Expires the session holder if stale and returns true; otherwise optionally re-schedules
	 * an expirer and returns false.
	 */
	private boolean expireIfStaleOrReschedule(IQSessionOSHolder sessionHolder, boolean reschedule, int expirationMilliSeconds)
	{
		Date baseDate = getBasetimeForExpiration(sessionHolder);
		
		// Worked example: last used at t with 1,800,000 ms gives expiry at t + 30 min.
		Date expirationDate = new Date(baseDate.getTime() + expirationMilliSeconds);
		Date now = new Date();
		
		if(expirationDate.before(now))
		{
			if(logger.isTraceEnabled()) logger.info("MultiOSC: expireIfStaleOrReschedule(): expired at: " + IQSessionOSHolder.format(expirationDate)
					+ ", now:" + IQSessionOSHolder.format(now) 
					+ ", expirationMilliSeconds:" + expirationMilliSeconds + " ms, sessionHolder:" + sessionHolder);
			// Removes this holder only if it is still the one mapped to this session ID.
			holderBySessionMap.remove(sessionHolder.getSessionID(), sessionHolder);
			return true;
		}
		else
		{
			if(reschedule)
			{
				// Zero or positive, because expirationDate is not before now.
				long expireInMilliseconds = expirationDate.getTime() - now.getTime();
				
				if(logger.isTraceEnabled()) logger.info("MultiOSC: Scheduling the expirer for SessionID:" + sessionHolder.getSessionID() + " to expire in " 
						+ ((expireInMilliseconds < 60000) ? expireInMilliseconds + " ms." : 
							TimeUnit.SECONDS.convert(expireInMilliseconds, TimeUnit.MILLISECONDS) + " sec"));
				
				// re-check when the holder is due to expire
				Runnable expirer = new IQSessionOSHolderExpirer(sessionHolder);
				sessionExpiringExecutorService.schedule(expirer, expireInMilliseconds, TimeUnit.MILLISECONDS);
			}
			return false;
		}
	}
	
	/**
	 * name speaks for itself
	 */
	protected boolean expireIfStale(IQSessionOSHolder sessionHolder, int expirationMilliSeconds)
	{
		final boolean DO_NOT_RESCHEDULE_JUST_EXPIRE = false;
		return expireIfStaleOrReschedule(sessionHolder, DO_NOT_RESCHEDULE_JUST_EXPIRE, expirationMilliSeconds); 
	}
	
	/*
	 * name speaks for itself
	 */
	protected boolean expireIfStaleOrReschedule(IQSessionOSHolder sessionHolder)
	{
		final boolean RESCHEDULE = true;
		return expireIfStaleOrReschedule(sessionHolder, RESCHEDULE, getExpirationMilliSeconds());
	}
	
	/**
	 * Expires its session holder if stale, otherwise re-schedules itself
	 */
	public static class IQSessionOSHolderExpirer implements Runnable
	{
		private IQSessionOSHolder sessionHolder;
		
		public IQSessionOSHolderExpirer(IQSessionOSHolder sessionHolder)
		{
			if(sessionHolder == null)
			{
				throw new IllegalArgumentException("ERROR: MultiOSC: Cannot handle null sessionHolder:" + sessionHolder);
			}
			this.sessionHolder = sessionHolder;
		}
		
		public void run() 
		{
			 IQSessionOSHolderStorage.instance().expireIfStaleOrReschedule(sessionHolder);
		}
	}
	
	/**
	 * Periodically reaps stale session holders on its own single thread
	 */
	public static class StaleIQSessionOSHolderReaper implements Runnable
	{
		/**
		 * A single thread of its own, separate from the expirer pool.
		 */
		private ScheduledExecutorService sessionReapingExecutorService = new ScheduledThreadPoolExecutor(1);
		
		/**
		 * Schedules the first run of the reaper
		 */
		public void scheduleTheFirstRun()
		{
			sessionReapingExecutorService.schedule(this, expireIntervalMilliSeconds(), TimeUnit.MILLISECONDS);
		}
		
		/**
		 * Re-schedules itself after every run
		 */
		public void run()
		{
			try
			{
				expireAllStaleSessions();
			}
			catch(Exception e)
			{
				logger.error("MultiOSC: StaleIQSessionOSHolderReaper Caught:" + e, e);
			}
			finally
			{
				// Rescheduled in finally because each schedule call runs only once, so the reaper
				// must rearm itself even after a failure.
				sessionReapingExecutorService.schedule(this, expireIntervalMilliSeconds(), TimeUnit.MILLISECONDS);
			}
		}
		
		/**
		 * Reaper interval: twice the session expiration time
		 */
		public static int expireIntervalMilliSeconds()
		{
			// Worked example: an expiration of 30 min gives a 60 min interval. The expiration must
			// stay at or below Integer.MAX_VALUE / 2 for the doubled int to stay positive.
			return getExpirationMilliSeconds() * 2;
		}
		
		/*
		 * Iterates over all holder-by-sessionID map entries, expires all that are stale.
		 */
		private void expireAllStaleSessions()
		{
			Set<Map.Entry<String, IQSessionOSHolder>> entrySet = IQSessionOSHolderStorage.instance().holderBySessionMap.entrySet();
			
			// The reaper uses twice the normal expiration, so it only removes holders unused for
			// more than two expiration periods.
			int expireIfOlderThanMilliSeconds = IQSessionOSHolderStorage.StaleIQSessionOSHolderReaper.expireIntervalMilliSeconds();
			
			// ConcurrentHashMap iteration is weakly consistent. Removing entries during the loop
			// throws no ConcurrentModificationException.
			for(Map.Entry<String, IQSessionOSHolder> e : entrySet)
			{
				IQSessionOSHolder sessionHolder = e.getValue();
				
				boolean expired = IQSessionOSHolderStorage.instance().expireIfStale(sessionHolder, expireIfOlderThanMilliSeconds);
				
				if(expired)
				{
					logger.info("MultiOSC: StaleIQSessionOSHolderReaper Expired:" + e.getKey() + ":" + e.getValue());
				}
			}
		}
	}
}
