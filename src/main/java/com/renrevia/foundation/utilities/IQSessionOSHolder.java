/*
 * Wraps an object store for one session and hands out a single read-only editing context to one
 * thread at a time. tryCheckOut takes a ReentrantLock without waiting, creating the context on
 * first use, and returns null when another thread holds it. checkIn releases the lock only when
 * given that same context, then records usage counts. Every check-in and object-store use moves
 * lastUsedTime forward, which IQSessionOSHolderStorage reads to decide when the holder expires.
 */
package com.renrevia.foundation.utilities;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOObjectStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class IQSessionOSHolder extends IQOSHolder
{
	private static final Logger logger = Logger.getLogger(IQSessionOSHolder.class);
	/**
	 * Session this holder belongs to; never null
	 */
	protected String sessionID;
		
	private ReentrantLock lock = new ReentrantLock();
	
	private Date createdTime = new Date();
	/*
	 * Updated atomically through lastUsedTimeUpdater
	 */
	private volatile Date lastUsedTime = new Date();
	private static final java.util.concurrent.atomic.AtomicReferenceFieldUpdater<IQSessionOSHolder, Date> lastUsedTimeUpdater =
		java.util.concurrent.atomic.AtomicReferenceFieldUpdater.newUpdater(IQSessionOSHolder.class, Date.class, "lastUsedTime");

	/*
	 * Counts as of the previous check-in
	 */
	private int prevECUsedCount;
	
	private int prevRequestECUsedCount;
		
	/**
	 * Constructor
	 * 
	 * @param objectStore externally given object store
	 * @param sessionID the session ID, must not be null
	 */
	public IQSessionOSHolder(EOObjectStore objectStore, String sessionID)
	{
		super(objectStore);
		
		if(sessionID == null)
		{
			throw new IllegalArgumentException("ERROR: MultiOSC: Cannot handle null sessionID");
		}
		this.sessionID = sessionID;
	}
	
	/**
	 * Multi-threaded access; returns null if the EC is checked out by another thread
	 * 
	 * @see com.renrevia.foundation.utilities.IQOSHolder#tryCheckOut()
	 */
	protected EOEditingContext tryCheckOut()
	{
		// tryLock never waits; since the lock is reentrant, a thread that already holds it gets
		// true again and needs one checkIn per successful check-out.
		boolean locked = lock.tryLock();
		if(locked)
		{
			if(ec == null)
			{
				// The context is built only on the first successful check-out and reused
				// afterwards.
				ec = IQECManager.instance().newReadOnlyEditingContext(useObjectStore());
			}
			return ec;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Multi-threaded access
	 * 
	 * @see com.renrevia.foundation.utilities.IQOSHolder#checkIn()
	 */
	protected void checkIn(EOEditingContext ec, int requestECUsedCount) 
	{
		// The timestamp moves forward even when the given context does not match the held one.
		updateLastUsedTime();
		
		// EOEditingContext.equals() == inherited; instance equality
		if(this.ec == ec && this.ec != null)
		{	
			try
			{	
				// unlock throws IllegalMonitorStateException if this thread does not hold the
				// lock, so the counters below are then left unchanged.
				lock.unlock();
				
				prevECUsedCount = ecRequestedCount;
				
				prevRequestECUsedCount = requestECUsedCount;
				
				// Example: with ecRequestedCount 5 and requestECUsedCount 2, the previous counts
				// become 5 and 2 and ecRequestedCount becomes 7.
				ecRequestedCount += requestECUsedCount;
				
			}
			catch(IllegalMonitorStateException e)
			{
				// lock not held by the current thread
				logger.fatal("ERROR: MultiOSC: While checking in 'session shared' ReadOnly EC: Not checked out by Current Thread: " + StringUtils.toSB(Thread.currentThread()) + e, e);
			}
		}
	}
	
	protected EOObjectStore useObjectStore()
	{
		updateLastUsedTime();	
		return getObjectStore();
	}
	
	protected String getSessionID()
	{
		return sessionID;
	}
		
	protected Date getLastUsedTime()
	{
		return lastUsedTime;		
	}
	
	protected Date getCreatedTime()
	{
		return createdTime;		
	}
	
	/*
	 *  Strictly update lastUsedTime
	 */
	protected void updateLastUsedTime()
	{
		// Up to three compare-and-set attempts; a failure means another thread changed the value
		// between the read and the set.
		int i = 0;
		boolean updated = false;
		// abort after three tries
		while(i < 3)
		{
			i++;
			Date tmpLastUsedTime = lastUsedTime;
			Date now = new Date();
			
			// only move the timestamp forward
			if(tmpLastUsedTime.before(now))
			{
				updated = lastUsedTimeUpdater.compareAndSet(this, tmpLastUsedTime, now);
				if(updated)
				{
					break;
				}
			}
		}
		if(!updated)
		{
			// After three failed attempts a plain write sets the current time.
			lastUsedTime = new Date();
			if(logger.isTraceEnabled()) logger.info("MultiOSC: Could not update lastUsedTime - 3 times: sessionID:" + sessionID 
					+ ", sessionHolder:" + toString());
		}
	}
	
	public String toString()
	{
		return StringUtils.toId(getObjectStore()) + ", ROEC:" + StringUtils.toId(ec) + ", #Times ROEC requested in Session:" + ecRequestedCount + 
			", prev #Times:" + prevECUsedCount + ", prev Request #Times:" + prevRequestECUsedCount + 
			", created:" + format(createdTime) + ", lastUsed:" + format(lastUsedTime);
	}
		
	public static String format(Date date)
	{
		// Null input returns null; otherwise a new formatter is built on each call.
		if(date != null)
		{
			return  new SimpleDateFormat("yyyyMMdd.HHmmss.S").format(date);
		}
		else
		{
			return null;
		}
	}
}
