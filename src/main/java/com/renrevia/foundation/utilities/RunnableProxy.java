/*
 * Carries context captured on the thread that builds the proxy over to the thread that calls run.
 * When object store pooling is on and requested, it keeps a clone of that thread's holder. When
 * propagation asks for it, it keeps the session ID and user info. run installs this context, runs
 * the wrapped Runnable, and in finally clears the session ID and detaches the holder. Under trace
 * logging it builds request IDs that link nested proxies.
 */
package com.renrevia.foundation.utilities;

import com.renrevia.infra.ArchExecution;
import com.renrevia.search.UserInfo;

import org.apache.log4j.Logger;

public class RunnableProxy
implements Runnable
{
	public static final Logger logger = Logger.getLogger(RunnableProxy.class);

	public static final boolean USE_FG_OBJECTSTORE = true;
	public static final IQSession.Propgation DEFAULT_IQSESSION_PROPAGATION = IQSession.Propgation.USE_FG_IQ_SESSION_ID;

	private IQOSHolder bgThreadLocalHolder;
	private Runnable runnable;

	private int runCount = 0;
	private String requestID;
	
	private String fgIQSessionID;
	private UserInfo fgUserInfo;

	
	public RunnableProxy(Runnable runnable)
	{
		this(runnable, false, DEFAULT_IQSESSION_PROPAGATION);
	}

	public RunnableProxy(Runnable runnable, IQSession.Propgation useFGIQSessionID)
	{
		this(runnable, false, useFGIQSessionID);
	}
	
	/**
	 * Capture happens here, not in run, so the proxy must be built on the thread whose context is
	 * to be carried over.
	 */
	public RunnableProxy(Runnable runnable, boolean useFGObjectStore, IQSession.Propgation useFGIQSessionID)
	{
		if (runnable == null)
		{
			throw new IllegalArgumentException("ERROR: Cannot handle null Runnable!");
		}

		this.runnable = runnable;
		
		if (IQECManager.usesObjectStorePooling() && useFGObjectStore)
		{
			IQOSHolder fgThreadLocalHolder = IQECManager.instance().getThreadLocalHolderIfExists();
			if (fgThreadLocalHolder != null)
			{
				// The clone gives the background thread its own holder, marked as having already
				// looked up its session.
				IQOSHolder tmpThreadLocalHolder = fgThreadLocalHolder.clone();
				if (tmpThreadLocalHolder == null) 
				{
					logger.error("Cloned tmpThreadLocalHolder is null!");
				}
				tmpThreadLocalHolder.setLookedUpSessionHolderAlready(true);
				this.bgThreadLocalHolder = tmpThreadLocalHolder;
			}
			
			if (logger.isTraceEnabled())
			{
				setDebugValues();
			}
		}
		
		if (useFGIQSessionID == IQSession.Propgation.USE_FG_IQ_SESSION_ID)
		{
			this.fgIQSessionID = IQSession.getIQSessionIDIfExists();
			this.fgUserInfo = IQSession.getUserInfoIfExists();
		}
	}

	private void setDebugValues()
    {
	    if (IQECManager.usesObjectStorePooling() && logger.isTraceEnabled())
	    {
			this.requestID = IQECManager.instance().getRequestID();
			if (this.requestID == null)
			{
				this.requestID = StringUtils.toId(this);
			}
			else
			{
				boolean fromRunnableProxy = false;
				if (this.requestID.startsWith("RunnableProxy@"))
				{
					fromRunnableProxy = true;
					// need to get rid of any prefix of this RunnableProxy in use if existing:
					int index;
					while( (index = this.requestID.indexOf("RunnableProxy@", 1)) > 0)
					{
						this.requestID = this.requestID.substring(index);
					}
				}
				if (fromRunnableProxy)
				{
					this.requestID = this.requestID + "." + StringUtils.toId(this);
				}
			}
	    }
    }
	
	public void run()
	{
		if (this.bgThreadLocalHolder != null)
		{
			// Assign the ThreadLocalHolder from the foreground thread
			IQECManager.instance().assignThreadLocalHolder(this.bgThreadLocalHolder);
		}

		if (this.fgIQSessionID != null)
		{
			// Assign the IQSessionIDString from the foreground thread
			IQSession.setIQSessionID(this.fgIQSessionID);
			
			if (this.fgUserInfo != null) 
			{
				ArchExecution.assureContext().getRequestInfo().setUserInfo( this.fgUserInfo );
			}
		}
		
		String currRequestID = null;
		String objectID = null;
		if (IQECManager.usesObjectStorePooling())
		{
			// Local tracing, only when Trace enabled on this class.
			if (logger.isTraceEnabled())
			{
				// runCount grows on each run, so a proxy run again and again logs IDs ending in
				// .1, .2 and so on.
				++this.runCount;
				currRequestID = this.requestID + "." + this.runCount;

				// set the request ID, which will be assigned to an OSC when it is created using this Holder.
				IQECManager.instance().setRequestID(currRequestID);

				objectID = StringUtils.toId(this.runnable);
				logger.info("MultiOSC: START: " + currRequestID + ", " + StringUtils.toSB(Thread.currentThread()) + " =========================== " + objectID);
			}
		}
		
		try
		{
			this.runnable.run();
		}
		finally
		{
			// Cleanup aspects of request handing specific to this class.
			IQSession.clearIQSessionID();
			
			if (IQECManager.usesObjectStorePooling())
			{
				// currRequestID and objectID stay null unless trace logging was on during this
				// run.
				IQECManager.instance().detachThreadLocalHolder(logger.isTraceEnabled(), currRequestID, objectID);
			}
		}
	}

}
